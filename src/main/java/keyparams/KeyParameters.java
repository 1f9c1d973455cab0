/*
 * Immutable pair of a boxed key size and a KeyVariant.
 */
package keyparams;

public final class KeyParameters {
    public final Integer keySize;
    public final KeyVariant variant;

    public KeyParameters(Integer keySize, KeyVariant variant) {
        this.keySize = keySize;
        this.variant = variant;
    }
}
