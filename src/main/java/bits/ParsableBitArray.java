/*
 * Bit-level cursor over a byte array: setPosition and skipBits move a bit offset, and readBits
 * consumes bits from it, most significant first.
 */
package bits;

/** Reads bits most significant first from data, from a bit position. */
public final class ParsableBitArray {
    public byte[] data;
    public int byteLimit;
    private int bitPosition;

    public ParsableBitArray(byte[] data, int limit) {
        this.data = data;
        this.byteLimit = limit;
    }

    public void setPosition(int bitPosition) {
        this.bitPosition = bitPosition;
    }

    public int readBits(int numBits) {
        int value = 0;
        for (int i = 0; i < numBits; i++, bitPosition++) {
            // The byte index is bitPosition >> 3 and the bit within it is 7 - (bitPosition & 7).
            // From position 4 over 0xAB,0xCD, reading 8 bits gives 0xBC.
            value = (value << 1) | ((data[bitPosition >> 3] >> (7 - (bitPosition & 7))) & 1);
        }
        return value;
    }

    public void skipBits(int numBits) {
        // Only moves the offset; nothing is read until the next readBits.
        bitPosition += numBits;
    }
}
