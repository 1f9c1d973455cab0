package com.google.crypto.tink.shaded.protobuf;

import java.util.function.UnaryOperator;

/** A message builder: once built, the message is copied before the next change. */
public final class y_2 {
    public Object b;
    private final UnaryOperator<Object> copier;
    private boolean built;

    public y_2(Object message, UnaryOperator<Object> copier) {
        this.b = message;
        this.copier = copier;
    }

    /** Readies the message for a change. */
    public void e() {
        if (built) {
            b = copier.apply(b);
            built = false;
        }
    }

    public Object b() {
        built = true;
        return b;
    }
}
