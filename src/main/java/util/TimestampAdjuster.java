/*
 * Converts 90 kHz timestamps to microseconds, shifting them so that the first converted one equals
 * firstSampleTimestampUs.
 */
package util;

/** Maps 90 kHz MPEG timestamps to microseconds, the first one to the given start time. */
public final class TimestampAdjuster {
    private final long firstSampleTimestampUs;
    private long timestampOffsetUs = -9223372036854775807L;

    public TimestampAdjuster(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
    }

    public long adjustTsTimestamp(long pts90Khz) {
        long timeUs = pts90Khz * 1000000L / 90000L;
        // Only the first call fixes the offset: with start 0, pts 90000 and then 180000 give 0 and
        // then 1000000.
        if (timestampOffsetUs == -9223372036854775807L) {
            timestampOffsetUs = firstSampleTimestampUs - timeUs;
        }
        return timeUs + timestampOffsetUs;
    }
}
