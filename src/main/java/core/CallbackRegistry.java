/*
 * Holds a single mutable CallbackRelay slot, which stays null until it is assigned.
 */
package core;

import callbacks.CallbackRelay;

/** Holds the relay it calls back through. */
public final class CallbackRegistry {
    public CallbackRelay callback;
}
