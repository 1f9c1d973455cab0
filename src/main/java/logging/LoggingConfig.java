/*
 * Immutable holder of two untyped configuration values, kept in the order given.
 */
package logging;

/** A logging configuration's two values. */
public final class LoggingConfig {
    public final Object first;
    public final Object second;

    public LoggingConfig(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
