package com.google.crypto.tink.shaded.protobuf;

import java.io.IOException;

/** A message that could not be parsed. */
public class h0_2 extends IOException {
    public h0_2(String message) {
        super(message);
    }
}
