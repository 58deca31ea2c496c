/*
 * Checks that GpsMap overlays an offline map image when a fix falls inside its corners. map() lays
 * out each map as its setup screens leave it: the image, one text file per corner, and an empty
 * ofl/ marker whose name carries the folder name and corners. start() opens a new log, writes the
 * maps, then builds GpsMap directly, so the maps exist when it is created. fix() feeds fixes 60 s
 * apart and presses refresh. The checks read the overlay's visibility and the Robolectric bitmap
 * description of what was drawn.
 */
package com.selsario.www.YamaNavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfflineMapOnMapTest {

    private static final PubData P = PubData.getInstance();

    /** An enabled map as the setup screens leave it: off/<no>/img_map.jpg, the corner files and the ofl/ marker. */
    private static void map(String no, int w, int h, String llat, String llon, String rlat, String rlon) throws Exception {
        File dir = new File(P.MainDirPath() + "/off/" + no);
        dir.mkdirs();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", new File(dir, "img_map.jpg"));
        String[] names = {"left_lat", "left_lon", "right_lat", "right_lon"};
        String[] corners = {llat, llon, rlat, rlon};
        for (int i = 0; i < 4; i++) {
            // An empty corner writes no file but still leaves an empty segment in the marker name,
            // e.g. offB_33.500000_129.970000__.
            if (!corners[i].isEmpty()) {
                SubFile.data2file_new(null, corners[i], dir + "/" + names[i] + ".txt");
            }
        }
        new File(P.MainDirPath() + "/ofl/" + no + "_" + llat + "_" + llon + "_" + rlat + "_" + rlon).createNewFile();
    }

    /** Main menu, new log, then the map as FileDtl starts it; the maps are made before it starts. */
    private static GpsMap start(String[][] maps) throws Exception {
        YamaNaviActivity menu = Screens.menu();
        menu.findViewById(R.id.Btn_NewStart).performClick();
        for (String[] m : maps) {
            map(m[0], Integer.parseInt(m[1]), Integer.parseInt(m[2]), m[3], m[4], m[5], m[6]);
        }
        return Robolectric.buildActivity(GpsMap.class, new Intent(menu, GpsMap.class)).setup().get();
    }

    /**
     * sec is never reset, so each fix is stamped 60 s after the previous one, across tests too.
     */
    private static int sec = 0;

    /** A GPS fix arrives; then the map refreshes (the timetable button redraws at once). */
    private static void fix(GpsMap map, double lat, double lon) {
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(lat);
        loc.setLongitude(lon);
        loc.setAccuracy(5f);
        loc.setTime(1700000000000L + (sec += 60) * 1000L);
        shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(loc);
        // The fix is handled on the looper before the refresh click.
        Screens.idle(0);
        map.findViewById(R.id.btn_greenmat_yamasc64off).performClick();
    }

    private static boolean shown(Activity a) {
        return a.findViewById(R.id.FrameLayoutOffmap).getVisibility() == View.VISIBLE;
    }

    private static Bitmap offmap(Activity a) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.Img_Offmap)).getDrawable()).getBitmap();
    }

    @Test
    public void mapHoldingTheFixIsShownAndTakesTheMemoIcon() throws Exception {
        GpsMap map = start(new String[][] {{"off20240101120000", "40", "20", "33.460000", "129.950000", "33.440000", "129.980000"}});
        assertFalse(shown(map));
        fix(map, 33.45, 129.96);
        assertTrue(shown(map));
        Bitmap before = offmap(map);
        assertEquals(40, before.getWidth());
        String drawn = shadowOf(before).getDescription();
        // The expected x values agree with the longitude's share of the width, truncated: (129.96
        // - 129.95) / 0.03 * 40 is about 13.3, giving 13.
        assertTrue(drawn, drawn.contains("off20240101120000/img_map.jpg") && drawn.contains("usermk2 at (13,9)"));

        P.inputdata_wrtflg(1);
        P.DataGps_CoordinateLatString(new StringBuffer("33.45"));
        P.DataGps_CoordinateLonString(new StringBuffer("129.97"));
        P.DataGps_CourseString(new StringBuffer("0.0"));
        // A memo's return is handed in directly with request code 1, after setting the Data
        // strings a memo screen leaves. For 129.97 the same sum gives about 26.7, so the memo icon
        // is expected at x 26.
        map.onActivityResult(1, Activity.RESULT_OK, new Intent());
        assertTrue(shadowOf(offmap(map)).getDescription().contains("usrmk_memo at (26,9)"));
    }

    /** Corners come from the marker's name; a marker with a missing corner is never chosen; outside every map none is shown. */
    @Test
    public void mapIsChosenByItsCornersAndMissingCornerOrOutsideShowsNone() throws Exception {
        GpsMap map = start(new String[][] {
                {"offA", "40", "20", "33.460000", "129.950000", "33.440000", "129.980000"},
                {"offB", "20", "20", "33.500000", "129.970000", "", ""},
                {"offC", "30", "30", "33.420000", "129.900000", "33.400000", "129.930000"}});
        // 33.50, 129.97 lies only in offB, which lacks its right corners, so nothing is shown.
        fix(map, 33.50, 129.97);
        assertFalse(shown(map));
        // Inside offC (33.42 to 33.40, 129.90 to 129.93), so the 30-wide image is shown.
        fix(map, 33.41, 129.91);
        assertTrue(shown(map));
        assertEquals(30, offmap(map).getWidth());
        // Inside offA, so the overlay switches to its 40-wide image.
        fix(map, 33.45, 129.96);
        assertEquals(40, offmap(map).getWidth());
        // Latitude 33.43 is below offA's 33.44 and above offC's 33.42, so the overlay is hidden
        // again.
        fix(map, 33.43, 129.96);
        assertFalse(shown(map));
    }
}
