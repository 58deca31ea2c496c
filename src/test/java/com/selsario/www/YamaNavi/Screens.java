package com.selsario.www.YamaNavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: starts screens the way the app chains them. */
final class Screens {

    private Screens() {
    }

    /** The main menu as the launcher reaches it, with the permissions allowed. */
    static YamaNaviActivity menu() {
        // Granted before the activity is built, so permission checks made during its setup already
        // see them allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // setup() takes the activity through create, start and resume, so its views exist and are
        // laid out when this returns.
        return Robolectric.buildActivity(YamaNaviActivity.class).setup().get();
    }

    /** Starts the screen that {@code from} started last, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Each call takes the intent off the queue of started activities, so a second call for the
        // same start gives null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Built from the captured intent, so the extras the caller put reach the new screen as
        // they would on a device.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper's tasks due within the given time. */
    static void idle(long millis) {
        // Moves the main looper's clock ahead by millis, so posts delayed by no more than that run
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The text that a screen's TextView shows. */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The map of a screen's MapFragment (id map). */
    static GoogleMap googleMap(Activity a) {
        return ((MapFragment) a.getFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    /** The location manager that a screen asks for fixes. */
    static LocationManager locationManager(Context a) {
        return (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
    }
}
