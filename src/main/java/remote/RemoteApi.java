/*
 * Immutable holder of a remote API's tag string.
 */
package remote;

/** A remote API, named by its tag in each call. */
public final class RemoteApi {
    public final String tag;

    public RemoteApi(String tag) {
        this.tag = tag;
    }
}
