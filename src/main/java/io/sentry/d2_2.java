package io.sentry;

/** Writes JSON: names, values, objects and arrays, in order. */
public interface d2_2 {
    d2_2 c(long value);

    d2_2 g(Number value);

    d2_2 h(double value);

    d2_2 r(Boolean value);

    d2_2 v(boolean value);

    d2_2 l(String value);

    /** Begins an array. */
    d2_2 w();

    /** Begins an object. */
    d2_2 n();

    /** The name of the next value in an object. */
    d2_2 u(String name);

    /** A null value. */
    d2_2 s();

    /** Ends an object. */
    d2_2 y();

    /** Ends an array. */
    d2_2 t();

    d2_2 j();

    /** Any value, through the serializer. */
    d2_2 p(ILogger logger, Object value);

    void o(boolean lenient);
}
