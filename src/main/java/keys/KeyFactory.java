/*
 * Per-key-type factory steps that take a format from bytes to a parsed message, check it, and turn
 * it into a key message. Parsing failures are InvalidProtocolBufferException; validation and
 * creation failures are GeneralSecurityException.
 */
package keys;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import java.security.GeneralSecurityException;

/** A key type's key factory: parses and validates a key format, and creates a key from it. */
public abstract class KeyFactory {
    public abstract GeneratedMessageLite parseKeyFormat(ByteString serializedFormat) throws InvalidProtocolBufferException;

    public abstract void validateKeyFormat(GeneratedMessageLite format) throws GeneralSecurityException;

    public abstract GeneratedMessageLite createKey(GeneratedMessageLite format) throws GeneralSecurityException;
}
