/*
 * Compares the installed Play-services package's long version code with a minimum and maps the
 * outcome to a ConnectionResult code.
 */
package availability;

import android.content.Context;
import android.content.pm.PackageManager;
import com.google.android.gms.common.ConnectionResult;

/** Tells whether the Play-services package is installed at a minimum version. */
public class ApiAvailability {
    public int isAvailable(Context context, int minApkVersion) {
        try {
            long version = context.getPackageManager().getPackageInfo("com.google.android.gms", 0).getLongVersionCode();
            // Equal versions count as available: installed 230000 against a minimum of 230000
            // gives SUCCESS, while 229999 gives SERVICE_VERSION_UPDATE_REQUIRED.
            return version >= minApkVersion ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed at all is reported as missing rather than as
            // outdated.
            return ConnectionResult.SERVICE_MISSING;
        }
    }
}
