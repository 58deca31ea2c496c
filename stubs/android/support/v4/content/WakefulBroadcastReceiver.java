// Stand-in for the support library v4's WakefulBroadcastReceiver: starts the service and keeps a
// record of each intent started that way (an id extra), with no real wake lock.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {

    private static final String EXTRA_ID = "android.support.v4.content.wakeful_id";
    private static final Set<Integer> active = new HashSet<Integer>();
    private static int nextId = 1;

    public static ComponentName startWakefulService(Context context, Intent intent) {
        int id;
        synchronized (active) {
            id = nextId++;
            // The library also takes a 60-second wake lock here; this stub only records the id.
            active.add(id);
        }
        intent.putExtra(EXTRA_ID, id);
        ComponentName started = context.startService(intent);
        if (started == null) {
            synchronized (active) {
                active.remove(id);
            }
        }
        return started;
    }

    /** Returns true if the intent was started by startWakefulService and not yet completed. */
    public static boolean completeWakefulIntent(Intent intent) {
        int id = intent.getIntExtra(EXTRA_ID, 0);
        if (id == 0) {
            return false;
        }
        synchronized (active) {
            return active.remove(id);
        }
    }
}
