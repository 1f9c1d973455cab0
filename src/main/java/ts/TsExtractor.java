/*
 * Keeps section readers keyed by PID, together with a mode, and the constructor registers the PAT
 * reader at PID 0.
 */
package ts;

import android.util.SparseArray;
import app.media.TaggedAdapter;

/** Keeps a section reader per PID; the PAT reader starts at PID 0. */
public final class TsExtractor {
    public final SparseArray<SectionReader> readers = new SparseArray<>();
    public final int mode;
    public int remainingPmts;

    public TsExtractor(int mode) {
        this.mode = mode;
        // The PAT is read on PID 0, so a new extractor always starts with this reader in place.
        readers.put(0, new SectionReader(new TaggedAdapter(this)));
    }
}
