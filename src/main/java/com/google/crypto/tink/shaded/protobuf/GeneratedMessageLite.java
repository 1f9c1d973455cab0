/*
 * Base for generated messages that report their encoded size and write themselves to a
 * CodedOutputStream, with a standard error text for a failed serialization.
 */
package com.google.crypto.tink.shaded.protobuf;

import java.io.IOException;

/** A generated message: its serialized size, and how it writes itself. */
public abstract class GeneratedMessageLite extends MessageLite {
    /** The serialized size; schema may be null. */
    public abstract int getSerializedSize(Object schema);

    public abstract void writeTo(CodedOutputStream output) throws IOException;

    /** The message for a serialization to target that failed. */
    public String getSerializingExceptionMessage(String target) {
        // For the target "byte array", the text reads "Serializing <class name> to a byte array
        // threw an IOException ...".
        return "Serializing " + getClass().getName() + " to a " + target + " threw an IOException (should never happen).";
    }
}
