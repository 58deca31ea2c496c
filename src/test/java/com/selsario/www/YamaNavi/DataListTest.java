/*
 * Robolectric tests for the item list of one GPS log and its detail screen. makeLog writes a log
 * folder with a memo, a voice file, a photo, an annotation file and optional gpslog rows, then
 * points PubData at it. list starts DataList and returns its ListView; open clicks a row and takes
 * the DataListDtl that click starts. The tests check labels and order, the detail for each item
 * kind, the queued address lookup and mail intent, and the sample and empty logs.
 */
package com.selsario.www.YamaNavi;

import static com.selsario.www.YamaNavi.Screens.googleMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class DataListTest {

    /**
     * Log folder name: "gps" followed by a 14-digit time.
     */
    static final String NO = "gps20240102030405";
    /**
     * Item names carry the kind, a 14-digit time, latitude, longitude and altitude, joined by
     * underscores; the list label is built from that time and the kind prefix.
     */
    static final String MEMO = "memo_20240102030410_33.4500_129.9700_5.0.txt";
    static final String VOICE = "voice_20240102030420_33.4510_129.9710_6.0.wav";
    static final String PHOTO = "img_20240102030430_33.4520_129.9720_7.0.jpg";
    /**
     * Rows: lat, lon, altitude, course, speed, kind, item file, time, then two more numbers; only
     * the three rows that name an item file are expected in the list.
     */
    static final String ROWS = "33.4490,129.9690,4.0,90,1.5,gps,,20240102030405,5,8\n"
            + "33.4500,129.9700,5.0,90,2.0,memo," + MEMO + ",20240102030410,5,8\n"
            + "33.4510,129.9710,6.0,90,2.5,voice," + VOICE + ",20240102030420,5,8\n"
            + "33.4520,129.9720,7.0,90,3.0,camera," + PHOTO + ",20240102030430,5,8\n"
            + "33.4530,129.9730,12.0,90,4.0,gps,,20240102030505,5,8\n";

    /** A log under gps/ as GpsMap leaves it (gpslog.txt may be null), selected as FileDtl selects it. */
    static File makeLog(String no, String gpslog) throws Exception {
        PubData pd = PubData.getInstance();
        // mkdirs leaves an existing folder and its files in place, so reusing a name keeps
        // whatever an earlier call wrote there.
        File dir = new File(pd.MainDirPath() + "/" + pd.MainAppGpsDir() + "/" + no);
        dir.mkdirs();
        write(new File(dir, MEMO), "山車が来た");
        Files.write(new File(dir, VOICE).toPath(), new byte[] {0, 1, 2, 3});
        // A 40x20 JPEG; the photo test expects it shown 20 wide and 40 high, turned.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", new File(dir, PHOTO));
        // One annotation row per gpslog row, each with its icon name; only the memo row names its
        // file.
        write(new File(dir, "anolog.txt"), "33.4490,129.9690,,,0,usermk2.png,,90\n"
                + "33.4500,129.9700,MEMO,,1,usrmk_memo.png," + MEMO + ",0\n"
                + "33.4510,129.9710,VOICE,,2,usrmk_voice.png,,0\n"
                + "33.4520,129.9720,CAMERA,,3,usrmk_camera.png,,0\n"
                + "33.4530,129.9730,,,0,usermk2.png,,90\n");
        // null skips gpslog.txt, giving a log with items but no track; GpsExportTest uses this.
        if (gpslog != null) {
            write(new File(dir, "gpslog.txt"), gpslog);
        }
        // The current folder and both list numbers now name this log, so the last makeLog call
        // decides which log the screens open.
        pd.CurGpsDir(new StringBuffer(dir.getPath()));
        pd.FileListNo(new StringBuffer(no));
        pd.SelFileListNo(new StringBuffer(no));
        return dir;
    }

    static void write(File f, String s) throws Exception {
        Files.write(f.toPath(), s.getBytes(StandardCharsets.UTF_8));
    }

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private static ListView list(Activity menu) {
        // setup drives DataList through create, start and resume before the ListView is looked up.
        DataList list = Robolectric.buildActivity(DataList.class, new Intent(menu, DataList.class)).setup().get();
        return list.findViewById(R.id.datalist_list);
    }

    static DataListDtl open(Activity menu, int row) {
        ListView lv = list(menu);
        // The row index serves as both position and id; no child view is passed.
        lv.performItemClick(null, row, row);
        // The list's own context is the DataList activity, whose next started activity is the
        // detail screen.
        return Screens.next((Activity) lv.getContext(), DataListDtl.class);
    }

    @Test
    public void listsItemsByTimeAndOpensTheirDetail() throws Exception {
        Activity menu = Screens.menu();
        File dir = makeLog(NO, ROWS);
        ListView lv = list(menu);
        // Five rows but three entries, because the two plain gps rows carry no item file.
        assertEquals(3, lv.getAdapter().getCount());
        // Labels are the item time as yyyy.MM.dd HH:mm:ss plus the file's kind prefix, in time
        // order; the photo shows as img.
        assertEquals("2024.01.02 03:04:10:memo", lv.getAdapter().getItem(0));
        assertEquals("2024.01.02 03:04:20:voice", lv.getAdapter().getItem(1));
        assertEquals("2024.01.02 03:04:30:img", lv.getAdapter().getItem(2));

        lv.performItemClick(null, 1, 1);
        Intent next = shadowOf((Activity) lv.getContext()).getNextStartedActivity();
        assertEquals(DataListDtl.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("mode"));
        // Clicking also leaves the item's file path and its latitude in PubData for the detail
        // screen to read.
        assertEquals(new File(dir, VOICE).getPath(), "" + PubData.getInstance().PrevVoicefile());
        assertEquals("33.4510", "" + PubData.getInstance().Gps_CoordinateLatString());
    }

    @Test
    public void sampleLogIsListedAndAnEmptyLogSaysNoData() throws Exception {
        Activity menu = Screens.menu();
        PubData pd = PubData.getInstance();
        // The sample log's memos carry "xxxxxxxxxxxxxx" where the time goes; a dated memo sorts first.
        File sample = new File(pd.MainDirPath() + "/" + pd.MainAppGpsDir() + "/11_02_cose");
        write(new File(sample, MEMO), "memo");
        pd.CurGpsDir(new StringBuffer(sample.getPath()));
        ListView lv = list(menu);
        // 14 entries: the sample log's 13 plus the added memo, which sorts ahead of the sample's
        // placeholder times.
        assertEquals(14, lv.getAdapter().getCount());
        assertEquals("2024.01.02 03:04:10:memo", lv.getAdapter().getItem(0));
        assertEquals("xxxx.xx.xx xx:xx:xx:memo", lv.getAdapter().getItem(13));

        File empty = new File(pd.MainDirPath() + "/" + pd.MainAppGpsDir() + "/gps20240101000000");
        empty.mkdirs();
        pd.CurGpsDir(new StringBuffer(empty.getPath()));
        list(menu);
        // An empty log folder brings up an alert with the no-data message instead of a list.
        assertEquals(menu.getString(R.string.string_Nondata),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void memoDetailShowsTextMapAddressAndMails() throws Exception {
        Activity menu = Screens.menu();
        File dir = makeLog(NO, ROWS);
        DataListDtl dtl = open(menu, 0);
        // Row 0 is the memo: the text file's content and its formatted time are shown, the write
        // frame is visible and the camera frame is hidden.
        assertEquals("山車が来た", ((TextView) dtl.findViewById(R.id.txt_memo)).getText().toString());
        assertEquals("2024.01.02 03:04:10", ((TextView) dtl.findViewById(R.id.txt_date)).getText().toString());
        assertEquals(View.VISIBLE, dtl.findViewById(R.id.FrameLayout_write_futta).getVisibility());
        assertEquals(View.GONE, dtl.findViewById(R.id.FrameLayout_camera_futta).getVisibility());
        GoogleMap map = googleMap(dtl);
        // The map centres on the memo's latitude 33.45 at zoom 15 with one marker.
        assertEquals(33.45, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(15f, map.getCameraPosition().zoom, 0f);
        assertEquals(1, map.getMarkers().size());

        // The lookup is queued; once it has stored the address, the mail button shows and sends it.
        String key = NO + "_33.4500_129.9700_adr.txt";
        // The request file is named log name, item latitude, item longitude, then _adr.txt, under
        // MainAppGioDir.
        assertTrue(new File(PubData.getInstance().MainDirPath() + "/" + PubData.getInstance().MainAppGioDir(), key).exists());
        // The answer is read back from the log folder under the same name when the mail button is
        // pressed.
        write(new File(dir, key), "福岡県唐津市");
        dtl.findViewById(R.id.Btn_MemoSendMail).performClick();
        assertEquals("福岡県唐津市", ((TextView) dtl.findViewById(R.id.txt_adr)).getText().toString());
        // The started activity is a chooser; the ACTION_SEND intent rides inside its EXTRA_INTENT.
        Intent send = shadowOf(dtl).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("file://" + new File(dir, MEMO).getPath(), send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // Mail body: memo text, a blank line, then the Date and Adr lines.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("山車が来た\n\nDate:2024.01.02 03:04:10\nAdr:福岡県唐津市"));
    }

    @Test
    public void voiceAndPhotoDetailsShowPlayImageAndTurnedPhoto() throws Exception {
        Activity menu = Screens.menu();
        File dir = makeLog(NO, ROWS);
        DataListDtl voice = open(menu, 1);
        assertEquals(View.VISIBLE, voice.findViewById(R.id.FrameLayout_voice_futta).getVisibility());
        // A voice item still shows an image.
        assertTrue(((ImageView) voice.findViewById(R.id.Image_image)).getDrawable() != null);

        // The 40x20 JPEG from makeLog comes back 20 wide and 40 high.
        Bitmap photo = ((BitmapDrawable) ((ImageView) open(menu, 2).findViewById(R.id.Image_image)).getDrawable()).getBitmap();
        assertEquals(20, photo.getWidth());
        assertEquals(40, photo.getHeight());

        // A photo that cannot be decoded leaves the image empty.
        write(new File(dir, PHOTO), "not a photo");
        // Robolectric otherwise turns any bytes into a bitmap; with this off, the text file fails
        // to decode.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // The drawable is still a BitmapDrawable, but its bitmap is null.
        assertNull(((BitmapDrawable) ((ImageView) open(menu, 2).findViewById(R.id.Image_image)).getDrawable()).getBitmap());
    }
}
