/*
 * Fluent JSON-writing contract: each writing method returns the writer, so calls chain, as in
 * beginObject().name(..).value(..). Inside an object a name comes before its value, and
 * value(ILogger, Object) takes arbitrary objects, including nested structures.
 */
package io.sentry;

/** Writes JSON: names, values, objects and arrays, in order. */
public interface JsonValueWriter {
    JsonValueWriter value(long value);

    JsonValueWriter value(Number value);

    JsonValueWriter value(double value);

    JsonValueWriter value(Boolean value);

    JsonValueWriter value(boolean value);

    JsonValueWriter value(String value);

    /** Begins an array. */
    JsonValueWriter beginArray();

    /** Begins an object. */
    JsonValueWriter beginObject();

    /** The name of the next value in an object. */
    JsonValueWriter name(String name);

    /** A null value. */
    JsonValueWriter nullValue();

    /** Ends an object. */
    JsonValueWriter endObject();

    /** Ends an array. */
    JsonValueWriter endArray();

    /** A newline, written as a value. */
    JsonValueWriter newlineValue();

    /** Any value, through the serializer. */
    JsonValueWriter value(ILogger logger, Object value);

    /**
     * Switches lenient mode on or off for later writes.
     */
    void setLenient(boolean lenient);
}
