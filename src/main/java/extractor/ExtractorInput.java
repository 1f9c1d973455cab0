package extractor;

import java.io.IOException;

/**
 * Read-only view of an input's position and length, plus peeking that copies bytes ahead of the
 * position.
 */
public interface ExtractorInput {
    long getPosition();

    long getLength();

    /** Copies the next length bytes into target at offset without moving the position. */
    void peekFully(byte[] target, int offset, int length) throws IOException;
}
