package com.google.android.gms.common.api.internal;

import gms.GmsClient;

/** A call to a client's service that completes the given task source. */
public interface j_2 {
    void E(GmsClient client, Object taskCompletionSource);
}
