/*
 * Tests the Runningmap demo, which replays a float procession on a map from the selected log's
 * anolog.txt. sampleLog() points PubData at the 11_02_cose folder and writes the log, and demo()
 * opens the screen through the information menu's demo button. The demo clock advances on a
 * real-time timer, so waitTick() sleeps 3.5 s and then idles to let one step land; one step adds a
 * minute, taking 19:26 to 19:27. The tests check the display texts, the markers and camera,
 * pausing and stopping, and that the timers end with the screen.
 */
package com.selsario.www.YamaNavi;

import static com.selsario.www.YamaNavi.Screens.googleMap;
import static com.selsario.www.YamaNavi.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.widget.SeekBar;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RunningmapTest {

    /** A memo row the app appends (8 fields), then the route A, B, C with their times on 11/02. */
    static final String ROUTE = "33.4400,129.9600,メモ,,1,,memo_a.txt,0.0\n"
            + "33.4410,129.9610,A,,0,,,90,1900,0,0\n"
            + "33.4420,129.9620,B,,0,,,90,1920,0,0\n"
            + "33.4430,129.9630,C,,0,,,270,1930,0,0\n";

    /**
     * Kept so that the last test can resume the menu after the demo closes.
     */
    ActivityController<Infomationmenu> menu;

    /** The sample log selected as YamaNaviActivity.Map_ViewSelect does, holding the given anolog.txt. */
    static void sampleLog(String anolog) throws Exception {
        Screens.menu();
        PubData pd = PubData.getInstance();
        File dir = new File(pd.MainDirPath() + "/" + pd.MainAppGpsDir() + "/11_02_cose");
        pd.CurGpsDir(new StringBuffer(dir.getPath()));
        pd.FileListNo(new StringBuffer("11_02_cose"));
        pd.SelFileListNo(new StringBuffer("11_02_cose"));
        pd.Gps_CoordinateLatString(new StringBuffer(""));
        pd.Gps_CoordinateLonString(new StringBuffer(""));
        // Writing needs the 11_02_cose folder to exist already.
        Files.write(new File(dir, "anolog.txt").toPath(), anolog.getBytes(StandardCharsets.UTF_8));
    }

    /** The demo as the information menu's demo button starts it. */
    ActivityController<Runningmap> demo() {
        menu = Robolectric.buildActivity(Infomationmenu.class).setup();
        menu.get().findViewById(R.id.btn_ydemo).performClick();
        // The menu is paused before the demo is built, as when the started screen comes to the
        // front.
        menu.pause();
        return Robolectric.buildActivity(Runningmap.class, shadowOf(menu.get()).getNextStartedActivity()).setup();
    }

    static void assertIcon(int drawable, Marker marker) {
        // Comparing the pixel at (8,8) of the drawable and of the marker icon shows which picture
        // the marker uses.
        assertEquals(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable).getPixel(8, 8),
                marker.getIcon().getBitmap().getPixel(8, 8));
    }

    static void waitTick() throws InterruptedException {
        Thread.sleep(3500);
        Screens.idle(0);
    }

    @Test
    public void dayButtonPlaysTheProcessionFromTheLog() throws Exception {
        sampleLog(ROUTE);
        ActivityController<Runningmap> c = demo();
        Runningmap rm = c.get();
        GoogleMap map = googleMap(rm);
        rm.findViewById(R.id.btn_yamademo1102).performClick();
        assertEquals("11月2日宵山の巡行デモを表示しています", text(rm, R.id.YamademoTitleView));
        // The 11/02 demo starts its clock at 19:26.
        assertEquals("19:26", text(rm, R.id.YamademotimeView));
        assertEquals("１番曳山 赤獅子　C", text(rm, R.id.YamademodtlView));
        // floats 14..1 (2 min apart), each a spot mark and its picture with time, name and distance
        List<Marker> m = map.getMarkers();
        // 14 floats with two markers each give 28. Float 14's picture is at index 1 and float 1's
        // at index 27.
        assertEquals(28, m.size());
        assertEquals("19:00 A 0.0km", m.get(1).getTitle());
        assertIcon(R.drawable.y_14_r_bigmap, m.get(1));
        assertEquals("19:20 B 0.0km", m.get(21).getTitle());
        assertEquals("19:30 C 0.0km", m.get(27).getTitle());
        assertIcon(R.drawable.y_01_l_bigmap, m.get(27));
        // The camera uses zoom 17 and centres on latitude 33.4420, which is B's.
        assertEquals(17, map.getCameraPosition().zoom, 0);
        assertEquals(33.4420, map.getCameraPosition().target.latitude, 1e-9);

        waitTick();
        assertEquals("19:27", text(rm, R.id.YamademotimeView));
        ((SeekBar) rm.findViewById(R.id.SeekBar00)).setProgress(100);
        // Play sets the clock to the start time plus the progress in minutes: 19:26 + 100 min =
        // 21:06.
        rm.findViewById(R.id.btn_play).performClick();
        assertEquals("21:06", text(rm, R.id.YamademotimeView));
        rm.findViewById(R.id.btn_pouse).performClick();
        // While paused, a timer step leaves the clock unchanged.
        waitTick();
        assertEquals("21:06", text(rm, R.id.YamademotimeView));
        // Stop restores the prompt, clears the time and removes all markers.
        rm.findViewById(R.id.btn_stop).performClick();
        assertEquals("表示するデモを選択するとデモが開始されます", text(rm, R.id.YamademoTitleView));
        assertEquals("", text(rm, R.id.YamademotimeView));
        assertTrue(map.getMarkers().isEmpty());
        c.pause().stop().destroy();
    }

    @Test
    public void shortRowsAndTheAfternoonOf1104() throws Exception {
        // Row D has only six fields and E has a zero time; these are the short and empty rows the
        // demo must get past.
        sampleLog("33.4410,129.9610,A,,0,,,90,0,0,1555\n"
                + "33.4420,129.9620,B,,0,,,90,0,0,1601\n"
                + "33.4430,129.9630,C,,0,,,90,0,0,1605\n"
                + "33.4440,129.9640,D,,0,c\n"
                + "33.4450,129.9650,E,,0,,,90,0,0,0\n");
        ActivityController<Runningmap> c = demo();
        Runningmap rm = c.get();
        rm.findViewById(R.id.btn_yamademo1104).performClick();
        // The 11/04 demo starts at 9:56, and 9:56 + 369 min = 16:05.
        assertEquals("9:56", text(rm, R.id.YamademotimeView));
        ((SeekBar) rm.findViewById(R.id.SeekBar00)).setProgress(369);
        rm.findViewById(R.id.btn_play).performClick();
        assertEquals("16:05", text(rm, R.id.YamademotimeView));
        // after 16:00 the floats are 5 min apart: float 2 at 16:00 is at B, float 3 at 15:55 at A
        List<Marker> m = googleMap(rm).getMarkers();
        assertEquals("16:05 C 0.0km", m.get(27).getTitle());
        assertEquals("16:01 B 0.0km", m.get(25).getTitle());
        assertEquals("15:55 A 0.0km", m.get(23).getTitle());
        rm.findViewById(R.id.btn_stop).performClick();
        c.pause().stop().destroy();
    }

    @Test
    public void anUnreadableLogShowsNoFloats() throws Exception {
        sampleLog(ROUTE);
        File anolog = new File(PubData.getInstance().CurGpsDir() + "/anolog.txt");
        anolog.delete();
        anolog.mkdir();                  // exists, but reading it fails
        ActivityController<Runningmap> c = demo();
        Runningmap rm = c.get();
        rm.findViewById(R.id.btn_yamademo1102).performClick();
        // The clock still runs, but no float is drawn.
        assertEquals("19:26", text(rm, R.id.YamademotimeView));
        assertTrue(googleMap(rm).getMarkers().isEmpty());
        rm.findViewById(R.id.btn_stop).performClick();
        c.pause().stop().destroy();
    }

    @Test
    public void timersGoOnAfterAPauseAndEndWithTheScreen() throws Exception {
        sampleLog(ROUTE);
        ActivityController<Runningmap> c = demo();
        Runningmap rm = c.get();
        rm.findViewById(R.id.btn_yamademo1102).performClick();
        // Menu item 10 opens the app info page, and Runningmap is paused behind it.
        shadowOf(rm).clickMenuItem(10);
        c.pause();
        ActivityController<Myappinfo> info =
                Robolectric.buildActivity(Myappinfo.class, shadowOf(rm).getNextStartedActivity()).setup();
        waitTick();                              // the step due while the info page is in front
        // The clock kept stepping while the screen was paused.
        assertEquals("19:27", text(rm, R.id.YamademotimeView));
        info.pause();
        c.resume();
        waitTick();
        assertEquals("19:28", text(rm, R.id.YamademotimeView));

        rm.findViewById(R.id.btn_stop).performClick();     // refreshes every 60 s while stopped
        c.pause().stop().destroy();
        menu.resume();
        // the 60 s timer's next round, due after the screen has closed, arms no further round
        Method round = Runningmap.class.getDeclaredMethod("Dsp_Gps_Timer");
        round.setAccessible(true);
        // Reflection is needed because the timer round is private. It is called on the destroyed
        // screen, and the flag is then read.
        round.invoke(rm);
        Field flg = Runningmap.class.getDeclaredField("Dsp_Gps_Timer_flg");
        flg.setAccessible(true);
        assertEquals(2, flg.getInt(rm));
    }
}
