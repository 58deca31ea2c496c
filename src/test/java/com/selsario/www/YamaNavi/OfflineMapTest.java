/*
 * Robolectric tests that drive the offline-map screens from the app menu. Fixtures go under the
 * main data folder's "off" directory, and the tests check files under "ofl". Each test calls
 * menu() first, because that opens the menu and fixes both folder paths. It then builds any
 * fixture with map() before list() opens the map list, so the list reads that fixture. answer()
 * feeds a finished child's result back to the screen that started it, which lets each chain of
 * screens run in order. Marker files in ofl are named from the map folder and its four corner
 * values joined by underscores, and tests check their presence alongside the toggle.
 */
package com.selsario.www.YamaNavi;

import static com.selsario.www.YamaNavi.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.google.android.gms.maps.MapFragment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class OfflineMapTest {

    /**
     * The same PubData singleton the screens read, so paths built from MainDirPath match the ones
     * the app uses.
     */
    private final PubData pd = PubData.getInstance();
    /**
     * Set by menu(); off holds one folder per map, and ofl holds the marker files the screens
     * create.
     */
    private YamaNaviActivity menu;
    private File off;
    private File ofl;

    /**
     * Must run before map() and list(), since both read off and menu.
     */
    private void menu() {
        menu = Screens.menu();
        off = new File(pd.MainDirPath() + "/off");
        ofl = new File(pd.MainDirPath() + "/ofl");
    }

    private OffmapIni list() {
        // Screens.next returns the OffmapIni screen this click started.
        menu.findViewById(R.id.Btn_IniOffmap).performClick();
        return Screens.next(menu, OffmapIni.class);
    }

    /** off/offA with its title, a 40x20 picture and the given corners (left lat, lon, right lat, lon). */
    private File map(String... corners) throws Exception {
        // mkdirs also creates off itself when it does not yet exist.
        File dir = new File(off, "offA");
        dir.mkdirs();
        write(dir, "filedtl.txt", "テスト地図");
        jpeg(new File(dir, "img_map.jpg"));
        // Corners are written in this order, and fewer arguments leave the later files absent. For
        // example, map() with no arguments writes no corner file, which missingCornerAndBadInput
        // relies on. More than four arguments would overrun names.
        String[] names = {"left_lat.txt", "left_lon.txt", "right_lat.txt", "right_lon.txt"};
        for (int i = 0; i < corners.length; i++) {
            write(dir, names[i], corners[i]);
        }
        return dir;
    }

    private static void write(File dir, String name, String text) throws Exception {
        Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File dir, String name) throws Exception {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
    }

    private static File jpeg(File f) throws Exception {
        // An all-black 40x20 RGB image; its width of 40 and its 2:1 shape are what the picture
        // asserts check.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    /** Hands the child's result back to the screen that started it. */
    private static void answer(Activity caller, Activity child) {
        // The child's own start intent serves as the request, so Robolectric matches the result to
        // the caller's pending startActivityForResult.
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    /** The picture OfflinemapIniMain's 200 ms timer puts in Image_Offmap. */
    private static Bitmap picture(Activity a) throws Exception {
        ImageView v = a.findViewById(R.id.Image_Offmap);
        // Polls up to 100 times 50 ms, about 5 s, idling the main looper so that work posted by
        // the timer runs. It stops early once a drawable is set.
        for (int i = 0; i < 100 && v.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(v.getDrawable());
        // Assumes the screen sets a BitmapDrawable; any other drawable would fail the cast.
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    @Test
    public void addingAMapRunsThePickerChainAndSavesThePicture() throws Exception {
        menu();
        OffmapIni list = list();
        list.findViewById(R.id.Btn_IniOffmapAddImage).performClick();
        // off was empty before the click, so the only entry is the new folder, named "off"
        // followed by 14 digits.
        String no = off.list()[0];
        assertTrue(no, no.matches("off\\d{14}"));
        assertTrue(((ListView) list.findViewById(R.id.OffLineMaplist)).getItemAtPosition(0).toString().endsWith(" 地図"));

        // The add click starts OfflinemapIniMain, which finishes at once. Answering it makes the
        // list start GalalySave.
        OfflinemapIniMain added = Screens.next(list, OfflinemapIniMain.class);
        assertTrue(added.isFinishing());
        answer(list, added);
        GalalySave save = Screens.next(list, GalalySave.class);
        // GalalySave asks for a picture with GET_CONTENT. The test answers with a file URI to a
        // real JPEG in a tmp folder beside off.
        Intent pick = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File jpg = jpeg(new File(off.getParentFile(), "tmp/pick.jpg"));
        shadowOf(save).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
        // The picked picture is copied into the new folder as img_map.jpg.
        assertTrue(new File(off, no + "/img_map.jpg").length() > 0);

        // Answering the save screen makes the list reopen OfflinemapIniMain, which shows the
        // 40-pixel-wide picture.
        answer(list, save);
        OfflinemapIniMain shown = Screens.next(list, OfflinemapIniMain.class);
        assertEquals(40, picture(shown).getWidth());
    }

    @Test
    public void detailShowsRotatedPictureAndCornersRotatesEnablesAndDeletes() throws Exception {
        menu();
        File dir = map("33.460000", "129.950000", "33.440000", "129.980000");
        // A roll of 90 makes the detail rotate the picture, so the 40x20 JPEG is shown 20 wide and
        // 40 high.
        write(dir, "map_roll.txt", "90");
        OffmapIni list = list();
        ListView lv = list.findViewById(R.id.OffLineMaplist);
        assertEquals("テスト地図", lv.getItemAtPosition(0));
        shadowOf(lv).performItemClick(0);
        Intent open = shadowOf(list).getNextStartedActivity();
        // Kept as a controller so that pause() can be driven later; the marker appears only after
        // the pause.
        ActivityController<OfflinemapIniMain> c = Robolectric.buildActivity(OfflinemapIniMain.class, open).setup();
        OfflinemapIniMain main = c.get();
        assertEquals("Lat:33.460000 Lon:129.950000", text(main, R.id.Txt_IniOffmapSet_LeftTop));
        assertEquals("Lat:33.440000 Lon:129.980000", text(main, R.id.Txt_IniOffmapSet_LowerRight));
        Bitmap shown = picture(main);
        assertEquals(20, shown.getWidth());
        assertEquals(40, shown.getHeight());

        // Each press adds 90 to the stored roll: 90 becomes 180.
        main.findViewById(R.id.Btn_IniOffmapSet_xroll).performClick();
        assertEquals("180", read(dir, "map_roll.txt"));
        // Switching the toggle on, then back and pause, creates the marker named offA plus the
        // four corners.
        main.findViewById(R.id.Tgb_offmap_sw).performClick();
        main.onBackPressed();
        c.pause();
        assertTrue(new File(ofl, "offA_33.460000_129.950000_33.440000_129.980000").exists());

        answer(list, main);
        // Reopening from the list reads the enabled state back, so the toggle comes up checked.
        shadowOf(lv).performItemClick(0);
        OfflinemapIniMain again = Screens.next(list, OfflinemapIniMain.class);
        assertTrue(((ToggleButton) again.findViewById(R.id.Tgb_offmap_sw)).isChecked());
        // Delete removes the map folder and its marker, leaving ofl empty.
        again.findViewById(R.id.Btn_IniOffmapSet_Delete).performClick();
        assertFalse(dir.exists());
        assertEquals(0, ofl.list().length);
    }

    @Test
    public void registeringACornerSavesTheCameraCentreAndEnablesTheMap() throws Exception {
        menu();
        File dir = map("33.460000", "129.950000", "33.440000", "129.980000");
        OffmapIni list = list();
        shadowOf((ListView) list.findViewById(R.id.OffLineMaplist)).performItemClick(0);
        OfflinemapIniMain main = Screens.next(list, OfflinemapIniMain.class);
        // The set screen starts from the stored lower-right corner, so latitude shows 33.440000.
        main.findViewById(R.id.Btn_IniOffmapSet_LowerRight).performClick();
        OfflinemapIniMainSet set = Screens.next(main, OfflinemapIniMainSet.class);
        EditText lat = set.findViewById(R.id.txt_offmap10_lat_text);
        EditText lon = set.findViewById(R.id.txt_offmap10_lon_text);
        assertEquals("33.440000", lat.getText().toString());

        lat.setText("33.5");
        lon.setText("130.25");
        // OK moves the map camera to the typed position, so the camera longitude becomes 130.25.
        set.findViewById(R.id.Btn_OK).performClick();
        MapFragment map = (MapFragment) set.getFragmentManager().findFragmentById(R.id.map);
        assertEquals(130.25, map.getMap().getCameraPosition().target.longitude, 0);
        // Each up press adds 0.0001 to latitude and formats it with six decimals: 33.5 becomes
        // 33.500100.
        set.findViewById(R.id.Btn_TgwMapanoUp).performClick();
        assertEquals("33.500100", lat.getText().toString());
        // Registering writes right_lat.txt, writes a marker with the new corners in six-decimal
        // form, and finishes the screen.
        set.findViewById(R.id.Btn_IniOffmapInputReg).performClick();
        assertTrue(set.isFinishing());
        assertEquals("33.500100", read(dir, "right_lat.txt"));
        assertTrue(new File(ofl, "offA_33.460000_129.950000_33.500100_130.250000").exists());

        // On return, the detail refreshes the lower-right text, and the toggle shows the map as
        // enabled.
        answer(main, set);
        assertEquals("Lat:33.500100 Lon:130.250000", text(main, R.id.Txt_IniOffmapSet_LowerRight));
        assertTrue(((ToggleButton) main.findViewById(R.id.Tgb_offmap_sw)).isChecked());
    }

    /** A corner with no file starts at the GPS position, bad input registers nothing, a missing corner stays empty in the marker. */
    @Test
    public void missingCornerAndBadInput() throws Exception {
        menu();
        File dir = map();
        // With no corner files, these GPS strings become the set screen's starting values.
        pd.Gps_CoordinateLatString(new StringBuffer("33.45"));
        pd.Gps_CoordinateLonString(new StringBuffer("129.97"));
        OffmapIni list = list();
        shadowOf((ListView) list.findViewById(R.id.OffLineMaplist)).performItemClick(0);
        OfflinemapIniMain main = Screens.next(list, OfflinemapIniMain.class);
        main.findViewById(R.id.Btn_IniOffmapSet_LeftTop).performClick();
        OfflinemapIniMainSet set = Screens.next(main, OfflinemapIniMainSet.class);
        EditText lat = set.findViewById(R.id.txt_offmap10_lat_text);
        assertEquals("33.45", lat.getText().toString());
        assertEquals("129.97", text(set, R.id.txt_offmap10_lon_text));

        // A non-numeric latitude makes registering show an alert, keep the screen open, and write
        // no marker.
        lat.setText("abc");
        set.findViewById(R.id.Btn_OK).performClick();
        set.findViewById(R.id.Btn_IniOffmapInputReg).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(set.isFinishing());
        assertEquals(0, ofl.list().length);

        // Valid input registers. The right corner has no files, so the marker name ends with two
        // empty fields.
        lat.setText("33.5");
        set.findViewById(R.id.Btn_OK).performClick();
        set.findViewById(R.id.Btn_IniOffmapInputReg).performClick();
        assertTrue(new File(ofl, "offA_33.500000_129.970000__").exists());
    }

    /** Leaving a corner screen unregistered keeps the toggle as set; a pick that is no picture keeps the old one. */
    @Test
    public void toggleAndPictureSurviveAnUnfinishedStep() throws Exception {
        menu();
        File dir = map("33.460000", "129.950000", "33.440000", "129.980000");
        OffmapIni list = list();
        shadowOf((ListView) list.findViewById(R.id.OffLineMaplist)).performItemClick(0);
        OfflinemapIniMain main = Screens.next(list, OfflinemapIniMain.class);
        // The toggle is switched on, then the corner screen is left with back and no registration.
        main.findViewById(R.id.Tgb_offmap_sw).performClick();
        main.findViewById(R.id.Btn_IniOffmapSet_LeftTop).performClick();
        OfflinemapIniMainSet set = Screens.next(main, OfflinemapIniMainSet.class);
        set.onBackPressed();
        answer(main, set);
        assertTrue(((ToggleButton) main.findViewById(R.id.Tgb_offmap_sw)).isChecked());

        long size = new File(dir, "img_map.jpg").length();
        // The get-image button finishes the detail. Answering it makes the list start GalalySave,
        // the same chain as adding a map.
        main.findViewById(R.id.Btn_IniOffmapGetImage).performClick();
        answer(list, main);
        GalalySave save = Screens.next(list, GalalySave.class);
        File txt = new File(off.getParentFile(), "tmp/pick.jpg");
        write(txt.getParentFile(), txt.getName(), "no picture");
        // With invalid image data disallowed, decoding the text file fails, so the picture is
        // rejected and img_map.jpg keeps its old size.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        shadowOf(save).receiveResult(shadowOf(save).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(txt)));
        assertEquals(size, new File(dir, "img_map.jpg").length());
    }
}
