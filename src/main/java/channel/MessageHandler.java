/*
 * Handler side for messages that are already decoded, the counterpart to BinaryMessageHandler.
 */
package channel;

/** Handles a decoded message and answers through reply. */
public interface MessageHandler {
    void handle(Object message, MessageReply reply);
}
