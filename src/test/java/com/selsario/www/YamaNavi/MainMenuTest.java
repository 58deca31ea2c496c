/*
 * Exercises the main menu screen, YamaNaviActivity, under Robolectric: the sample log it installs
 * at first start, how it lists log folders by title, opening a log into FileDtl and on to GpsMap,
 * starting a new log, and deleting one through FileDtl's result. Folders written with log() before
 * Screens.menu() is called are the ones the menu lists. The menu reports its choice through the
 * PubData singleton, which each test reads after the click. The static helpers are
 * package-visible, so other tests in the package can reuse them.
 */
package com.selsario.www.YamaNavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    static File gps(String dir) {
        // dir is appended as given, so a nested path such as "a/b" also works.
        return new File(Environment.getExternalStorageDirectory(), "selsario/YamaNavi/gps/" + dir);
    }

    /** The screen that {@code from} started last, not started itself (GpsMap is another area). */
    static String nextName(Activity from) {
        // The started intent is consumed, so a second call returns a different one or null. A null
        // here throws NullPointerException rather than failing an assertion.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Writes a log folder under gps/ from name/content pairs. */
    static File log(String dir, String... files) throws Exception {
        File d = gps(dir);
        d.mkdirs();
        // The varargs alternate file name and content. An odd count makes files[i + 1] throw
        // ArrayIndexOutOfBoundsException. mkdirs' result is ignored, so calling this on an
        // existing folder just overwrites the named files.
        for (int i = 0; i < files.length; i += 2) {
            Files.writeString(new File(d, files[i]).toPath(), files[i + 1]);
        }
        return d;
    }

    /** Clicks the list entry shown with the given label and returns the intent it started. */
    static Intent click(YamaNaviActivity menu, String label) {
        ListView list = menu.findViewById(R.id.loglist);
        for (int i = 0; i < list.getCount(); i++) {
            // Compares with equals against the adapter item, so the items must be Strings equal to
            // the label. If two logs share a title, the first one in list order is clicked.
            if (label.equals(list.getItemAtPosition(i))) {
                // Passing a null view with id equal to position is enough for the menu's item
                // listener.
                list.performItemClick(null, i, i);
                return shadowOf(menu).getNextStartedActivity();
            }
        }
        throw new AssertionError("no entry " + label);
    }

    static boolean listed(YamaNaviActivity menu, String label) {
        // Same scan as click() but without clicking; it is used to check that an entry appears or
        // disappears after the list is rebuilt.
        ListView list = menu.findViewById(R.id.loglist);
        for (int i = 0; i < list.getCount(); i++) {
            if (label.equals(list.getItemAtPosition(i))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startInstallsSampleLogAndOpensIt() {
        YamaNaviActivity menu = Screens.menu();
        // Screens.menu() alone has written the sample folder; the test expects exactly 28 files
        // and no empty file among them.
        File[] files = gps("11_02_cose").listFiles();
        assertEquals(28, files.length);
        for (File f : files) {
            assertTrue(f.getName(), f.length() > 0);
        }
        assertTrue(listed(menu, "11_02_cose"));
        // With only the sample log present, the day/time label is expected to read "Data none".
        assertEquals("Data none", ((TextView) menu.findViewById(R.id.txt_SdaytimView)).getText().toString());

        // The menu opens the sample log straight away, so FileDtl is the next screen, and FileDtl
        // in turn starts GpsMap.
        FileDtl dtl = Screens.next(menu, FileDtl.class);
        // Concatenating with "" turns the getter's result into a String, so equals compares text
        // whatever type PubData returns.
        assertEquals("11_02_cose", "" + PubData.getInstance().SelFileListNo());
        assertTrue(new File(gps("11_02_cose"), "gpsreports.txt").exists());
        assertEquals(GpsMap.class.getName(), nextName(dtl));
    }

    @Test
    public void listClickOpensThatLog() throws Exception {
        File dir = log("gps20241102100000", "filedtl.txt", "宵曳山");
        YamaNaviActivity menu = Screens.menu();
        // The entry shows the title stored in filedtl.txt, not the folder name.
        Intent intent = click(menu, "宵曳山");
        assertEquals(FileDtl.class.getName(), intent.getComponent().getClassName());
        PubData pd = PubData.getInstance();
        assertEquals(dir.getPath(), "" + pd.CurGpsDir());
        assertEquals("gps20241102100000", "" + pd.FileListNo());
        assertEquals("gps20241102100000", "" + pd.SelFileListNo());
        // 0 marks an existing log being opened, against 1 after the New Start button in the test
        // below.
        assertEquals(0, pd.SelNewlogflg());
    }

    @Test
    public void emptyTitleShowsFolderName() throws Exception {
        // An empty title makes the menu fall back to the folder name as the label.
        log("gps20241102100000", "filedtl.txt", "");
        assertTrue(listed(Screens.menu(), "gps20241102100000"));
    }

    @Test
    public void newStartCreatesLogAndOpensIt() throws Exception {
        YamaNaviActivity menu = Screens.menu();
        shadowOf(menu).clearNextStartedActivities(); // the sample log opened at start
        // New Start creates a fresh log folder and opens it like a picked log, with SelNewlogflg
        // set to 1.
        menu.findViewById(R.id.Btn_NewStart).performClick();
        File dir = new File("" + PubData.getInstance().CurGpsDir());
        // The folder is named "gps" plus 14 digits.
        assertTrue(dir.getName().matches("gps\\d{14}"));
        assertTrue(Files.readString(new File(dir, "filedtl.txt").toPath()).endsWith(" ログ"));
        assertEquals(1, PubData.getInstance().SelNewlogflg());

        FileDtl dtl = Screens.next(menu, FileDtl.class);
        assertEquals(GpsMap.class.getName(), nextName(dtl));
        assertNull("the map screen is started once", shadowOf(dtl).getNextStartedActivity());
    }

    @Test
    public void deleteRemovesLogAndRebuildsList() throws Exception {
        File dir = log("gps20241102100000", "filedtl.txt", "宵曳山");
        YamaNaviActivity menu = Screens.menu();
        Intent intent = click(menu, "宵曳山");
        // FileDtl is built from the very intent the menu started, so its result belongs to that
        // request.
        FileDtl dtl = Robolectric.buildActivity(FileDtl.class, intent).setup().get();
        dtl.findViewById(R.id.Btn_Delete).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dtl).getResultCode());
        assertTrue(dtl.isFinishing());

        // The folder's existence is checked only after the menu has received RESULT_OK, and the
        // menu then rebuilds its list. The deleted title disappears while the sample log stays
        // listed.
        shadowOf(menu).receiveResult(intent, Activity.RESULT_OK, shadowOf(dtl).getResultIntent());
        assertFalse(dir.exists());
        assertFalse(listed(menu, "宵曳山"));
        assertTrue(listed(menu, "11_02_cose"));
    }
}
