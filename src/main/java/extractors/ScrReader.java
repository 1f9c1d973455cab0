/*
 * Parses the system clock reference from an MPEG-2 pack header held in a ParsableByteArray,
 * checking the marker bits before it assembles the value.
 */
package extractors;

import util.ParsableByteArray;

public final class ScrReader {
    private ScrReader() {
    }

    /**
     * The 33-bit system clock reference of the MPEG-2 pack header at the position (just after
     * its start code), read without moving the position; -9223372036854775807L when its 6 bytes
     * are not all there or its marker bits are wrong.
     */
    public static long readScrValueFromPack(ParsableByteArray packet) {
        int at = packet.position;
        if (packet.limit - at < 6) {
            return -9223372036854775807L;
        }
        byte[] b = packet.data;
        // The first byte must have its top bits 01 and bit 2 set. Bytes 2 and 4 must have bit 2
        // set, and byte 5 must have bit 0 set.
        if ((b[at] & 0xC4) != 0x44 || (b[at + 2] & 0x04) != 0x04 || (b[at + 4] & 0x04) != 0x04 || (b[at + 5] & 0x01) != 0x01) {
            return -9223372036854775807L;
        }
        // Stitches 33 bits together around the marker bits. Byte 0 gives bits 32-30 and 29-28,
        // byte 1 bits 27-20, byte 2 bits 19-15 and 14-13, byte 3 bits 12-5, and byte 4 bits 4-0.
        return (b[at] & 0x38L) << 27 | (b[at] & 0x03L) << 28 | (b[at + 1] & 0xFFL) << 20 | (b[at + 2] & 0xF8L) << 12
                | (b[at + 2] & 0x03L) << 13 | (b[at + 3] & 0xFFL) << 5 | (b[at + 4] & 0xF8L) >> 3;
    }
}
