/*
 * Client-side wrapper around an IBinder and its interface descriptor that sends parcels as one-way
 * transactions.
 */
package remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** The caller's side of a remote service interface. */
public class BaseProxy {
    public final IBinder remote;
    public final String descriptor;

    public BaseProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    /** Sends data to the service as a one-way call, then recycles it. */
    public void transact(Parcel data, int code) throws RemoteException {
        try {
            // With FLAG_ONEWAY and a null reply parcel, the call returns without waiting, and no
            // answer comes back this way.
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            // The finally recycles data even when transact throws, so the caller must not use the
            // parcel afterwards.
            data.recycle();
        }
    }
}
