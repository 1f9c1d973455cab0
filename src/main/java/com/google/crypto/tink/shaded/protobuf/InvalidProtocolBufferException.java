/*
 * An IOException subtype for input that cannot be parsed, so callers that catch IOException also
 * catch it.
 */
package com.google.crypto.tink.shaded.protobuf;

import java.io.IOException;

/** A message that could not be parsed. */
public class InvalidProtocolBufferException extends IOException {
    public InvalidProtocolBufferException(String message) {
        super(message);
    }
}
