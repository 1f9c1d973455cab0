/*
 * Searches an input for a target time and returns a SearchResult; reset clears whatever search
 * state an implementation keeps between calls.
 */
package extractor;

import core.SearchResult;
import java.io.IOException;

/** Searches an input for the position of a target time. */
public interface TimestampSeeker {
    SearchResult seek(ExtractorInput input, long targetTimestamp) throws IOException;

    void reset();
}
