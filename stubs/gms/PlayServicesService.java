// Stand-in for the Play-services service on a device: a plain Binder that reads each call as
// the adapter writes it and answers through the caller's callback Binder with statusCode (0,
// success, unless a test sets another) and what it read.
package gms;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.Arrays;
import requests.ApiRequest;

/**
 * Each handled call first answers the caller's callback with a one-way transaction of code 1,
 * carrying the status int and then the answer string, and only then writes its own reply; any
 * other code gets Binder's default handling.
 */
public final class PlayServicesService extends Binder {
    public static final String SMS_DESCRIPTOR = "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService";

    private final String descriptor;
    public int statusCode;

    /** descriptor: the interface token of the generic API calls (code 4). */
    public PlayServicesService(String descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        IBinder callback;
        String answer;
        if (code == 2) {
            data.enforceInterface(SMS_DESCRIPTOR);
            answer = "sms:" + data.readString();
            callback = data.readStrongBinder();
        } else if (code == 4) {
            data.enforceInterface(descriptor);
            callback = data.readStrongBinder();
            ApiRequest request = data.readInt() == 0 ? null : ApiRequest.CREATOR.createFromParcel(data);
            answer = data.readString() + ":" + (request == null ? "none" : Arrays.toString(request.values));
        } else {
            return super.onTransact(code, data, reply, flags);
        }
        Parcel result = Parcel.obtain();
        try {
            result.writeInt(statusCode);
            result.writeString(answer);
            result.setDataPosition(0);
            callback.transact(1, result, null, IBinder.FLAG_ONEWAY);
        } finally {
            result.recycle();
        }
        if (reply != null) {
            reply.writeNoException();
        }
        return true;
    }
}
