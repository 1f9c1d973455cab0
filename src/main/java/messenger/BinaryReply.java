/*
 * Callback through which an encoded answer, or null, goes back.
 */
package messenger;

import java.nio.ByteBuffer;

/** Sends an encoded reply back to the engine; null for no answer. */
public interface BinaryReply {
    void reply(ByteBuffer reply);
}
