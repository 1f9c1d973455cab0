/*
 * A BaseProxy with a caller-given descriptor and no added behaviour.
 */
package remote;

import android.os.IBinder;

public final class RemoteServiceProxy extends BaseProxy {
    public RemoteServiceProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
