package io.sentry.android.core.internal.util;

public final class d_2 {
    private d_2() {
    }

    /** The object, or IllegalArgumentException(message) when it is null. */
    public static <T> T Z(T object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
        return object;
    }
}
