/*
 * A ByteString backed by one array, which the constructor keeps without copying.
 */
package com.google.crypto.tink.shaded.protobuf;

/** Bytes held in an array. */
public final class LiteralByteString extends ByteString {
    private final byte[] bytes;

    public LiteralByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public byte[] toByteArray() {
        // Returns a clone, so changes to the returned array never reach the stored bytes.
        return bytes.clone();
    }
}
