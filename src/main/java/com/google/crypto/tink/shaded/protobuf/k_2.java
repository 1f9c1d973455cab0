package com.google.crypto.tink.shaded.protobuf;

/** Bytes held in an array. */
public final class k_2 extends l_2 {
    private final byte[] bytes;

    public k_2(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public byte[] toByteArray() {
        return bytes.clone();
    }
}
