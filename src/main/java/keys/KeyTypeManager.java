/*
 * Describes one key type: its type string, its material kind, key validation, its factory, and a
 * map from primitive class to the factory that builds that primitive from a key. getPrimitive
 * looks the requested class up in that map and delegates to the factory it finds.
 */
package keys;

import com.google.crypto.tink.shaded.protobuf.MessageLite;
import java.security.GeneralSecurityException;
import java.util.Map;
import keyproto.KeyMaterialType;

/** A key type: how its keys are made, checked and turned into primitives. */
public abstract class KeyTypeManager {
    /** Makes a primitive of one class from a key. */
    public interface PrimitiveFactory {
        Object getPrimitive(MessageLite key) throws GeneralSecurityException;
    }

    public final Map<Class<?>, PrimitiveFactory> primitiveFactories;

    protected KeyTypeManager(Map<Class<?>, PrimitiveFactory> primitiveFactories) {
        this.primitiveFactories = primitiveFactories;
    }

    public final Object getPrimitive(MessageLite key, Class<?> primitiveClass) throws GeneralSecurityException {
        PrimitiveFactory factory = primitiveFactories.get(primitiveClass);
        // A class that is not registered fails fast with IllegalArgumentException naming it,
        // before the key is touched; failures inside a factory surface as
        // GeneralSecurityException.
        if (factory == null) {
            throw new IllegalArgumentException("Requested primitive class " + primitiveClass.getName() + " not supported.");
        }
        return factory.getPrimitive(key);
    }

    public abstract void validateKey(MessageLite key) throws GeneralSecurityException;

    public abstract KeyFactory keyFactory();

    public abstract String getKeyType();

    public abstract KeyMaterialType keyMaterialType();
}
