// Stand-in for the support library v4's ActivityCompat: only requestPermissions, handed to the
// framework Activity.requestPermissions (API 23+).
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Calls the API 23 method directly; below API 23 the library instead reports the result
        // itself.
        activity.requestPermissions(permissions, requestCode);
    }
}
