/*
 * Robolectric tests of the log detail screen: figures read from a log's files, the report it
 * writes, the title it saves, and the start and end addresses PubGio looks up. AnswerGeocoder
 * replaces Geocoder.getFromLocation, so each address is 唐津市 plus the latitude, and a test can tell
 * which point was looked up. PubGio's private startGioTimer is reached by reflection. Each test
 * starts with it at 0, and gioStopped waits for it to return to 0 before stored addresses are
 * checked.
 */
package com.selsario.www.YamaNavi;

import static com.selsario.www.YamaNavi.Screens.text;
import static com.selsario.www.YamaNavi.MainMenuTest.click;
import static com.selsario.www.YamaNavi.MainMenuTest.gps;
import static com.selsario.www.YamaNavi.MainMenuTest.listed;
import static com.selsario.www.YamaNavi.MainMenuTest.log;
import static com.selsario.www.YamaNavi.MainMenuTest.nextName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.widget.EditText;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileDtlTest.AnswerGeocoder.class)
public class FileDtlTest {

    /**
     * Only the first two fields, latitude and longitude, appear in the expected address names and
     * answers.
     */
    static final String START = "33.444526,129.978384,5.0,0.0,0.0,0,20241102100000,0,10.0,10.0\n";
    static final String END = "33.454664,129.966577,8.0,0.0,0.0,0,20241102110000,0,10.0,10.0\n";

    /** Android's Geocoder answering one address for any point: line 0 the country, line 1 the rest. */
    @Implements(Geocoder.class)
    public static class AnswerGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Address a = new Address(Locale.JAPAN);
            a.setAddressLine(0, "日本");
            a.setAddressLine(1, "唐津市" + lat);
            return Collections.singletonList(a);
        }
    }

    static Field gioTimer() throws Exception {
        // The field is private, so setAccessible is needed before getInt and setInt.
        Field f = PubGio.class.getDeclaredField("startGioTimer");
        f.setAccessible(true);
        return f;
    }

    /** A timer chain of an earlier test can lose its posted step when Robolectric clears the looper. */
    @Before
    public void freeGioTimer() throws Exception {
        gioTimer().setInt(PubGio.getInstance(), 0);
    }

    /** PubGio's timer is a java.util.Timer (real time) posting to the main looper: waits for its chain to stop. */
    static boolean gioStopped() throws Exception {
        // Polls up to 60 times at 100 ms, about six seconds, running the main looper each time so
        // the timer's posted steps can run.
        for (int i = 0; i < 60 && gioTimer().getInt(PubGio.getInstance()) != 0; i++) {
            Thread.sleep(100);
            Screens.idle(0);
        }
        // false means the chain was still running when the wait ran out.
        return gioTimer().getInt(PubGio.getInstance()) == 0;
    }

    @Test
    public void showsFiguresWritesReportLooksUpAddressesAndStartsMap() throws Exception {
        File dir = log("gps20241102100000", "filedtl.txt", "宵曳山", "Sdaytim.txt", "2024.11.02 10:00:00",
                "Edaytim.txt", "2024.11.02 11:00:00", "Sumkyori.txt", "12345", "Sumdaytim.txt", "3630",
                "Maxspeed.txt", "10", "Maxkoudo.txt", "25.5", "Sumspeed.txt", "120", "Sumkoudo.txt", "400",
                "Sumsokuteiall.txt", "40", "Sumannall.txt", "40", "Sumannmemo.txt", "2",
                "startgpslog.txt", START, "endgpslog.txt", END);
        YamaNaviActivity menu = Screens.menu();
        Intent intent = click(menu, "宵曳山");
        FileDtl dtl = Robolectric.buildActivity(FileDtl.class, intent).setup().get();
        assertEquals("宵曳山", text(dtl, R.id.txt_SelFileDtlView));
        // Sumkyori 12345 divided by 1000 is 12.345, shown as 12.3.
        assertEquals("12.3", text(dtl, R.id.txt_SelFileSumkyoriView));
        // Sumdaytim 3630 s is 60.5 min, shown as 61.
        assertEquals("61", text(dtl, R.id.txt_SelFileSumdaytimView));
        // Sumspeed 120 over 40 points is 3.0 m/s; times 3.6 gives 10.8 km/h.
        assertEquals("10.8", text(dtl, R.id.txt_SelSpeed_AveView));
        // Maxspeed 10 m/s times 3.6 gives 36.0 km/h.
        assertEquals("36.0", text(dtl, R.id.txt_SelSpeed_MaxView));
        // Sumkoudo 400 over 40 points gives an average altitude of 10.0 m.
        assertEquals("10.0", text(dtl, R.id.txt_Selaltitude_AveView));
        assertEquals("2", text(dtl, R.id.txt_SelWritingView));
        assertEquals(GpsMap.class.getName(), nextName(dtl));
        String report = Files.readString(new File(dir, "gpsreports.txt").toPath());
        // The report is CRLF-ended rows of label, value and unit; the メモ count of 2 comes from
        // Sumannmemo.
        assertTrue(report, report.startsWith("File name,宵曳山\r\n開始,2024.11.02 10:00:00\r\n"));
        assertTrue(report, report.contains("\r\n距離,12.3,km\r\n時間,61,分\r\n測定点,40,点\r\nメモ,2,点\r\n"));
        assertTrue(report, report.endsWith("\r\n最高速度,36.0,km/h\r\n平均高度,10.0,m\r\n最高高度,25.5,m\r\n"));

        // Addresses are looked up in the background during the first open; a second open, after
        // the timer stops, shows the stored answers.
        assertTrue(gioStopped());
        dtl = Robolectric.buildActivity(FileDtl.class, intent).setup().get();
        assertEquals("唐津市33.444526", text(dtl, R.id.txt_stradr));
        assertEquals("唐津市33.454664", text(dtl, R.id.txt_endadr));
    }

    @Test
    public void savedTitleIsTheListLabel() throws Exception {
        File dir = log("gps20241102100000", "filedtl.txt", "宵曳山");
        YamaNaviActivity menu = Screens.menu();
        Intent intent = click(menu, "宵曳山");
        FileDtl dtl = Robolectric.buildActivity(FileDtl.class, intent).setup().get();
        ((EditText) dtl.findViewById(R.id.txt_SelFileDtlView)).setText("御旅所神幸");
        dtl.findViewById(R.id.Btn_SelFileDtlOK).performClick();
        assertEquals("御旅所神幸", Files.readString(new File(dir, "filedtl.txt").toPath()));

        // The menu reloads its list even on RESULT_CANCELED, so only the new title is listed.
        shadowOf(menu).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertTrue(listed(menu, "御旅所神幸"));
        assertFalse(listed(menu, "宵曳山"));
    }

    @Test
    public void sampleCountersReadAsIntegers() {
        YamaNaviActivity menu = Screens.menu();
        FileDtl dtl = Screens.next(menu, FileDtl.class);
        // The sample log's counter is shown and stored as the whole number 13.
        assertEquals("13", text(dtl, R.id.txt_SelMeasurement_pointView));
        assertEquals(13, Integer.parseInt("" + PubData.getInstance().SelFileSumannall()));
    }

    @Test
    public void sampleFolderNameWithUnderscoresGetsItsAddress() throws Exception {
        YamaNaviActivity menu = Screens.menu();
        // Gives the sample a start row so its start address gets looked up.
        Files.writeString(new File(gps("11_02_cose"), "startgpslog.txt").toPath(), START);
        Screens.next(menu, FileDtl.class);
        // Name: folder name, start latitude and longitude, then _stradr.txt; the folder name
        // itself contains underscores.
        String key = "11_02_cose_33.444526_129.978384_stradr.txt";
        assertTrue(gioStopped());
        // Once the timer stops, no request is left under gio and the answer sits in the log
        // folder.
        assertFalse(new File(gps("").getParentFile(), "gio/" + key).exists());
        assertEquals("唐津市33.444526", Files.readString(new File(gps("11_02_cose"), key).toPath()));
    }
}
