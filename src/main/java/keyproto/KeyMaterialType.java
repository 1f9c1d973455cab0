/*
 * The kinds of material a KeyData holds, as reported by KeyTypeManager.keyMaterialType.
 */
package keyproto;

public enum KeyMaterialType {
    SYMMETRIC, ASYMMETRIC_PRIVATE, ASYMMETRIC_PUBLIC, REMOTE
}
