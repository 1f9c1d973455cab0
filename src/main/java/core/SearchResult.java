/*
 * Immutable result of a timestamp search: a type code plus the timestamp and byte offset the
 * search reports.
 */
package core;

/**
 * The outcome of a timestamp search: type -1 overestimated, -2 underestimated, 0 target found,
 * -3 no timestamp in range.
 */
public final class SearchResult {
    /**
     * A shared instance for the case with no timestamp in range; its offset is -1 and its
     * timestamp is the same sentinel that targetFound uses.
     */
    public static final SearchResult NO_TIMESTAMP_IN_RANGE = new SearchResult(-3, -9223372036854775807L, -1);

    public final int type;
    public final long timestamp;
    public final long offset;

    public SearchResult(int type, long timestamp, long offset) {
        this.type = type;
        this.timestamp = timestamp;
        this.offset = offset;
    }

    /**
     * A found target carries only an offset; its timestamp is left at the sentinel
     * -9223372036854775807L.
     */
    public static SearchResult targetFound(long offset) {
        return new SearchResult(0, -9223372036854775807L, offset);
    }
}
