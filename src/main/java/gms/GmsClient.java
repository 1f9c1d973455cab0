/*
 * Holds the service object a client calls and the minimum Play-services APK version it requires,
 * both fixed at construction; the subclasses supply the service proxy.
 */
package gms;

/** A client of a Play-services API: the service it calls and the APK version it needs. */
public class GmsClient {
    private final int minApkVersion;
    private final Object service;

    public GmsClient(int minApkVersion, Object service) {
        this.minApkVersion = minApkVersion;
        this.service = service;
    }

    public int getMinApkVersion() {
        return minApkVersion;
    }

    public Object getService() {
        return service;
    }
}
