/*
 * A BaseProxy fixed to the SMS-retriever service's interface descriptor.
 */
package sms;

import android.os.IBinder;
import remote.BaseProxy;

public final class SmsRetrieverService extends BaseProxy {
    public SmsRetrieverService(IBinder remote) {
        super(remote, "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService");
    }
}
