package com.selsario.www.YamaNavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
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

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherWithPermissionsOpensMainMenu() {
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
        for (String sub : new String[] {"ini", "gps", "gio", "ser", "off", "ofl", "tmp", "one"}) {
            assertTrue(sub, new File(home, sub).isDirectory());
        }
        ListView list = menu.findViewById(R.id.loglist);
        assertTrue(list.getAdapter().getCount() >= 1);
        assertEquals("Data none", ((TextView) menu.findViewById(R.id.txt_SdaytimView)).getText().toString());
        assertEquals("0", ((TextView) menu.findViewById(R.id.txt_WritingView)).getText().toString());
    }
}
