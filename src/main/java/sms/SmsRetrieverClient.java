/*
 * A GmsClient whose service is an SmsRetrieverService over the given binder.
 */
package sms;

import android.os.IBinder;
import gms.GmsClient;

public final class SmsRetrieverClient extends GmsClient {
    public SmsRetrieverClient(int minApkVersion, IBinder service) {
        super(minApkVersion, new SmsRetrieverService(service));
    }
}
