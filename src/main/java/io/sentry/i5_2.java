package io.sentry;

/** Options, held by the kind-28 adapter. */
public class i5_2 {
}
