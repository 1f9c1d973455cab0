/*
 * Receives the Format of one track.
 */
package extractor;

import format.Format;

public interface TrackOutput {
    void format(Format format);
}
