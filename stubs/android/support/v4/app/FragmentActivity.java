// Stand-in for the support library v4's FragmentActivity: a plain framework Activity.
// The project takes its fragments from the framework getFragmentManager(), so nothing is added.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
