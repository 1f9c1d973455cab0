/*
 * Immutable pairing of a channel name with the MessageCodec that encodes and decodes its messages.
 */
package messaging;

import channel.MessageCodec;

/** A named message channel and the codec of its messages. */
public final class BasicChannel {
    public final String name;
    public final MessageCodec codec;

    public BasicChannel(String name, MessageCodec codec) {
        this.name = name;
        this.codec = codec;
    }
}
