package com.google.crypto.tink.shaded.protobuf;

import java.io.IOException;

/** A generated message: its serialized size, and how it writes itself. */
public abstract class b0_2 extends b_2 {
    /** The serialized size; schema may be null. */
    public abstract int b(Object schema);

    public abstract void g(p_2 output) throws IOException;

    /** The message for a serialization to target that failed. */
    public String c(String target) {
        return "Serializing " + getClass().getName() + " to a " + target + " threw an IOException (should never happen).";
    }
}
