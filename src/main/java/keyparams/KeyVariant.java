/*
 * Key variants; DEFAULT is the only one defined.
 */
package keyparams;

public enum KeyVariant {
    DEFAULT
}
