/*
 * Tests WritingMemo and CameraMemo, each started on the main menu's context after fix() has filled
 * PubData's live position strings as a GPS fix would. Each memo must finish with RESULT_OK and set
 * inputdata_wrtflg to 1. It must also save a file in the current log folder under the name left in
 * DataGps_Datafile, which is a kind prefix, a stamp and the position.
 */
package com.selsario.www.YamaNavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Text and photo memos, started as GpsMap starts them. */
@RunWith(RobolectricTestRunner.class)
public class MemoTest {

    /**
     * Matches "_", 14 digits, then the latitude, longitude and altitude strings set by fix(), e.g.
     * memo_<14 digits>_33.450000_129.970000_12.000000.txt.
     */
    static final String POS = "_\\d{14}_33.450000_129.970000_12.000000";

    /** Sets the live position strings as a GPS fix does. */
    static PubData fix() {
        PubData pd = PubData.getInstance();
        pd.Gps_CoordinateLatString(new StringBuffer("33.450000"));
        pd.Gps_CoordinateLonString(new StringBuffer("129.970000"));
        pd.Gps_AltitudeString(new StringBuffer("12.000000"));
        pd.Gps_CourseString(new StringBuffer("90.0"));
        pd.Gps_SpeedString(new StringBuffer("1.5"));
        pd.Gps_HorizontalAccuracyString(new StringBuffer("10.0"));
        pd.Gps_VerticalAccuracyString(new StringBuffer("8.0"));
        return pd;
    }

    @Test
    public void textMemoSavesTypedTextWithPreset() throws Exception {
        Activity menu = Screens.menu();
        PubData pd = fix();
        WritingMemo w = Robolectric.buildActivity(WritingMemo.class, new Intent(menu, WritingMemo.class)).setup().get();
        ((EditText) w.findViewById(R.id.Edit_WrtView)).setText("山笠 ");
        ListView list = w.findViewById(R.id.MemoOnelist);
        // The preset list is expected to start with this entry.
        assertEquals("到着しました", list.getItemAtPosition(0));
        list.performItemClick(null, 0, 0);
        w.findViewById(R.id.Btn_WrtStart).performClick();

        assertTrue(w.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(w).getResultCode());
        assertEquals(1, pd.inputdata_wrtflg());
        String name = "" + pd.DataGps_Datafile();
        assertTrue(name, name.matches("memo" + POS + ".txt"));
        // The preset is appended straight after the typed text, so the typed trailing space is the
        // only separator.
        assertEquals("山笠 到着しました", SubFile.file2str(w, pd.CurGpsDir() + "/" + name));
    }

    @Test
    public void photoMemoKeepsCameraPictureInLog() throws Exception {
        Activity menu = Screens.menu();
        PubData pd = fix();
        CameraMemo c = Robolectric.buildActivity(CameraMemo.class, new Intent(menu, CameraMemo.class)).setup().get();
        // CameraMemo starts the capture request during setup.
        IntentForResult req = shadowOf(c).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, req.intent.getAction());
        File out = new File(((Uri) req.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // A JPEG is written to the EXTRA_OUTPUT path, as the camera app would.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", out);
        shadowOf(c).receiveResult(req.intent, Activity.RESULT_OK, new Intent());

        assertTrue(c.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        assertEquals(1, pd.inputdata_wrtflg());
        String name = "" + pd.DataGps_Datafile();
        assertTrue(name, name.matches("img" + POS + ".jpg"));
        // The saved image is the camera's output file itself, so the capture goes straight into
        // the log folder.
        assertEquals(new File(pd.CurGpsDir() + "/" + name), out);
        // The course from the live fix is copied into the memo's data.
        assertEquals("90.0", "" + pd.DataGps_CourseString());
    }
}
