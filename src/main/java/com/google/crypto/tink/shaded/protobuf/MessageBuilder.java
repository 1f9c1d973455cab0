/*
 * Copy-on-write holder: build marks the current instance as handed out, and the next copyOnWrite
 * swaps in a copy made by the copier. Changes made after copyOnWrite therefore do not reach a
 * message that build already returned.
 */
package com.google.crypto.tink.shaded.protobuf;

import java.util.function.UnaryOperator;

/** A message builder: once built, the message is copied before the next change. */
public final class MessageBuilder {
    public Object instance;
    private final UnaryOperator<Object> copier;
    private boolean built;

    public MessageBuilder(Object message, UnaryOperator<Object> copier) {
        this.instance = message;
        this.copier = copier;
    }

    /** Readies the message for a change. */
    public void copyOnWrite() {
        // Copies only after a build, so repeated changes between builds reuse one instance.
        if (built) {
            instance = copier.apply(instance);
            built = false;
        }
    }

    public Object build() {
        built = true;
        return instance;
    }
}
