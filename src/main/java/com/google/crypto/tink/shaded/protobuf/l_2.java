package com.google.crypto.tink.shaded.protobuf;

/** Immutable bytes. */
public abstract class l_2 {
    public abstract byte[] toByteArray();
}
