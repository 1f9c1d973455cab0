// Stand-in for the device's AndroidKeyStore provider, which Robolectric lacks: a plain in-memory
// key store under that name, the JDK's PKCS12 store loaded from nothing. Tests install it with
// Security.addProvider and take it out with Security.removeProvider(NAME).
package keystore;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;

/**
 * Only a KeyStore service is registered under this name, so asking this provider for a
 * KeyGenerator or KeyPairGenerator throws NoSuchAlgorithmException, unlike the device provider,
 * which offers both.
 */
public final class AndroidKeyStoreProvider extends Provider {
    public static final String NAME = "AndroidKeyStore";

    public AndroidKeyStoreProvider() {
        super(NAME, "1.0", "In-memory stand-in for the Android keystore");
        putService(new Service(this, "KeyStore", NAME, "PKCS12", null, null) {
            @Override
            public Object newInstance(Object parameter) throws NoSuchAlgorithmException {
                return Security.getProvider("SUN").getService("KeyStore", "PKCS12").newInstance(parameter);
            }
        });
    }
}
