/*
 * Drives the settings screen that the main menu's Btn_Ini button opens. Entries are picked by
 * calling each ListPreference's change listener, and the tests then read the summary, the shared
 * PubData values and the files under the ini folder, and check the result that leaving the screen
 * hands back.
 */
package com.selsario.www.YamaNavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.ListPreference;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The assertions read values that the settings screen stores, so they hold only if the screen
     * writes into this same instance.
     */
    private final PubData pd = PubData.getInstance();

    /**
     * Goes through the menu as a user would; Screens.next fails the test if the click started
     * nothing or started a screen other than GpsIniPerf.
     */
    private static GpsIniPerf settings() {
        YamaNaviActivity menu = Screens.menu();
        menu.findViewById(R.id.Btn_Ini).performClick();
        return Screens.next(menu, GpsIniPerf.class);
    }

    /** What the list's dialog does when an entry is picked. */
    private static boolean choose(ListPreference p, String value) {
        // Unlike the dialog, this does not call setValue after the listener accepts, so any
        // summary or file change the tests see comes from the listener itself.
        return p.getOnPreferenceChangeListener().onPreferenceChange(p, value);
    }

    private String ini(String name) throws Exception {
        // For example, ini("ini_GpsIntervalsec.ini") reads
        // <MainDirPath>/ini/ini_GpsIntervalsec.ini.
        return SubFile.file2str(null, pd.MainDirPath() + "/ini/" + name);
    }

    @Test
    public void choosingAnIntervalUpdatesSummaryPubDataAndIniFiles() throws Exception {
        GpsIniPerf perf = settings();
        ListPreference interval = (ListPreference) perf.findPreference("list_preference_gpssecinterval");
        assertEquals("10sec", interval.getSummary().toString());

        assertTrue(choose(interval, "30"));
        assertEquals("30sec", interval.getSummary().toString());
        assertEquals("30", pd.GpsIntervalsec().toString());
        // The value file keeps the entry value "30", while the Index file keeps the shown text
        // "30sec".
        assertEquals("30", ini("ini_GpsIntervalsec.ini"));
        assertEquals("30sec", ini("ini_GpsIntervalsecIndex.ini"));
    }

    /** Each value of each list is one its reader parses: GpsMap.doLoation, Dsp_Map, Cov_Speed, VoiceMemo. */
    @Test
    public void everyListValueIsOneTheReadersParse() {
        GpsIniPerf perf = settings();
        for (String key : new String[] {"list_preference_gps", "list_preference_gpssecinterval",
                "list_preference_gpsfil", "list_preference_map", "list_preference_map_zoom",
                "list_preference_map_speed", "list_preference_voice_max"}) {
            ListPreference p = (ListPreference) perf.findPreference(key);
            // Entries and values pair up by index, so their counts must match.
            assertEquals(key, p.getEntries().length, p.getEntryValues().length);
            for (CharSequence v : p.getEntryValues()) {
                choose(p, v.toString());
                assertFalse(key + " " + v, p.getSummary().toString().isEmpty());
                // Every field is checked after every pick, not just the one this list sets, so a
                // listener that writes into the wrong field also fails; "" + turns a null into
                // "null", which fails to parse.
                Long.parseLong("" + pd.GpsIntervalsec());
                Float.parseFloat("" + pd.GpsdistanceFilter());
                assertTrue(Arrays.asList("0", "1", "2").contains("" + pd.GpsmapRotation()));
                assertTrue(Arrays.asList("1", "2", "3").contains("" + pd.GpsmapZoomMode()));
                String unit = "" + pd.GpsSpeedTani();
                // The unit passes if it is m/s; any other unit passes only if Cov_Speed(10, unit)
                // gives something other than 10.
                assertTrue(unit, unit.equals("m/s") || GpsSubLib.Cov_Speed(10, unit) != 10);
                Integer.parseInt("" + pd.GpsVoicememoRecsec());
            }
        }
    }

    /** Android hands the caller the result set when finish() runs, so "stop" must be set by then. */
    @Test
    public void leavingHandsStopToTheCaller() {
        GpsIniPerf perf = settings();
        perf.onBackPressed();
        assertTrue(perf.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(perf).getResultCode());
        assertEquals("stop", shadowOf(perf).getResultIntent().getStringExtra("subret"));
    }
}
