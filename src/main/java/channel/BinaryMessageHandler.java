/*
 * Receives raw encoded messages and answers through a BinaryReply, so decoding is left to the
 * implementer.
 */
package channel;

import java.nio.ByteBuffer;
import messenger.BinaryReply;

/** Handles an encoded message from the engine. */
public interface BinaryMessageHandler {
    void handleMessage(ByteBuffer message, BinaryReply reply);
}
