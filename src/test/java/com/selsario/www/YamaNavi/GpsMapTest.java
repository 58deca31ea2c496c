/*
 * Robolectric tests of the recording map screen. newLogMap opens the main menu, presses new log
 * and sets the start position FileDtl would set. It writes optional files into the current log
 * folder, with null making a folder, then builds GpsMap. fix sends a GPS location through
 * Robolectric's LocationManager and presses the timetable button to redraw. The tests check which
 * fixes are logged and the sums and readouts that follow. They also cover festival-day float
 * markers against annotation markers, unreadable files, facility icons and address search, the map
 * buttons, and the location and compass listeners across permission and lifecycle.
 */
package com.selsario.www.YamaNavi;

import static com.selsario.www.YamaNavi.Screens.locationManager;
import static com.selsario.www.YamaNavi.Screens.googleMap;
import static com.selsario.www.YamaNavi.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class GpsMapTest {

    private static final PubData P = PubData.getInstance();

    /** Geocoder stand-in: every name is found at one place in Karatsu. */
    @Implements(Geocoder.class)
    public static class ShadowKaratsuGeocoder {
        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            Address a = new Address(Locale.JAPAN);
            a.setAdminArea("佐賀県");
            a.setLocality("唐津市");
            a.setAddressLine(0, "佐賀県唐津市東城内");
            a.setLatitude(33.4567);
            a.setLongitude(129.9767);
            return Collections.singletonList(a);
        }
    }

    /** Main menu, new log (Btn_NewStart), then the map as FileDtl starts it for a new log (null: a folder). */
    private static ActivityController<GpsMap> newLogMap(String... files) throws Exception {
        YamaNaviActivity menu = Screens.menu();
        // Pressing new log leaves the new log's folder in P.CurGpsDir, where the files below are
        // written.
        menu.findViewById(R.id.Btn_NewStart).performClick();
        // FileDtl (new log) sets these and starts GpsMap with a plain intent
        P.Gps_CoordinateLatString(new StringBuffer("33.449346"));
        P.Gps_CoordinateLonString(new StringBuffer("129.975728"));
        // files come in name and content pairs; a null content makes a folder, which is a file
        // that exists but cannot be read.
        for (int i = 0; i < files.length; i += 2) {
            if (files[i + 1] == null) {
                new java.io.File(P.CurGpsDir() + "/" + files[i]).mkdirs();
            } else {
                SubFile.data2file_new(menu, files[i + 1], P.CurGpsDir() + "/" + files[i]);
            }
        }
        // setup runs create, start and resume.
        return Robolectric.buildActivity(GpsMap.class, new Intent(menu, GpsMap.class)).setup();
    }

    /** A GPS fix arrives; then the map refreshes (the timetable button redraws at once). */
    private static void fix(GpsMap map, double lat, double lon, double alt, float speed, float acc, long sec) {
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(lat);
        loc.setLongitude(lon);
        loc.setAltitude(alt);
        loc.setSpeed(speed);
        // The bearing is fixed at 90 and ends up as the logged course 90.0.
        loc.setBearing(90f);
        loc.setAccuracy(acc);
        // A fixed base plus sec seconds, so the gaps between fixes are exact: 0, 60 and 120 s in
        // the first test.
        loc.setTime(1700000000000L + sec * 1000);
        shadowOf(locationManager(map)).simulateLocation(loc);
        // Runs the looper so the location callback is handled before the redraw click.
        Screens.idle(0);
        map.findViewById(R.id.btn_greenmat_yamasc64off).performClick();
    }

    private static String log(String name) throws Exception {
        return SubFile.file2str(RuntimeEnvironment.getApplication(), P.CurGpsDir() + "/" + name);
    }

    private static int markers(Activity a, String titleStart) {
        int n = 0;
        for (Marker m : googleMap(a).getMarkers()) {
            // A null title becomes "null" through the "" + prefix instead of throwing.
            n += ("" + m.getTitle()).startsWith(titleStart) ? 1 : 0;
        }
        return n;
    }

    private static int at(Activity a, double lat) {
        int n = 0;
        for (Marker m : googleMap(a).getMarkers()) {
            // Counts markers at that latitude to within 1e-9 degrees.
            n += Math.abs(m.getPosition().latitude - lat) < 1e-9 ? 1 : 0;
        }
        return n;
    }

    private static void setClock(int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // Calendar months start at 0, hence month - 1; the year is fixed and seconds are 0.
        c.set(2024, month - 1, day, hour, minute, 0);
        // Sets Robolectric's clock, which the screen reads as the current time.
        SystemClock.setCurrentTimeMillis(c.getTimeInMillis());
    }

    @Test
    public void recordingLogsAccurateFixesWithSumsAndReadouts() throws Exception {
        GpsMap map = newLogMap().get();
        // Accuracy 5 m and 8 m are logged; the third fix, at 500 m accuracy, is not, so there are
        // two rows.
        fix(map, 33.4500, 129.9700, 10, 2f, 5f, 0);
        fix(map, 33.4510, 129.9700, 20, 3f, 8f, 60);
        fix(map, 33.4600, 129.9800, 30, 9f, 500f, 120);

        String[] rows = log("gpslog.txt").split("\n");
        assertEquals(2, rows.length);
        String[] row = rows[1].split(",", -1);
        // Ten comma fields; the -1 limit keeps empty ones.
        assertEquals(10, row.length);
        assertEquals("33.451", row[0]);
        assertEquals("gps", row[5]);
        // Field 7 is a 14-digit time and field 8 the fix accuracy, 8.0.
        assertTrue(row[7].matches("\\d{14}"));
        assertEquals("8.0", row[8]);
        double kyori = Double.parseDouble(log("Sumkyori.txt"));
        // The distance covers only the single step between the two logged fixes.
        assertEquals(GpsSubLib.Get_Hyubeni_Gps_Kyori(33.45, 129.97, 33.451, 129.97), kyori, 0.001);
        // The same total is also stored in the app's ini file.
        assertEquals(kyori, Double.parseDouble(P.getInidata_AppSubIni(map, "ini_Sumkyori.ini", "")), 0.001);
        // 60 s between the two logged fixes.
        assertEquals(60.0, Double.parseDouble(log("Sumdaytim.txt")), 0.001);
        assertEquals("2", log("Sumsokuteiall.txt"));
        // Speeds 2 and 3 m/s sum to 5.0; the dropped 9 m/s fix adds nothing.
        assertEquals("5.0", log("Sumspeed.txt"));
        // The highest logged altitude is 20, not the dropped 30.
        assertEquals("20.0", log("Maxkoudo.txt"));
        // The smallest logged latitude is 33.45.
        assertEquals("33.45", log("MinLat.txt"));
        assertTrue(log("startgpslog.txt").startsWith("33.45,129.97,10.0,90.0,2.0,0,"));
        assertTrue(log("endgpslog.txt").startsWith("33.451,129.97,20.0,"));
        assertEquals(2, log("anolog.txt").split("\n").length);
        // Readouts follow the last logged fix: 33.451, and 3 m/s times 3.6 is 10.8 km/h.
        assertEquals("lat:33.451 lon: 129.97", text(map, R.id.PosisionView));
        assertEquals("10.8", text(map, R.id.SpeedView));
        assertEquals("20.0", text(map, R.id.AltitudeView));
        // 0.001 degrees of latitude is about 111 m, shown as 0.1 km.
        assertEquals("0.1", text(map, R.id.SokuteiKyoriView));
        // 60 s shows as 1 minute.
        assertEquals("1", text(map, R.id.SokuteiTimeView));
        // The last fix, at 500 m accuracy, makes the status read poor reception.
        assertEquals(map.getString(R.string.The_reception_status_is_bad), text(map, R.id.GpsMsgLableView));
    }

    @Test
    public void fixFromBeforeTheScreenOpenedIsTheCurrentPositionButNotLogged() throws Exception {
        // This fix is timed earlier than the test fixes and delivered before GpsMap is built.
        Location last = new Location(LocationManager.GPS_PROVIDER);
        last.setLatitude(33.44);
        last.setLongitude(129.96);
        last.setAccuracy(5f);
        last.setTime(1600000000000L);
        shadowOf(locationManager(RuntimeEnvironment.getApplication())).simulateLocation(last);
        GpsMap map = newLogMap().get();
        // It becomes the current position, but no gpslog.txt is created.
        assertEquals("33.44", "" + P.Gps_CoordinateLatString());
        assertFalse(new java.io.File(P.CurGpsDir() + "/gpslog.txt").exists());
        fix(map, 33.4500, 129.9700, 10, 2f, 5f, 0);
        // The first fix after opening is both the first row and the start; with one row the
        // distance is 0.
        assertEquals(1, log("gpslog.txt").split("\n").length);
        assertTrue(log("startgpslog.txt").startsWith("33.45,"));
        assertEquals(0.0, Double.parseDouble(log("Sumkyori.txt")), 0.0);
    }

    @Test
    public void fixAlreadySeenOrCloserThanTheFilterIsNotLoggedButIsTheCurrentPosition() throws Exception {
        GpsMap map = newLogMap().get();
        fix(map, 33.4500, 129.9700, 10, 2f, 5f, 0);
        // DataList leaves a viewed item's place there
        P.Gps_CoordinateLatString(new StringBuffer("33.46"));
        // A redraw puts the last fix back over the value DataList left.
        map.findViewById(R.id.btn_greenmat_yamasc64off).performClick();
        assertEquals("33.45", "" + P.Gps_CoordinateLatString());
        // 0.00003 degrees, about 3 m, is inside the filter: not logged, yet it becomes the current
        // position.
        fix(map, 33.45003, 129.9700, 10, 2f, 5f, 30);
        assertEquals("33.45003", "" + P.Gps_CoordinateLatString());
        // 0.0002 degrees, about 22 m from the first fix, is logged: two rows, 60 s apart.
        fix(map, 33.4502, 129.9700, 10, 2f, 5f, 60);
        assertEquals(2, log("gpslog.txt").split("\n").length);
        assertEquals(60.0, Double.parseDouble(log("Sumdaytim.txt")), 0.001);
    }

    @Test
    @Config(instrumentedPackages = "com.selsario.www.YamaNavi")
    public void floatsByTimetableOnFestivalDaysElseTheLogsAnnotations() throws Exception {
        // A festival day at 19:30; the later setClock moves to a day outside the festival.
        setClock(11, 2, 19, 30);
        // Rows A to D are timetable points with an HHmm time (B at 2000); the memo row is an
        // annotation.
        GpsMap map = newLogMap("anolog.txt", "33.4500,129.9700,A,,0,16,,90,1800,0,0\n"
                + "33.4530,129.9730,,,1,usrmk_memo.png,memo_x.txt,0.0\n"
                + "33.4510,129.9710,B,,0,16,,200,2000,0,0\n"
                + "33.4520,129.9720,C,,0,16,,90,2100,0,0\n"
                + "33.4540,129.9740,D,,0,16,,90,2200,0,0\n").get();
        // each of the 14 floats: a marker and its float image at the next timetable point
        assertEquals(28, markers(map, "20:00 B"));
        // 28 is every marker, so neither the annotations nor the other timetable points are drawn
        // on a festival day.
        assertEquals(28, googleMap(map).getMarkers().size());
        // the own position stays on the map after the next refresh
        fix(map, 33.4550, 129.9750, 10, 2f, 5f, 0);
        map.findViewById(R.id.btn_greenmat_yamasc64off).performClick();
        // The own-position marker adds one, making 29.
        assertEquals(1, at(map, 33.4550));
        assertEquals(29, googleMap(map).getMarkers().size());

        setClock(11, 5, 19, 30);
        map.findViewById(R.id.btn_greenmat_yamasc64off).performClick();
        // Outside the festival each of A to D is drawn once as an annotation, four of the six
        // markers.
        for (String t : new String[] {"A", "B", "C", "D"}) {
            assertEquals(t, 1, markers(map, t));
        }
        assertEquals(6, googleMap(map).getMarkers().size());
    }

    /** A log or facility file that is there but cannot be read (here a folder) draws nothing. */
    @Test
    @Config(instrumentedPackages = "com.selsario.www.YamaNavi")
    public void unreadableLogAndFacilityFilesDrawNothing() throws Exception {
        setClock(5, 1, 12, 0);
        // Opened outside the festival with both files as folders, then moved into the festival and
        // redrawn; no path draws a marker.
        GpsMap map = newLogMap("anolog.txt", null, "wc.txt", null).get();
        setClock(11, 2, 19, 30);
        map.findViewById(R.id.btn_greenmat_yamasc64off).performClick();
        map.findViewById(R.id.btn_greenmat_yamagps64off).performClick();
        assertEquals(0, googleMap(map).getMarkers().size());
    }

    @Test
    @Config(shadows = ShadowKaratsuGeocoder.class)
    public void facilityIconsAndAddressSearchTarget() throws Exception {
        // Row: name, latitude, longitude; the marker title is the facility kind and the snippet is
        // the name.
        GpsMap map = newLogMap("wc.txt", "公衆トイレ,33.4490,129.9690\n").get();
        Marker wc = googleMap(map).getMarkers().get(0);
        assertEquals("トイレ", wc.getTitle());
        assertEquals("公衆トイレ", wc.getSnippet());
        fix(map, 33.4500, 129.9700, 10, 2f, 5f, 0);

        map.findViewById(R.id.btn_greenmat_serch).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("唐津城");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs queued work so the result list dialog appears.
        Screens.idle(0);
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("佐賀県唐津市", shadowOf(choose).getItems()[0].toString());
        shadowOf(choose).clickOnItem(0);
        List<Marker> all = new ArrayList<>(googleMap(map).getMarkers());
        // The chosen place is the last marker added, and the camera zooms to 18.
        assertEquals(33.4567, all.get(all.size() - 1).getPosition().latitude, 1e-9);
        assertEquals(18f, googleMap(map).getCameraPosition().zoom, 0f);

        map.findViewById(R.id.btn_greenmat_yamasc64off).performClick();
        // After a redraw the target is still one marker, and the distance panel is shown.
        assertEquals(1, at(map, 33.4567));
        assertEquals(View.VISIBLE, map.findViewById(R.id.FrameLayout05).getVisibility());
        // Straight-line distance from the last fix to the target in km with two decimals; the time
        // assumes 2 m/s, metres / 2 / 60 minutes.
        double km = GpsSubLib.Get_Hyubeni_Gps_Kyori(33.45, 129.97, 33.4567, 129.9767) / 1000;
        assertEquals(String.format("%.2fkm", km), text(map, R.id.SerchKyoriView));
        assertEquals(String.format("%.1f分", km * 1000 / 2 / 60), text(map, R.id.SerchtimeView));
    }

    @Test
    public void mapButtons() throws Exception {
        GpsMap map = newLogMap().get();
        fix(map, 33.4500, 129.9700, 10, 2f, 5f, 0);
        GoogleMap gm = googleMap(map);
        // The now button leaves location updates off for the map.
        map.findViewById(R.id.btn_greenmat_now).performClick();
        assertFalse(shadowOf(locationManager(map)).getLocationUpdateListeners().contains(map));
        map.findViewById(R.id.btn_greenmat_yamasc64off).performClick();
        // A redraw centres the map on the last fix.
        assertEquals(33.45, gm.getCameraPosition().target.latitude, 1e-9);
        map.findViewById(R.id.btn_greenmat_maptachi).performClick();
        assertEquals(View.GONE, map.findViewById(R.id.FrameLayout07_maptachi).getVisibility());

        // 3D picks hybrid and 2D normal; the 2d3d and bell buttons switch which of their paired
        // frames is visible.
        map.findViewById(R.id.btn_greenmat_3d).performClick();
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, gm.getMapType());
        map.findViewById(R.id.btn_greenmat_2d).performClick();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, gm.getMapType());
        assertEquals(View.VISIBLE, map.findViewById(R.id.FrameLayout06_3d).getVisibility());
        map.findViewById(R.id.btn_greenmat_2d3d).performClick();
        assertEquals(View.VISIBLE, map.findViewById(R.id.FrameLayout06_2d).getVisibility());
        map.findViewById(R.id.btn_bell).performClick();
        assertEquals(View.VISIBLE, map.findViewById(R.id.FrameLayout06_bellkin).getVisibility());
        map.findViewById(R.id.btn_bellkin).performClick();
        assertEquals(View.VISIBLE, map.findViewById(R.id.FrameLayout06_bell).getVisibility());

        // Each row holds the button, the screen it starts, and the request code expected.
        Object[][] screens = {{R.id.btn_greenmat_graph, GpsGraph.class, 11}, {R.id.btn_greenmat_datalist, DataList.class, 5},
            {R.id.btn_greenmat_ini, GpsIniPerf.class, 6}, {R.id.btn_greenmat_info, Infomationmenu.class, 13}};
        for (Object[] s : screens) {
            map.findViewById((Integer) s[0]).performClick();
            org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(map).getNextStartedActivityForResult();
            assertEquals(((Class<?>) s[1]).getName(), r.intent.getComponent().getClassName());
            assertEquals(s[2], r.requestCode);
        }
        map.findViewById(R.id.btn_greenmat_karatsu01).performClick();
        // The first tourism button opens a fixed web address.
        assertEquals("https://www.tourism-guide.example/sp/", shadowOf(map).getNextStartedActivity().getDataString());
        map.findViewById(R.id.btn_greenmat_karatsu02).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(map).getNextStartedActivity().getAction());

        // Stop finishes the map with RESULT_OK and subret=stop, as CameraMemo and CameraPlay do.
        map.findViewById(R.id.btn_greenmat_gpsstop).performClick();
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        assertEquals("stop", shadowOf(map).getResultIntent().getStringExtra("subret"));
    }

    @Test
    public void locationUpdatesStartOnGrantAndOnReturnAndTheCompassListens() throws Exception {
        Screens.menu();
        // Fine location is denied before the activity is built, so creating it starts no updates.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<GpsMap> c = Robolectric.buildActivity(GpsMap.class);
        GpsMap map = c.get();
        SensorManager sm = (SensorManager) map.getSystemService(Context.SENSOR_SERVICE);
        // The orientation sensor must exist before setup for the compass listener to register.
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        c.setup();
        assertTrue(shadowOf(sm).hasListener(map));
        assertFalse(shadowOf(locationManager(map)).getLocationUpdateListeners().contains(map));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Granting and delivering the result for request code 1 starts updates.
        map.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(shadowOf(locationManager(map)).getLocationUpdateListeners().contains(map));

        // Pause removes the location listener.
        c.pause();
        assertFalse(shadowOf(locationManager(map)).getLocationUpdateListeners().contains(map));
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(33.45);
        loc.setLongitude(129.97);
        loc.setAccuracy(5f);
        loc.setTime(1700000000000L);
        shadowOf(locationManager(map)).simulateLocation(loc);
        // Resume registers again; the fix sent while paused is logged with altitude, course and
        // speed as 0.0 and becomes the current position.
        c.resume();
        assertTrue(shadowOf(locationManager(map)).getLocationUpdateListeners().contains(map));
        assertTrue(log("gpslog.txt").contains("33.45,129.97,0.0,0.0,0.0,gps,"));
        assertEquals("33.45", "" + P.Gps_CoordinateLatString());

        // Destroy also unregisters the compass listener.
        c.pause().stop().destroy();
        assertFalse(shadowOf(sm).hasListener(map));
    }
}
