/*
 * Immutable snapshot of a FormatBuilder's fields, taken in the constructor. Later builder changes
 * do not affect it, but the initializationData list is the builder's own reference and is not
 * copied.
 */
package format;

import java.util.List;

/** A track's format, as set on a FormatBuilder. */
public final class Format {
    public final String id;
    public final String sampleMimeType;
    public final int selectionFlags;
    public final String language;
    public final int accessibilityChannel;
    public final List<byte[]> initializationData;

    public Format(FormatBuilder builder) {
        id = builder.id;
        sampleMimeType = builder.sampleMimeType;
        selectionFlags = builder.selectionFlags;
        language = builder.language;
        accessibilityChannel = builder.accessibilityChannel;
        initializationData = builder.initializationData;
    }
}
