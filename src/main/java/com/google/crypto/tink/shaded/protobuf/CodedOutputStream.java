/*
 * Appends raw bytes into a fixed array, tracking the write position and refusing any write past
 * the limit.
 */
package com.google.crypto.tink.shaded.protobuf;

import java.io.IOException;

/** Writes into an array up to its limit. */
public final class CodedOutputStream {
    private final byte[] buffer;
    public final int limit;
    public int position;

    public CodedOutputStream(byte[] buffer, int length) {
        this.buffer = buffer;
        this.limit = length;
    }

    public void writeRawBytes(byte[] value) throws IOException {
        // The room is checked first, so a failed write leaves both the buffer and the position
        // untouched; with limit 10 and position 8, a 3-byte write throws.
        if (limit - position < value.length) {
            throw new IOException("CodedOutputStream was writing to a flat byte array and ran out of space.");
        }
        System.arraycopy(value, 0, buffer, position, value.length);
        position += value.length;
    }
}
