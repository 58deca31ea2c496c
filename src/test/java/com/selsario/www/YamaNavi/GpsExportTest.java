/*
 * Robolectric tests of exporting a log. GpsExport writes GPX, KML, a JS data file, two HTML pages
 * and marker images into the log folder, then starts SubCreateZip, which packs them into
 * <log>.zip. Once the zip screen returns, a send intent with the zip follows, then an end dialog.
 * Logs come from DataListTest.makeLog, and export calls PlaybackTest.run(2500) after setup before
 * files are checked. Other cases: a log name without a time, no gpslog.txt, leaving early, and
 * memo text with markup characters.
 */
package com.selsario.www.YamaNavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GpsExportTest {

    private static GpsExport export(Activity from) throws InterruptedException {
        GpsExport export = Robolectric.buildActivity(GpsExport.class, new Intent(from, GpsExport.class)).setup().get();
        PlaybackTest.run(2500);
        return export;
    }

    @Test
    public void exportWritesTheFilesZipsThemAndMails() throws Exception {
        Activity menu = Screens.menu();
        File dir = DataListTest.makeLog(DataListTest.NO, DataListTest.ROWS);
        GpsExport export = export(menu);

        String gpx = DataListTest.read(new File(dir, "gpslog.gpx"));
        // The GPX header time is the log name's 14-digit time in ISO form.
        assertTrue(gpx.contains("<time>2024-01-02T03:04:05</time>"));
        // One trkpt per gpslog row; split yields one more piece than matches, hence minus one.
        assertEquals(5, gpx.split("<trkpt ").length - 1);
        // Each item becomes a waypoint with its elevation, a name made of the formatted time and
        // kind, an ISO time, and the memo text as cmt.
        assertTrue(gpx.contains("<wpt lat=\"33.4500\" lon=\"129.9700\">\n  <ele>5.0</ele>\n"
                + "  <name>2024.01.02 03:04:10 memo</name>\n  <time>2024-01-02T03:04:10</time>\n  <cmt>山車が来た</cmt>"));
        assertTrue(gpx.endsWith("</gpx>\n"));
        String kml = DataListTest.read(new File(dir, "gpslog.kml"));
        // KML coordinates put longitude before latitude.
        assertTrue(kml.contains("129.9730,33.4530") && kml.contains("山車が来た") && kml.endsWith("</kml>\n"));
        String js = DataListTest.read(new File(dir, "gpslog.js"));
        // The JS arrays count rows from 0, so the fifth row is index 4.
        assertTrue(js.contains("newLat[4] = 33.4530"));
        for (String page : new String[] {"gpslog.html", "gpslogmb.html"}) {
            String html = DataListTest.read(new File(dir, page));
            // Both pages embed the whole JS text.
            assertTrue(page, html.contains(js) && html.endsWith("</html>\n"));
        }
        // makeLog writes no marker images, so this one comes from the export.
        assertTrue(new File(dir, "usrmk_camera.png").length() > 0);

        // The export's next intent starts the zip screen, which finishes by itself once its work
        // is done.
        Intent zip = shadowOf(export).getNextStartedActivity();
        SubCreateZip zipper = Robolectric.buildActivity(SubCreateZip.class, zip).setup().get();
        PlaybackTest.run(2500);
        assertTrue(zipper.isFinishing());
        List<String> names = new ArrayList<>();
        try (ZipFile zf = new ZipFile(new File(dir, DataListTest.NO + ".zip"))) {
            for (ZipEntry e : java.util.Collections.list(zf.entries())) {
                names.add(e.getName());
            }
        }
        for (String f : new String[] {"gpslog.gpx", "gpslog.kml", "gpslog.html", "gpslogmb.html", "usrmk_memo.png",
                DataListTest.MEMO, DataListTest.VOICE, DataListTest.PHOTO}) {
            // Entries sit under a folder named after the log.
            assertTrue(f, names.contains(DataListTest.NO + "/" + f));
        }

        // Any result from the zip screen, even RESULT_CANCELED, moves on to mailing.
        shadowOf(export).receiveResult(zip, Activity.RESULT_CANCELED, null);
        Intent send = shadowOf(export).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("file://" + new File(dir, DataListTest.NO + ".zip").getPath(),
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(export.getString(R.string.Export_End), shadowOf(end).getMessage().toString());
        end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(0);
        assertTrue(export.isFinishing());
        assertEquals("nodadta", shadowOf(export).getResultIntent().getStringExtra("ret"));
    }

    @Test
    public void sampleLogNameAndLogWithoutGpslogExport() throws Exception {
        Activity menu = Screens.menu();
        // The sample log's name holds no time: the header takes the time of the export.
        File sample = DataListTest.makeLog("11_02_cose", DataListTest.ROWS);
        export(menu);
        // Only yyyyMMdd is compared, since the time of day moves on while the export runs.
        String now = SubDate.getDateTimeStr(menu).substring(0, 8);
        String gpx = DataListTest.read(new File(sample, "gpslog.gpx"));
        assertTrue(gpx, gpx.contains("<time>" + now.substring(0, 4) + "-" + now.substring(4, 6) + "-" + now.substring(6, 8) + "T"));

        // null leaves out gpslog.txt: the track is an empty trkseg, the HTML is still complete and
        // the zip step still starts.
        File dir = DataListTest.makeLog(DataListTest.NO, null);
        GpsExport export = export(menu);
        assertTrue(DataListTest.read(new File(dir, "gpslog.gpx")).endsWith("<trkseg>\n</trkseg>\n</trk>\n</gpx>\n"));
        assertTrue(DataListTest.read(new File(dir, "gpslog.html")).endsWith("</html>\n"));
        assertEquals(SubCreateZip.class.getName(), shadowOf(export).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingBeforeTheExportOrZipStartsClosesTheSpinnerAndDropsThem() throws Exception {
        Activity menu = Screens.menu();
        File dir = DataListTest.makeLog(DataListTest.NO, DataListTest.ROWS);
        // A zip target is set so that the test can check it is never written.
        PubData.getInstance().Zipfile(new StringBuffer(new File(dir, "left.zip").getPath()));
        // Built and torn down at once: the progress dialog must close and the pending export must
        // be dropped.
        Robolectric.buildActivity(GpsExport.class, new Intent(menu, GpsExport.class)).setup().pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Robolectric.buildActivity(SubCreateZip.class, new Intent(menu, SubCreateZip.class)).setup().pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Waiting past the work's delay shows that nothing was written later.
        PlaybackTest.run(2500);
        assertFalse(new File(dir, "gpslog.gpx").exists() || new File(dir, "left.zip").exists());
    }

    @Test
    public void memoWithMarkupCharactersKeepsTheFilesWellFormed() throws Exception {
        Activity menu = Screens.menu();
        File dir = DataListTest.makeLog(DataListTest.NO, DataListTest.ROWS);
        // & and < in a memo must be escaped in the XML formats and the HTML page.
        DataListTest.write(new File(dir, DataListTest.MEMO), "山車 & 屋台 <宵>");
        export(menu);
        DocumentBuilder xml = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        // Parsing would fail on a raw & or <, and cmt reads back the original text after
        // unescaping.
        assertEquals("山車 & 屋台 <宵>", xml.parse(new File(dir, "gpslog.gpx")).getElementsByTagName("cmt").item(0).getTextContent());
        assertEquals(1, xml.parse(new File(dir, "gpslog.kml")).getElementsByTagName("Document").getLength());
        // The HTML holds the escaped entity forms.
        assertTrue(DataListTest.read(new File(dir, "gpslog.html")).contains(">\n山車 &amp; 屋台 &lt;宵&gt;\n<"));
    }
}
