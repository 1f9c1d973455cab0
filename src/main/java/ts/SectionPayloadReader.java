/*
 * Contract for reading PSI section payloads: consume receives the timestamp adjuster, the output
 * and the id generator, and readPat takes a section's bytes.
 */
package ts;

import extractor.ExtractorOutput;
import extractors.TrackIdGenerator;
import util.ParsableByteArray;
import util.TimestampAdjuster;

/** Reads the payload of the PSI sections of one PID. */
public interface SectionPayloadReader {
    void consume(TimestampAdjuster timestampAdjuster, ExtractorOutput output, TrackIdGenerator idGenerator);

    void readPat(ParsableByteArray sectionData);
}
