package channel;

/**
 * Receives the answer object to a message sent over a channel.
 */
public interface MessageReply {
    void onMessage(Object reply);
}
