package com.google.crypto.tink.shaded.protobuf;

/** A message. */
public abstract class MessageLite {
}
