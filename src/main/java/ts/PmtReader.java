/*
 * Links a PMT reader to its TsExtractor and the PID it reads.
 */
package ts;

/** The reader of one program's PMT. */
public final class PmtReader {
    public final TsExtractor extractor;
    public final int pid;

    public PmtReader(TsExtractor extractor, int pid) {
        this.extractor = extractor;
        this.pid = pid;
    }
}
