/*
 * Tests TaggedAdapter in key roles. It builds key parameters, which need both a size and a
 * variant. As a key manager it parses a key format, validates it, creates a key and serializes it
 * into KeyData, or it validates a key and builds a primitive. The keyType helper can make a key's
 * reported size disagree with what it writes, which drives the serialization checks. The last test
 * loads an Android keystore only after its provider is registered.
 */
package app.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.LiteralByteString;
import com.google.crypto.tink.shaded.protobuf.MessageLite;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Security;
import java.util.Arrays;
import java.util.Map;
import keyparams.KeyParameters;
import keyparams.KeyVariant;
import keyproto.KeyData;
import keyproto.KeyMaterialType;
import keys.KeyFactory;
import keys.KeyTypeManager;
import keystore.AndroidKeyStoreProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyRolesTest {
    @Test
    public void parametersNeedBothSizeAndVariant() throws Exception {
        // The owner starts with a variant but no size; payload holds the size and extra the
        // variant, so clearing extra brings back the variant error.
        TaggedAdapter builder = new TaggedAdapter(new ParametersOwner());
        assertEquals("Key size is not set", assertThrows(GeneralSecurityException.class, builder::buildParameters).getMessage());
        builder.payload = 32;
        KeyParameters parameters = builder.buildParameters();
        assertEquals(Integer.valueOf(32), parameters.keySize);
        assertSame(KeyVariant.DEFAULT, parameters.variant);
        builder.extra = null;
        assertEquals("Variant is not set", assertThrows(GeneralSecurityException.class, builder::buildParameters).getMessage());
    }

    /** A message of raw bytes that says it is sizeShift bytes longer than it is. */
    private static final class Bytes extends GeneratedMessageLite {
        final byte[] content;
        /**
         * Added to the real length in getSerializedSize, so a nonzero shift makes the reported
         * size differ from what writeTo writes.
         */
        final int sizeShift;

        Bytes(byte[] content, int sizeShift) {
            this.content = content;
            this.sizeShift = sizeShift;
        }

        /**
         * Ignores schema, so a serializer that sizes its buffer from this value gets too much or
         * too little room.
         */
        public int getSerializedSize(Object schema) {
            return content.length + sizeShift;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            output.writeRawBytes(content);
        }
    }

    /** Key formats are one byte, the key size; a key of that size is filled with 7, shifted by sizeShift. */
    private static KeyTypeManager keyType(int sizeShift) {
        // Only String primitives have a factory, and it describes the key's length, e.g. a
        // three-byte key gives "cipher of 3".
        Map<Class<?>, KeyTypeManager.PrimitiveFactory> factories = Map.of(String.class, key -> "cipher of " + ((Bytes) key).content.length);
        return new KeyTypeManager(factories) {
            public void validateKey(MessageLite key) throws GeneralSecurityException {
                // An empty key is refused, and createPrimitive is expected to surface this error.
                if (((Bytes) key).content.length == 0) {
                    throw new GeneralSecurityException("empty key");
                }
            }

            public KeyFactory keyFactory() {
                return new KeyFactory() {
                    public GeneratedMessageLite parseKeyFormat(ByteString serialized) throws InvalidProtocolBufferException {
                        // Anything other than exactly one byte is rejected; the manager turns this
                        // into a GeneralSecurityException saying "Unexpected proto".
                        if (serialized.toByteArray().length != 1) {
                            throw new InvalidProtocolBufferException("not a key format");
                        }
                        return new Bytes(serialized.toByteArray(), 0);
                    }

                    public void validateKeyFormat(GeneratedMessageLite format) throws GeneralSecurityException {
                        // The single byte is the key length, capped at 32, so 40 fails.
                        if (((Bytes) format).content[0] > 32) {
                            throw new GeneralSecurityException("key too long");
                        }
                    }

                    public GeneratedMessageLite createKey(GeneratedMessageLite format) {
                        byte[] key = new byte[((Bytes) format).content[0]];
                        Arrays.fill(key, (byte) 7);
                        return new Bytes(key, sizeShift);
                    }
                };
            }

            public String getKeyType() {
                return "type.example.com/TestKey";
            }

            public KeyMaterialType keyMaterialType() {
                return KeyMaterialType.SYMMETRIC;
            }
        };
    }

    @Test
    public void keyManagerBuildsKeyDataFromAKeyFormat() throws Exception {
        // Format {4} is parsed, validated and turned into a key, and that key is serialized at its
        // true size, so value holds four 7s.
        KeyData data = new TaggedAdapter(keyType(0), String.class).buildKeysetProto(new LiteralByteString(new byte[] {4}));
        assertEquals("type.example.com/TestKey", data.typeUrl);
        assertArrayEquals(new byte[] {7, 7, 7, 7}, data.value.toByteArray());
        assertEquals(KeyMaterialType.SYMMETRIC, data.keyMaterialType);
    }

    @Test
    public void keyManagerRefusesBadFormatsAndSizes() {
        TaggedAdapter manager = new TaggedAdapter(keyType(0), String.class);
        // An empty format fails parsing, and the adapter rethrows the failure with its own
        // message.
        assertEquals("Unexpected proto", assertThrows(GeneralSecurityException.class, () -> manager.buildKeysetProto(new LiteralByteString(new byte[0]))).getMessage());
        assertEquals("key too long", assertThrows(GeneralSecurityException.class, () -> manager.buildKeysetProto(new LiteralByteString(new byte[] {40}))).getMessage());
        // Shift 1 reports one byte more than is written, and the leftover space becomes an
        // IllegalStateException. Shift -1 reports one byte less, so the write runs out of room and
        // its IOException comes back wrapped in a RuntimeException.
        assertEquals("Did not write as much data as expected.", assertThrows(IllegalStateException.class,
            () -> new TaggedAdapter(keyType(1), String.class).buildKeysetProto(new LiteralByteString(new byte[] {4}))).getMessage());
        RuntimeException outOfSpace = assertThrows(RuntimeException.class,
            () -> new TaggedAdapter(keyType(-1), String.class).buildKeysetProto(new LiteralByteString(new byte[] {4})));
        assertEquals(IOException.class, outOfSpace.getCause().getClass());
    }

    @Test
    public void keyManagerMakesPrimitivesOfItsClassesOnly() throws Exception {
        TaggedAdapter manager = new TaggedAdapter(keyType(0), String.class);
        // The primitive comes from the factory registered for String, here describing the
        // three-byte key.
        assertEquals("cipher of 3", manager.createPrimitive(new Bytes(new byte[3], 0)));
        assertEquals("empty key", assertThrows(GeneralSecurityException.class, () -> manager.createPrimitive(new Bytes(new byte[0], 0))).getMessage());
        // A class without a factory is refused at construction, while Void is accepted but then
        // fails when a primitive is requested.
        assertThrows(IllegalArgumentException.class, () -> new TaggedAdapter(keyType(0), Integer.class));
        TaggedAdapter forVoid = new TaggedAdapter(keyType(0), Void.class);
        assertThrows(GeneralSecurityException.class, () -> forVoid.createPrimitive(new Bytes(new byte[3], 0)));
    }

    @Test
    public void androidKeystoreIsLoadedWhenThePlatformHasIt() throws Exception {
        // Without an AndroidKeyStore provider, construction throws IllegalStateException. Once the
        // provider is registered, the store is loaded and empty, and the finally block removes the
        // provider so that later tests do not see it.
        assertThrows(IllegalStateException.class, () -> new TaggedAdapter(16, null));
        Security.addProvider(new AndroidKeyStoreProvider());
        try {
            KeyStore store = (KeyStore) new TaggedAdapter(16, null).extra;
            assertEquals("AndroidKeyStore", store.getType());
            assertEquals(0, store.size());
        } finally {
            Security.removeProvider(AndroidKeyStoreProvider.NAME);
        }
    }
}
