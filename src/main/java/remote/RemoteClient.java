/*
 * A GmsClient whose service is a RemoteServiceProxy built from the given binder and descriptor.
 */
package remote;

import android.os.IBinder;
import gms.GmsClient;

public final class RemoteClient extends GmsClient {
    public RemoteClient(int minApkVersion, IBinder service, String descriptor) {
        super(minApkVersion, new RemoteServiceProxy(service, descriptor));
    }
}
