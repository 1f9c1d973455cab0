/*
 * Recursively writes any Java value to a JsonValueWriter: scalars directly, maps as objects, and
 * collections and arrays as arrays. One depth counter, shared across the recursion, caps nesting;
 * past maxDepth a container is logged and written as null. The depth given at construction is the
 * starting level.
 */
package io.sentry;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/** Writes any value as JSON, no deeper than maxDepth nested maps, collections and arrays. */
public final class JsonValueSerializer {
    private final int maxDepth;
    /**
     * The current nesting level; it is raised around each container and restored in finally, so an
     * exception partway through a container does not leave it raised.
     */
    private int depth;

    public JsonValueSerializer(int maxDepth, int depth) {
        this.maxDepth = maxDepth;
        this.depth = depth;
    }

    public void serialize(JsonValueWriter writer, ILogger logger, Object value) {
        if (value == null) {
            writer.nullValue();
        } else if (value instanceof String) {
            writer.value((String) value);
        } else if (value instanceof Boolean) {
            writer.value(((Boolean) value).booleanValue());
        } else if (value instanceof Number) {
            writer.value((Number) value);
        } else if (!(value instanceof Map) && !(value instanceof Collection) && !value.getClass().isArray()) {
            // Any other object that is not a container is written as its toString text.
            writer.value(value.toString());
        } else if (depth >= maxDepth) {
            logger.log(SentryLevel.ERROR, "Max depth exceeded. Writing null for %s.", value.getClass().getName());
            writer.nullValue();
        } else {
            depth++;
            try {
                if (value instanceof Map) {
                    writer.beginObject();
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                        // Keys of any type become names through String.valueOf, so a null key
                        // becomes the name "null".
                        writer.name(String.valueOf(entry.getKey()));
                        serialize(writer, logger, entry.getValue());
                    }
                    writer.endObject();
                } else {
                    writer.beginArray();
                    if (value instanceof Collection) {
                        for (Object item : (Collection<?>) value) {
                            serialize(writer, logger, item);
                        }
                    } else {
                        for (int i = 0; i < Array.getLength(value); i++) {
                            // Array.get also handles primitive arrays, boxing each element before
                            // it is serialized.
                            serialize(writer, logger, Array.get(value, i));
                        }
                    }
                    writer.endArray();
                }
            } finally {
                depth--;
            }
        }
    }
}
