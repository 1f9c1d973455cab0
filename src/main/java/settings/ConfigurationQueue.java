/*
 * Keeps sent configurations in a thread-safe, non-blocking queue, oldest first.
 */
package settings;

import java.util.concurrent.ConcurrentLinkedQueue;

/** The configurations sent and not yet answered, oldest first. */
public final class ConfigurationQueue {
    public final ConcurrentLinkedQueue<SentConfiguration> sentQueue = new ConcurrentLinkedQueue<>();
}
