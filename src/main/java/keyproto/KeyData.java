/*
 * Mutable key record whose fields are set through static setters. Its builder copies an instance
 * field by field when copy-on-write is needed after a build.
 */
package keyproto;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.MessageBuilder;

/** A key: its type URL, its serialized bytes and the kind of material it holds. */
public final class KeyData {
    public String typeUrl = "";
    public ByteString value;
    public KeyMaterialType keyMaterialType;

    public static MessageBuilder newBuilder() {
        // The copier is shallow: the copy shares the original's ByteString value reference.
        return new MessageBuilder(new KeyData(), message -> copy((KeyData) message));
    }

    private static KeyData copy(KeyData from) {
        KeyData to = new KeyData();
        to.typeUrl = from.typeUrl;
        to.value = from.value;
        to.keyMaterialType = from.keyMaterialType;
        return to;
    }

    public static void setTypeUrl(KeyData data, String typeUrl) {
        // Calling getClass() on the argument throws NullPointerException for null before the field
        // changes.
        typeUrl.getClass();
        data.typeUrl = typeUrl;
    }

    public static void setValue(KeyData data, ByteString value) {
        // The same null check applies here; setKeyMaterialType below has none and accepts null.
        value.getClass();
        data.value = value;
    }

    public static void setKeyMaterialType(KeyData data, KeyMaterialType keyMaterialType) {
        data.keyMaterialType = keyMaterialType;
    }
}
