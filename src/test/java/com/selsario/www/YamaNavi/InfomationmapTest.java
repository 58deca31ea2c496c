/*
 * Robolectric tests for the facility map that the information menu's toilet button opens. The map
 * reads wc.txt from the current GPS log directory and marks each toilet with its distance and time
 * from the latest GPS fix. It also draws a line to the nearest toilet and fits the camera to all
 * of them. The helpers build this state in order: sampleLog writes the data, gpsFix feeds a
 * location through the shadow LocationManager, and toilets clicks the menu button and builds the
 * map from the intent that click produced.
 */
package com.selsario.www.YamaNavi;

import static com.selsario.www.YamaNavi.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class InfomationmapTest {

    /** The sample log selected as YamaNaviActivity.Map_ViewSelect does, with three toilets. */
    static void sampleLog() throws Exception {
        Screens.menu();
        PubData pd = PubData.getInstance();
        File dir = new File(pd.MainDirPath() + "/" + pd.MainAppGpsDir() + "/11_02_cose");
        pd.CurGpsDir(new StringBuffer(dir.getPath()));
        pd.SelFileListNo(new StringBuffer("11_02_cose"));
        Files.write(new File(dir, "wc.txt").toPath(), ("トイレA,33.4510,129.9600\n"
                + "トイレB,33.4600,129.9600\n"
                + "トイレC,33.4500,129.9800\n").getBytes(StandardCharsets.UTF_8));
    }

    /** The facility map as the information menu's toilet button starts it. */
    static ActivityController<Infomationmap> toilets() {
        // The menu is paused before the click, and the intent it then starts carries the "anono"
        // value "9" that btn_wc sets.
        Infomationmenu menu = Robolectric.buildActivity(Infomationmenu.class).setup().pause().get();
        menu.findViewById(R.id.btn_wc).performClick();
        return Robolectric.buildActivity(Infomationmap.class, shadowOf(menu).getNextStartedActivity()).setup();
    }

    static void gpsFix(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // simulateLocation hands the fix to the shadow LocationManager; in the first test this
        // happens before the map is built, and the fix still sets the distances.
        shadowOf(lm).simulateLocation(fix);
    }

    @Test
    public void categoryMapShowsTheNearestFacilityFromTheFix() throws Exception {
        sampleLog();
        gpsFix(33.4500, 129.9600);
        ActivityController<Infomationmap> c = toilets();
        Infomationmap a = c.get();
        GoogleMap map = ((MapFragment) a.getFragmentManager().findFragmentById(R.id.map)).getMap();
        List<Marker> m = map.getMarkers();
        assertEquals(3, m.size());
        assertEquals("トイレ", m.get(0).getTitle());
        // Distances follow from the fix at 33.4500,129.9600. A lies 0.001 degrees of latitude
        // north, about 0.11 km, and B lies 0.01 degrees north, about 1.11 km. C lies 0.02 degrees
        // of longitude east, about 1.86 km at this latitude. The expected times of 2, 17 and 28
        // minutes match about 15 minutes per km, rounded.
        assertEquals("トイレA,0.1km,2分", m.get(0).getSnippet());
        assertEquals("トイレB,1.1km,17分", m.get(1).getSnippet());
        assertEquals("トイレC,1.9km,28分", m.get(2).getSnippet());
        assertEquals(BitmapFactory.decodeResource(a.getResources(), R.drawable.wc).getPixel(8, 8),
                m.get(2).getIcon().getBitmap().getPixel(8, 8));
        // The header shows the nearest toilet, A, and the polyline joins the fix, as its first
        // point, to A.
        assertEquals("0.1", text(a, R.id.TargetKyoriView));
        assertEquals("2", text(a, R.id.TargetTimeView));
        assertEquals(33.4510, map.getPolylines().get(0).getPoints().get(1).latitude, 1e-9);
        assertEquals(33.4500, map.getPolylines().get(0).getPoints().get(0).latitude, 1e-9);
        // the camera is fitted to the three facilities
        assertEquals(14, map.getCameraPosition().zoom, 0);
        // The target is the centre of the bounds of the three toilets: latitude (33.4500 +
        // 33.4600) / 2 = 33.4550 and longitude (129.9600 + 129.9800) / 2 = 129.9700.
        assertEquals(33.4550, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(129.9700, map.getCameraPosition().target.longitude, 1e-9);
        c.pause().stop().destroy();
    }

    @Test
    public void locationUpdatesStartOnGrantAndAgainOnReturn() throws Exception {
        sampleLog();
        // With the permission denied the map must register no location listener. Reporting a grant
        // through onRequestPermissionsResult with code 1 must then register the activity itself as
        // the listener.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<Infomationmap> c = toilets();
        Infomationmap a = c.get();
        ShadowLocationManager lm = shadowOf(Screens.locationManager(a));
        assertFalse(lm.getLocationUpdateListeners().contains(a));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        a.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(lm.getLocationUpdateListeners().contains(a));
        // Pausing removes the listener and resuming adds it back, so updates run only while the
        // map is in front.
        c.pause();
        assertFalse(lm.getLocationUpdateListeners().contains(a));
        c.resume();
        assertTrue(lm.getLocationUpdateListeners().contains(a));
        c.pause().stop().destroy();
    }

    @Test
    public void anUnreadableFacilityFileShowsNoMarks() throws Exception {
        sampleLog();
        // Replacing wc.txt with a directory must leave the map running with no markers rather than
        // failing to start.
        File wc = new File(PubData.getInstance().CurGpsDir() + "/wc.txt");
        wc.delete();
        wc.mkdir();                      // exists, but reading it fails
        ActivityController<Infomationmap> c = toilets();
        assertTrue(Screens.googleMap(c.get()).getMarkers().isEmpty());
        c.pause().stop().destroy();
    }

    @Test
    public void refreshGoesOnAfterThePageWasAway() throws Exception {
        sampleLog();
        ActivityController<Infomationmap> c = toilets();
        Infomationmap a = c.get();
        // Before any fix arrives, the distance field shows "測中".
        assertEquals("測中", text(a, R.id.TargetKyoriView));
        // Menu item 10 starts the info page; the map is paused while that page is in front and
        // resumed afterwards.
        shadowOf(a).clickMenuItem(10);
        c.pause();
        ActivityController<Myappinfo> info =
                Robolectric.buildActivity(Myappinfo.class, shadowOf(a).getNextStartedActivity()).setup();
        Thread.sleep(3500);             // the refresh due while the info page is in front
        Screens.idle(0);
        info.pause();
        c.resume();
        // The new fix at 33.4590 is 0.001 degrees south of B and 0.008 degrees north of A, so B
        // becomes the nearest at about 0.1 km. Reading 0.1 shows that the refresh went on after
        // the page came back.
        gpsFix(33.4590, 129.9600);
        Thread.sleep(3500);
        Screens.idle(0);
        assertEquals("0.1", text(a, R.id.TargetKyoriView));
        c.pause().stop().destroy();
    }
}
