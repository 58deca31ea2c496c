/*
 * Robolectric tests for the information menu and the screens it reaches. They check that each menu
 * button starts the right activity for result, with the right request code and extra. They check
 * that the facility list reads text files from the current GPS log directory and returns the
 * picked coordinates. They also check that background music stops and starts as screens change and
 * the bell buttons are pressed. Every test calls Screens.menu() before building its first
 * activity, and some read shared state back through the PubData singleton.
 */
package com.selsario.www.YamaNavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class InfoMenuTest {

    /**
     * Pops the next activity started for result from the shadow's queue, so each call checks
     * exactly one start and repeated clicks are checked in click order. It compares the target
     * class name and the request code. Only when key is non-null does it also compare the string
     * extra under key with value, so a null key skips the extra check for screens that take none.
     */
    static void assertStarts(Activity from, Class<?> cls, int requestCode, String key, String value) {
        IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(cls.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        if (key != null) {
            assertEquals(value, next.intent.getStringExtra(key));
        }
    }

    @Test
    public void eachButtonStartsItsScreen() {
        Screens.menu();
        Infomationmenu menu = Robolectric.buildActivity(Infomationmenu.class).setup().get();
        // The twelve facility buttons share request code 14 and differ only by the "anono" extra,
        // which is the 1-based button position: btn_famima gives "1", btn_wc "9" and btn_sisetu
        // "12".
        int[] facilities = {R.id.btn_famima, R.id.btn_lowson, R.id.btn_seveneleven, R.id.btn_hotel, R.id.btn_ryokan,
                R.id.btn_kanko, R.id.btn_miyage, R.id.btn_syokuji, R.id.btn_wc, R.id.btn_parking,
                R.id.btn_rinjiannai, R.id.btn_sisetu};
        for (int i = 0; i < facilities.length; i++) {
            menu.findViewById(facilities[i]).performClick();
            assertStarts(menu, Infomationmap.class, 14, "anono", "" + (i + 1));
        }
        // Seventeen buttons, y01 to y14 and then z01 to z03, open Yamadtl with request code 15 and
        // a "yamano" value numbered straight on, so btn_z01 gives "15" and btn_z03 "17".
        int[] floats = {R.id.btn_y01, R.id.btn_y02, R.id.btn_y03, R.id.btn_y04, R.id.btn_y05, R.id.btn_y06,
                R.id.btn_y07, R.id.btn_y08, R.id.btn_y09, R.id.btn_y10, R.id.btn_y11, R.id.btn_y12, R.id.btn_y13,
                R.id.btn_y14, R.id.btn_z01, R.id.btn_z02, R.id.btn_z03};
        for (int i = 0; i < floats.length; i++) {
            menu.findViewById(floats[i]).performClick();
            assertStarts(menu, Yamadtl.class, 15, "yamano", "" + (i + 1));
        }
        int[] pages = {R.id.btn_yweb, R.id.btn_1102mov, R.id.btn_1103mov, R.id.btn_1104mov};
        String[] urls = {"http://mountain-hp.example/index4.html",
                "https://www.youtube.com/playlist?list=PLdBEXi88tQJEZ3kPIG60twO4S6NuqESv0",
                "https://www.youtube.com/playlist?list=PLdBEXi88tQJFeiJ2pvu_a-U_w5dt60imM",
                "https://www.youtube.com/playlist?list=PLdBEXi88tQJEKfm4gT33w4t5qbf7h1Dez"};
        // The web buttons pass no extra, so the address is checked in PubData's weburl after each
        // click instead, in the same order as urls; each click must leave its own address there.
        for (int i = 0; i < pages.length; i++) {
            menu.findViewById(pages[i]).performClick();
            assertStarts(menu, Yweb.class, 16, null, null);
            assertEquals(urls[i], PubData.getInstance().weburl.toString());
        }
        menu.findViewById(R.id.btn_ydemo).performClick();
        assertStarts(menu, Runningmap.class, 17, null, null);
        // Menu item id 10 opens the app information screen with request code 13.
        shadowOf(menu).clickMenuItem(10);
        assertStarts(menu, Myappinfo.class, 13, null, null);
    }

    @Test
    public void facilityListGivesThePickedPlaceAndTheIconLegendLists() throws Exception {
        Screens.menu();
        PubData pd = PubData.getInstance();
        // The facility files are read from the directory set by CurGpsDir, so the test points it
        // at the 11_02_cose log folder and writes annai.txt there as a single
        // name,latitude,longitude row.
        File dir = new File(pd.MainDirPath() + "/" + pd.MainAppGpsDir() + "/11_02_cose");
        pd.CurGpsDir(new StringBuffer(dir.getPath()));
        Files.write(new File(dir, "annai.txt").toPath(), "案内所A,33.4501,129.9701\n".getBytes(StandardCharsets.UTF_8));
        // as the map screen's menu item 11 starts it, for result 200
        Activity list = Robolectric.buildActivity(Infolist.class).setup().get();
        ListView lv = list.findViewById(R.id.listview);
        // Each row is shown as the category label, a slash and the row's name.
        assertEquals("臨時案内所/案内所A", lv.getItemAtPosition(0));
        // Clicking a row returns RESULT_OK with the row's latitude and longitude joined by a comma
        // under "latlon", and then finishes the list.
        lv.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("33.4501,129.9701", shadowOf(list).getResultIntent().getStringExtra("latlon"));
        assertTrue(list.isFinishing());

        // The icon legend lists nine category labels, starting with the same label the annai.txt
        // row was shown under.
        Activity icons = Robolectric.buildActivity(Infoiconlist.class).setup().get();
        ListView il = icons.findViewById(R.id.listview);
        assertEquals(9, il.getCount());
        assertEquals("臨時案内所", il.getItemAtPosition(0));
    }

    @Test
    public void facilityListTakesManyRowsAndSkipsAnUnreadableFile() throws Exception {
        Screens.menu();
        PubData pd = PubData.getInstance();
        File dir = new File(pd.MainDirPath() + "/" + pd.MainAppGpsDir() + "/11_02_cose");
        pd.CurGpsDir(new StringBuffer(dir.getPath()));
        StringBuilder rows = new StringBuilder();
        // Builds 130 rows, P0 to P129, each with its own latitude: row i gets "33." followed by
        // 4000 + i, so P129 sits at 33.4129.
        for (int i = 0; i < 130; i++) {
            rows.append("P").append(i).append(",33.").append(4000 + i).append(",129.9701\n");
        }
        Files.write(new File(dir, "annai.txt").toPath(), rows.toString().getBytes(StandardCharsets.UTF_8));
        File famima = new File(dir, "famima.txt");
        famima.delete();
        assertTrue(famima.mkdir());      // exists, but reading it fails
        Activity list = Robolectric.buildActivity(Infolist.class).setup().get();
        ListView lv = list.findViewById(R.id.listview);
        // P129 at position 129 shows that the list keeps all 130 rows in file order and that the
        // unreadable famima.txt adds nothing ahead of them.
        assertEquals("臨時案内所/P129", lv.getItemAtPosition(129));
        lv.performItemClick(null, 129, 129);
        assertEquals("33.4129,129.9701", shadowOf(list).getResultIntent().getStringExtra("latlon"));
    }

    @Test
    public void musicPlaysAndTheBellSwitchesIt() {
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer the app creates is collected, so the last one in the list is the
        // player behind the current screen's music.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Registers a 1000 ms duration with no preparation delay for the raw yamam resource, so
        // players created from it can prepare and play under the shadow.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.selsario.www.YamaNavi/" + R.raw.yamam),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        Screens.menu();
        ActivityController<Infomationmenu> menu = Robolectric.buildActivity(Infomationmenu.class).setup();
        MediaPlayer bgm = players.get(players.size() - 1);
        assertTrue(bgm.isPlaying());
        menu.get().findViewById(R.id.btn_ydemo).performClick();
        // Leaving the menu for the demo map and pausing the menu must stop the menu's music.
        menu.pause();
        assertFalse(bgm.isPlaying());

        // The running map is built from the intent the menu started and creates its own player,
        // which is picked up again as the last one created.
        ActivityController<Runningmap> c = Robolectric.buildActivity(Runningmap.class,
                shadowOf(menu.get()).getNextStartedActivity()).setup();
        Runningmap rm = c.get();
        bgm = players.get(players.size() - 1);
        assertTrue(bgm.isPlaying());
        // The bell button stops the music and swaps the bell frame for the bellkin frame.
        rm.findViewById(R.id.btn_bell).performClick();
        assertFalse(bgm.isPlaying());
        assertEquals(View.GONE, rm.findViewById(R.id.FrameLayout06_bell).getVisibility());
        assertEquals(View.VISIBLE, rm.findViewById(R.id.FrameLayout06_bellkin).getVisibility());
        // The bellkin button starts music again, checked on whichever player was created last, and
        // swaps the frames back.
        rm.findViewById(R.id.btn_bellkin).performClick();
        assertTrue(players.get(players.size() - 1).isPlaying());
        assertEquals(View.VISIBLE, rm.findViewById(R.id.FrameLayout06_bell).getVisibility());
        assertEquals(View.GONE, rm.findViewById(R.id.FrameLayout06_bellkin).getVisibility());
        c.pause().stop().destroy();
    }
}
