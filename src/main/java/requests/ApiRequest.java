/*
 * Parcelable wrapper around a string array: it is written as one string array and read back with
 * createStringArray, so the values round-trip in order.
 */
package requests;

import android.os.Parcel;
import android.os.Parcelable;

/** A request to a remote API: its values, as strings. */
public final class ApiRequest implements Parcelable {
    /**
     * Android rebuilds instances from a parcel through this static CREATOR field, which the
     * Parcelable contract requires.
     */
    public static final Creator<ApiRequest> CREATOR = new Creator<ApiRequest>() {
        @Override
        public ApiRequest createFromParcel(Parcel source) {
            return new ApiRequest(source.createStringArray());
        }

        @Override
        public ApiRequest[] newArray(int size) {
            return new ApiRequest[size];
        }
    };

    public final String[] values;

    public ApiRequest(String... values) {
        this.values = values;
    }

    @Override
    public int describeContents() {
        // The content holds no file descriptors, so no flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(values);
    }
}
