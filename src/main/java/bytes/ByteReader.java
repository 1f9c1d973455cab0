/*
 * Static helper that reads four bytes at an offset as one big-endian int.
 */
package bytes;

public final class ByteReader {
    private ByteReader() {
    }

    /** The big-endian int at offset. */
    public static int peekInt(byte[] data, int offset) {
        // Each byte is masked with 0xFF before shifting so negative bytes do not sign-extend;
        // 0x00,0x00,0x01,0x02 gives 258.
        return (data[offset] & 0xFF) << 24 | (data[offset + 1] & 0xFF) << 16 | (data[offset + 2] & 0xFF) << 8 | (data[offset + 3] & 0xFF);
    }
}
