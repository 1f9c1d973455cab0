/*
 * Wraps a byte array with a read position and a limit; resetTo installs the data and rewinds to
 * zero, and each read advances position.
 */
package util;

/** Big-endian reads over a byte array, from position up to limit. */
public final class ParsableByteArray {
    public byte[] data = Util.EMPTY_BYTE_ARRAY;
    public int position;
    public int limit;

    public void reset(int limit) {
        resetTo(new byte[limit], limit);
    }

    public void resetTo(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
        position = 0;
    }

    public void skipBytes(int bytes) {
        position += bytes;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int readUnsignedByte() {
        // The 0xFF mask turns a byte such as -1 into 255.
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        // The left operand is read first, so the bytes 0x12 0x34 yield 0x1234.
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }
}
