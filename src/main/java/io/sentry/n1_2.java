package io.sentry;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/** Writes any value as JSON, no deeper than maxDepth nested maps, collections and arrays. */
public final class n1_2 {
    private final int maxDepth;
    private int depth;

    public n1_2(int maxDepth, int depth) {
        this.maxDepth = maxDepth;
        this.depth = depth;
    }

    public void b(d2_2 writer, ILogger logger, Object value) {
        if (value == null) {
            writer.s();
        } else if (value instanceof String) {
            writer.l((String) value);
        } else if (value instanceof Boolean) {
            writer.v((Boolean) value);
        } else if (value instanceof Number) {
            writer.g((Number) value);
        } else if (!(value instanceof Map) && !(value instanceof Collection) && !value.getClass().isArray()) {
            writer.l(value.toString());
        } else if (depth >= maxDepth) {
            logger.log(SentryLevel.ERROR, "Max depth exceeded. Writing null for %s.", value.getClass().getName());
            writer.s();
        } else {
            depth++;
            try {
                if (value instanceof Map) {
                    writer.n();
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                        writer.u(String.valueOf(entry.getKey()));
                        b(writer, logger, entry.getValue());
                    }
                    writer.y();
                } else {
                    writer.w();
                    if (value instanceof Collection) {
                        for (Object item : (Collection<?>) value) {
                            b(writer, logger, item);
                        }
                    } else {
                        for (int i = 0; i < Array.getLength(value); i++) {
                            b(writer, logger, Array.get(value, i));
                        }
                    }
                    writer.t();
                }
            } finally {
                depth--;
            }
        }
    }
}
