/*
 * Keeps an adapter and an int kind together as one immutable callback target.
 */
package callbacks;

import app.media.TaggedAdapter;

/** Relays calls back to the adapter of the given kind. */
public final class CallbackRelay {
    public final TaggedAdapter target;
    public final int kind;

    public CallbackRelay(TaggedAdapter target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
