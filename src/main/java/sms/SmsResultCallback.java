/*
 * A RemoteCallback that also records which kind of call it answers; completion of the task is
 * inherited unchanged.
 */
package sms;

import com.google.android.gms.tasks.TaskCompletionSource;
import remote.RemoteCallback;

/** The Binder the SMS-retriever service answers a call of the given kind through. */
public final class SmsResultCallback extends RemoteCallback {
    public final int kind;

    public SmsResultCallback(TaskCompletionSource source, int kind) {
        super(source);
        this.kind = kind;
    }
}
