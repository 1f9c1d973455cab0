/*
 * Wraps the payload reader object for one PID.
 */
package ts;

/** Gathers the sections of one PID for its payload reader. */
public final class SectionReader {
    public final Object reader;

    public SectionReader(Object reader) {
        this.reader = reader;
    }
}
