/*
 * Manifests that can return a copy restricted to the given stream keys.
 */
package manifest;

import java.util.List;

/** A manifest that can be copied with only the given stream keys. */
public interface FilterableManifest {
    Object copy(List streamKeys);
}
