/*
 * Abstract immutable byte sequence; subclasses choose the storage, and toByteArray hands the bytes
 * out as an array.
 */
package com.google.crypto.tink.shaded.protobuf;

/** Immutable bytes. */
public abstract class ByteString {
    public abstract byte[] toByteArray();
}
