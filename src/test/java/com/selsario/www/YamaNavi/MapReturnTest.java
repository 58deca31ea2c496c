/*
 * Checks how GpsMap handles results from the screens it starts. Each test reaches GpsMap as the
 * app does (menu, then FileDtl, then GpsMap). It feeds a fix through the shadow location manager,
 * presses a button and checks the started intent and request code. It then builds the started
 * screen from that intent, drives it, and hands its result code and intent back with
 * receiveResult. State shared with the app lives in the PubData singleton P and in files of the
 * current log folder, which are read through file(). The audio source installed by the voice test
 * is static and is cleared after every test.
 */
package com.selsario.www.YamaNavi;

import static com.selsario.www.YamaNavi.Screens.locationManager;
import static com.selsario.www.YamaNavi.Screens.googleMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.maps.model.Marker;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;

/** What GpsMap does with the results of the screens it starts: memos, settings, its options menu. */
@RunWith(RobolectricTestRunner.class)
public class MapReturnTest {

    private static final PubData P = PubData.getInstance();

    @After
    public void clearMic() {
        // ShadowAudioRecord's source is static; without this, the fake source of the voice test
        // would feed recordings in later tests.
        ShadowAudioRecord.clearSource();
    }

    /** Main menu → FileDtl (the sample log) → GpsMap, as the app chains them at start. */
    private static GpsMap map() {
        FileDtl dtl = Screens.next(Screens.menu(), FileDtl.class);
        return Screens.next(dtl, GpsMap.class);
    }

    /** A GPS fix arrives and the map refreshes (the timetable button redraws at once). */
    private static void fix(GpsMap map) {
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        // These values are what handBack expects in the logged row: "33.45", "129.97", "12.0" and
        // "90.0", plus "0.0" for the speed, which is never set here.
        loc.setLatitude(33.45);
        loc.setLongitude(129.97);
        loc.setAltitude(12);
        loc.setBearing(90f);
        loc.setAccuracy(5f);
        loc.setTime(System.currentTimeMillis());
        shadowOf(locationManager(map)).simulateLocation(loc);
        map.findViewById(R.id.btn_greenmat_yamasc64off).performClick();
    }

    private static String file(String name) throws Exception {
        // Paths are relative to the current log folder; file2str is called with a null context.
        return SubFile.file2str(null, P.CurGpsDir() + "/" + name);
    }

    /** Presses a memo button: the memo screen must start under its request code. */
    private static IntentForResult press(GpsMap map, int button, Class<?> cls, int requestCode) {
        map.findViewById(button).performClick();
        IntentForResult req = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(cls.getName(), req.intent.getComponent().getClassName());
        assertEquals(requestCode, req.requestCode);
        return req;
    }

    /** Hands the memo screen's result back to the map; checks the logged row, marker and counters. */
    private static void handBack(GpsMap map, IntentForResult req, Activity memo, String kind) throws Exception {
        // Counts are taken before the hand-back, so "all" is checked as +1 whatever earlier memos
        // left. The per-kind counter, in contrast, must read exactly "1", so each kind can be
        // handed back only once per test; the voice-and-photo test uses two different kinds.
        int markers = googleMap(map).getMarkers().size();
        int all = Integer.parseInt("" + P.Sumannall());
        int fileAll = Integer.parseInt(file("Sumannall.txt").trim());
        shadowOf(map).receiveResult(req.intent, shadowOf(memo).getResultCode(), shadowOf(memo).getResultIntent());

        String[] rows = file("gpslog.txt").split("\n");
        // The -1 limit keeps trailing empty fields; without it a row ending in empty columns would
        // have fewer than 10 fields.
        String[] row = rows[rows.length - 1].split(",", -1);
        // The seventh field is the memo file name that the memo screen left in DataGps_Datafile.
        assertEquals(Arrays.asList("33.45", "129.97", "12.0", "90.0", "0.0", kind, "" + P.DataGps_Datafile()),
                Arrays.asList(row).subList(0, 7));
        assertEquals(10, row.length);
        List<Marker> marks = googleMap(map).getMarkers();
        assertEquals(markers + 1, marks.size());
        // The newest marker is taken to be the memo's, placed at the fix latitude.
        assertEquals(33.45, marks.get(marks.size() - 1).getPosition().latitude, 1e-9);
        assertEquals("1", file("Sumann" + kind + ".txt"));
        assertEquals("1", P.getInidata_AppSubIni(map, "ini_Sumann" + kind + ".ini", ""));
        assertEquals("" + (fileAll + 1), file("Sumannall.txt"));
        assertEquals("" + (all + 1), P.getInidata_AppSubIni(map, "ini_Sumannall.ini", ""));
    }

    @Test
    public void memoButtonsRefuseWithoutFixThenTextMemoIsLoggedAndCounted() throws Exception {
        GpsMap map = map();
        // no fix yet, as at the app's start: no heading
        P.Gps_CourseString(new StringBuffer(""));
        // Each of the three memo buttons must show the no-data alert and start nothing. The reset
        // makes getLatestAlertDialog return this button's dialog and not the previous one.
        for (int button : new int[] {R.id.btn_greenmat_wrt, R.id.btn_greenmat_voice, R.id.btn_greenmat_camera}) {
            ShadowAlertDialog.reset();
            map.findViewById(button).performClick();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(d.isShowing());
            assertEquals(map.getString(R.string.gps_nodataac), shadowOf(d).getTitle().toString());
            assertEquals(map.getString(R.string.gps_nodataacmsg), shadowOf(d).getMessage().toString());
            assertNull(shadowOf(map).getNextStartedActivity());
        }

        fix(map);
        // Once a fix exists, the writing memo starts with request code 1.
        IntentForResult req = press(map, R.id.btn_greenmat_wrt, WritingMemo.class, 1);
        WritingMemo w = Robolectric.buildActivity(WritingMemo.class, req.intent).setup().get();
        ((EditText) w.findViewById(R.id.Edit_WrtView)).setText("曳山が来た");
        w.findViewById(R.id.Btn_WrtStart).performClick();
        handBack(map, req, w, "memo");
        // The typed text is stored in the file named by DataGps_Datafile.
        assertEquals("曳山が来た", file("" + P.DataGps_Datafile()));
    }

    @Test
    public void voiceAndPhotoMemosAreLoggedOnReturn() throws Exception {
        GpsMap map = map();
        fix(map);
        // A one-second recording. The fake source reports every requested sample as read, leaving
        // the buffer zeroed, so recording needs no microphone.
        P.GpsVoicememoRecsec(new StringBuffer("1"));
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int off, int size, boolean blocking) {
                return size;
            }
        });
        IntentForResult req = press(map, R.id.btn_greenmat_voice, VoiceMemo.class, 2);
        VoiceMemo v = Robolectric.buildActivity(VoiceMemo.class, req.intent).setup().get();
        v.findViewById(R.id.Btn_RecordeStart).performClick();
        v.findViewById(R.id.Btn_RecordeStop).performClick();
        // VoiceMemo finishes only after its recording ends, so the loop sleeps and idles the
        // looper up to 100 times, about 10 s.
        for (int i = 0; i < 100 && !v.isFinishing(); i++) {
            Thread.sleep(100);
            Screens.idle(0);
        }
        handBack(map, req, v, "voice");
        assertTrue(new File(P.CurGpsDir() + "/" + P.DataGps_Datafile()).exists());

        req = press(map, R.id.btn_greenmat_camera, CameraMemo.class, 3);
        CameraMemo c = Robolectric.buildActivity(CameraMemo.class, req.intent).setup().get();
        // CameraMemo starts the capture request during setup.
        IntentForResult shot = shadowOf(c).getNextStartedActivityForResult();
        File out = new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // An 8x8 JPEG is written to EXTRA_OUTPUT, as a camera app would. The result comes back
        // with null data, so the memo must rely on that file alone.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", out);
        shadowOf(c).receiveResult(shot.intent, Activity.RESULT_OK, null);
        handBack(map, req, c, "camera");
    }

    @Test
    public void settingsReturnRestartsGpsWithTheNewInterval() throws Exception {
        GpsMap map = map();
        map.findViewById(R.id.btn_greenmat_ini).performClick();
        IntentForResult req = shadowOf(map).getNextStartedActivityForResult();
        // 6 is the request code for the settings screen.
        assertEquals(6, req.requestCode);
        GpsIniPerf perf = Robolectric.buildActivity(GpsIniPerf.class, req.intent).setup().get();
        ListPreference interval = (ListPreference) perf.findPreference("list_preference_gpssecinterval");
        // The change listener is called directly with the new value, as the preference UI would
        // call it.
        interval.getOnPreferenceChangeListener().onPreferenceChange(interval, "30");
        perf.onBackPressed();

        shadowOf(map).receiveResult(req.intent, shadowOf(perf).getResultCode(), shadowOf(perf).getResultIntent());
        // the GPS restarts 2 s later (a real timer posting to the main looper)
        for (int i = 0; i < 50 && !shadowOf(locationManager(map)).getLocationUpdateListeners().contains(map); i++) {
            Thread.sleep(100);
            Screens.idle(0);
        }
        List<LocationRequest> requests = shadowOf(locationManager(map)).getLocationRequests(LocationManager.GPS_PROVIDER);
        // Exactly one GPS request means the old one was removed before the restart. "30" becomes
        // 30000 ms, so the setting is in seconds. The minimum distance must equal PubData's
        // GpsdistanceFilter.
        assertEquals(1, requests.size());
        assertEquals(30000, requests.get(0).getIntervalMillis());
        assertEquals(Float.parseFloat("" + P.GpsdistanceFilter()), requests.get(0).getMinUpdateDistanceMeters(), 0f);
    }

    @Test
    public void optionsMenuStartsInfoScreensAndThePickedPlaceCentresTheMap() throws Exception {
        GpsMap map = map();
        RoboMenu menu = new RoboMenu(map);
        map.onCreateOptionsMenu(menu);
        // Each row holds the menu item id, the screen it starts, its request code and the title
        // resource.
        Object[][] items = {{10, Myappinfo.class, 13, R.string.btn_myappinfo}, {12, Infoiconlist.class, 13, R.string.btn_infoicon},
            {11, Infolist.class, 200, R.string.btn_infolist}};
        IntentForResult req = null;
        for (Object[] it : items) {
            assertEquals(map.getString((Integer) it[3]), menu.findItem((Integer) it[0]).getTitle().toString());
            map.onOptionsItemSelected(menu.findItem((Integer) it[0]));
            // req ends up holding the last row's Infolist request, which is reused below.
            req = shadowOf(map).getNextStartedActivityForResult();
            assertEquals(((Class<?>) it[1]).getName(), req.intent.getComponent().getClassName());
            assertEquals(it[2], req.requestCode);
        }
        // the sample log's facility files give the list; pick its first place
        Infolist list = Robolectric.buildActivity(Infolist.class, req.intent).setup().get();
        ListView lv = list.findViewById(R.id.listview);
        lv.performItemClick(null, 0, 0);
        // The picked place comes back as "lat,lon" in the latlon extra.
        String[] latlon = shadowOf(list).getResultIntent().getStringExtra("latlon").split(",");
        shadowOf(map).receiveResult(req.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals(Double.parseDouble(latlon[0]), googleMap(map).getCameraPosition().target.latitude, 1e-9);
        assertEquals(Double.parseDouble(latlon[1]), googleMap(map).getCameraPosition().target.longitude, 1e-9);
        // On return, the map centres on that place at zoom 18.
        assertEquals(18f, googleMap(map).getCameraPosition().zoom, 0f);
    }

    /** 11/04 after 16:00 the floats are 5 minutes apart (the hhmm time, not the minutes, is compared with 1600). */
    @Test
    @Config(instrumentedPackages = "com.selsario.www.YamaNavi")
    public void floatsOn1104AfternoonAreFiveMinutesApart() throws Exception {
        Calendar c = Calendar.getInstance();
        // Calendar months count from 0, so 10 matches the 11 in the comment above; the time is
        // 17:00.
        c.set(2024, 10, 4, 17, 0, 0);
        SystemClock.setCurrentTimeMillis(c.getTimeInMillis());
        YamaNaviActivity menu = Screens.menu();
        menu.findViewById(R.id.Btn_NewStart).performClick();
        // Seven rows with labels A to G in the third field and an hhmm time in the last. They go
        // into the new log folder before the map opens.
        SubFile.data2file_new(menu, "33.4500,129.9700,A,,0,16,,0,0,0,1600\n33.4510,129.9710,B,,0,16,,0,0,0,1630\n"
                + "33.4520,129.9720,C,,0,16,,0,0,0,1650\n33.4530,129.9730,D,,0,16,,0,0,0,1700\n"
                + "33.4540,129.9740,E,,0,16,,0,0,0,1800\n33.4550,129.9750,F,,0,16,,0,0,0,1900\n"
                + "33.4560,129.9760,G,,0,16,,0,0,0,2000\n", P.CurGpsDir() + "/anolog.txt");
        GpsMap map = Screens.next(Screens.next(menu, FileDtl.class), GpsMap.class);
        // float n looks at 17:00 - (n-1)*5 min: D for 1-2, C for 3-6, B for 7-12, A for 13-14 (marker and image each)
        int[] floats = new int[4];
        for (Marker m : googleMap(map).getMarkers()) {
            // The second word of a title is the label. A label from E to G would give index -1 and
            // throw, so the test also shows that no float looks at them. Worked total: 14 floats
            // times 2 gives 28, split as A 4, B 12, C 8, D 4.
            floats["ABCD".indexOf(m.getTitle().split(" ")[1])]++;
        }
        assertEquals(Arrays.toString(new int[] {4, 12, 8, 4}), Arrays.toString(floats));
    }
}
