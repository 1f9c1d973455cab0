/*
 * Issues consecutive track ids, starting at a given first id; Integer.MIN_VALUE marks that no id
 * has been generated yet, and both getters throw until generateNewId runs.
 */
package extractors;

/** Hands out track ids from a first one upwards; a format id goes with each. */
public final class TrackIdGenerator {
    private final int firstTrackId;
    private int trackId = Integer.MIN_VALUE;

    public TrackIdGenerator(int firstTrackId) {
        this.firstTrackId = firstTrackId;
    }

    public void generateNewId() {
        // With a first id of 256, successive calls give 256, 257 and 258; getFormatId returns the
        // same number as a string.
        trackId = trackId == Integer.MIN_VALUE ? firstTrackId : trackId + 1;
    }

    public int getTrackId() {
        checkGenerated();
        return trackId;
    }

    public String getFormatId() {
        checkGenerated();
        return String.valueOf(trackId);
    }

    private void checkGenerated() {
        if (trackId == Integer.MIN_VALUE) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
    }
}
