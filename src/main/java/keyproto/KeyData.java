package keyproto;

import com.google.crypto.tink.shaded.protobuf.l_2;
import com.google.crypto.tink.shaded.protobuf.y_2;

/** A key: its type URL, its serialized bytes and the kind of material it holds. */
public final class KeyData {
    public String typeUrl = "";
    public l_2 value;
    public KeyMaterialType keyMaterialType;

    public static y_2 newBuilder() {
        return new y_2(new KeyData(), message -> copy((KeyData) message));
    }

    private static KeyData copy(KeyData from) {
        KeyData to = new KeyData();
        to.typeUrl = from.typeUrl;
        to.value = from.value;
        to.keyMaterialType = from.keyMaterialType;
        return to;
    }

    public static void setTypeUrl(KeyData data, String typeUrl) {
        typeUrl.getClass();
        data.typeUrl = typeUrl;
    }

    public static void setValue(KeyData data, l_2 value) {
        value.getClass();
        data.value = value;
    }

    public static void setKeyMaterialType(KeyData data, KeyMaterialType keyMaterialType) {
        data.keyMaterialType = keyMaterialType;
    }
}
