/*
 * Tests GpsMap's push registration, how it carries guest data, and its teardown.
 * MemberPageTest.PostShadow replaces the WebView so the URL and body of a post can be read.
 * tokenPost() waits past the 2 s timers, then idles until the registration task has cleared. The
 * registration id and app version are stored in the "GpsMap" preferences, which later GpsMap
 * instances read.
 */
package com.selsario.www.YamaNavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.google.android.gms.common.GooglePlayServicesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/** Push registration, guest data and onDestroy of the map screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MemberPageTest.PostShadow.class)
public class PushMapTest {

    /** Play services answering "missing" (the stand-in always answers available). */
    @Implements(GooglePlayServicesUtil.class)
    public static class NoPlayServices {
        @Implementation
        protected static int isGooglePlayServicesAvailable(Context context) {
            // 1 is ConnectionResult.SERVICE_MISSING, so the screen sees Play services as
            // unavailable.
            return 1;
        }
    }

    /** The map screen with the intent FileDtl starts it with (no extras). */
    static ActivityController<GpsMap> map() {
        YamaNaviActivity menu = Screens.menu();
        return Robolectric.buildActivity(GpsMap.class, new Intent(menu, GpsMap.class)).setup();
    }

    /** Waits for the 2 s timers and the registration task; the token post of MainWebViewBrowser. */
    static MemberPageTest.PostShadow tokenPost(GpsMap map) throws Exception {
        Thread.sleep(2300);
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Stops once the task field is cleared. If it never clears, the loop still returns
            // after about 5 s, and the asserts then judge the result.
            if (map.mRegisterTask == null) break;
            Thread.sleep(50);
        }
        return Shadow.extract((WebView) map.findViewById(R.id.MainWebViewBrowser));
    }

    @Test
    public void resumeRegistersOnceAndPostsToken() throws Exception {
        GpsMap map = map().get();
        MemberPageTest.PostShadow post = tokenPost(map);
        SharedPreferences prefs = map.getSharedPreferences("GpsMap", Context.MODE_PRIVATE);
        String regid = prefs.getString("registration_id", "");
        assertTrue(regid, regid.startsWith("YOUR_GCM_SENDER_ID:"));
        // The app version is stored as 1 alongside the id.
        assertEquals(1, prefs.getInt("appVersion", 0));
        assertTrue(post.url.endsWith("/app/devtknupd.php"));
        // The post body carries the new id as the dvtkn field.
        assertTrue(post.data, post.data.contains("dvtkn=" + regid));

        // 次の起動は保存したIDを読み、登録しない
        GpsMap again = map().get();
        // The second screen reads the same "GpsMap" preferences and leaves the stored id
        // unchanged.
        assertNull(tokenPost(again).url);
        assertEquals(regid, prefs.getString("registration_id", ""));
    }

    @Test
    public void guestDataLoadedOnCreateSavedOnPause() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit() writes synchronously, so onCreate sees both values.
        pref.edit().putString("GuestLoginEmail", "guest@mail").putString("MembID", "m5").commit();
        ActivityController<GpsMap> map = map();
        // onCreate copies MembID and GuestLoginEmail from the default preferences into PubData.
        // The "" + turns the StringBuffer into a String.
        assertEquals("m5", "" + PubData.getInstance().MembID());
        assertEquals("guest@mail", "" + PubData.getInstance().GuestLoginEmail());
        PubData.getInstance().GuestLoginPass(new StringBuffer("pw9"));
        // Pausing writes the PubData guest values back, including the password set after creation.
        map.pause();
        assertEquals("pw9", pref.getString("GuestLoginPass", ""));
        assertEquals("m5", pref.getString("MembID", ""));
    }

    @Test
    @Config(shadows = {MemberPageTest.PostShadow.class, NoPlayServices.class})
    public void destroyWithoutPlayServices() {
        // Runs the full lifecycle with Play services missing; the test passes when nothing throws.
        map().pause().stop().destroy();
    }
}
