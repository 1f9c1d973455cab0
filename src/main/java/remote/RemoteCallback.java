/*
 * Binder that completes a TaskCompletionSource from an incoming transaction. It reads a status
 * code and a string, then sets either the result or an ApiException.
 */
package remote;

import android.os.Binder;
import android.os.Parcel;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The Binder a service answers through: a status code, then a string, the result on success
 * (code 0 or less) and the status message on failure.
 */
public class RemoteCallback extends Binder {
    private final TaskCompletionSource source;

    public RemoteCallback(TaskCompletionSource source) {
        this.source = source;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        int statusCode = data.readInt();
        String value = data.readString();
        // SUCCESS is 0, so zero and negative codes succeed; a code of 8 becomes an ApiException
        // carrying status 8, with the string as its message.
        if (statusCode <= CommonStatusCodes.SUCCESS) {
            // The trySet methods ignore any later answer, so only the first transaction completes
            // the task.
            source.trySetResult(value);
        } else {
            source.trySetException(new ApiException(new Status(statusCode, value)));
        }
        // Returns true for every transaction code.
        return true;
    }
}
