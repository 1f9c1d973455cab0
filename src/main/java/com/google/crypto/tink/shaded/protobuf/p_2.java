package com.google.crypto.tink.shaded.protobuf;

import java.io.IOException;

/** Writes into an array: n is its limit, o the position. */
public final class p_2 {
    private final byte[] buffer;
    public final int n;
    public int o;

    public p_2(byte[] buffer, int length) {
        this.buffer = buffer;
        this.n = length;
    }

    public void writeRawBytes(byte[] value) throws IOException {
        if (n - o < value.length) {
            throw new IOException("CodedOutputStream was writing to a flat byte array and ran out of space.");
        }
        System.arraycopy(value, 0, buffer, o, value.length);
        o += value.length;
    }
}
