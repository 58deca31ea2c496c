/*
 * Robolectric tests for app start-up. The launcher screen asks for storage and location
 * permissions one at a time. Once they are held, it opens the main menu, which creates the app's
 * data folders and shows a log summary with no data.
 */
package com.selsario.www.YamaNavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherWithPermissionsOpensMainMenu() {
        // With these permissions already granted, idling the main looper for three seconds lets
        // the launcher start YamaNaviActivity and finish itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(YamaNaviActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());

        Activity menu = Robolectric.buildActivity(YamaNaviActivity.class, next).setup().get();
        File home = new File(Environment.getExternalStorageDirectory(), "selsario/YamaNavi");
        // The main menu must create each of these eight folders under selsario/YamaNavi on
        // external storage.
        for (String sub : new String[] {"ini", "gps", "gio", "ser", "off", "ofl", "tmp", "one"}) {
            assertTrue(sub, new File(home, sub).isDirectory());
        }
        ListView list = menu.findViewById(R.id.loglist);
        // In a fresh test environment the list still holds at least one row, and the summary shows
        // "Data none" and a count of 0.
        assertTrue(list.getAdapter().getCount() >= 1);
        assertEquals("Data none", ((TextView) menu.findViewById(R.id.txt_SdaytimView)).getText().toString());
        assertEquals("0", ((TextView) menu.findViewById(R.id.txt_WritingView)).getText().toString());
    }

    @Test
    public void allowedPermissionAsksTheNextDeniedOneIsNotAskedAgain() {
        // No permissions are granted here, so the launcher requests one on creation. Granting it
        // in the shadow and reporting the grant must make the launcher request
        // READ_EXTERNAL_STORAGE next.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // A denial must not trigger a new request, so the last request is still the same object,
        // and txtPm's text records the read permission as not allowed.
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
        assertTrue(main.txtPm.getText().toString().contains("読み取り：未許可"));
    }
}
