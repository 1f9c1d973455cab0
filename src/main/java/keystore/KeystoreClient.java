package keystore;

public final class KeystoreClient {
    /** Held while a key is created in the platform keystore. */
    public static final Object keyCreationLock = new Object();

    private KeystoreClient() {
    }
}
