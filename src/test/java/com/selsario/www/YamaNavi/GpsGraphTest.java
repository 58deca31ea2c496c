/*
 * Robolectric tests of the altitude, speed and distance graphs built from a log's gpslog rows.
 * totals puts into PubData the maxima and distance that FileDtl reads, and the graphs take their
 * scales from them. graph starts GpsGraph and runs PlaybackTest.run(2500) for the build. The tests
 * reach the graphs from the map preview and check scales and time labels. They also cover row
 * times missing or written differently, a log name with no time, and leaving before the build
 * finishes.
 */
package com.selsario.www.YamaNavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GpsGraphTest {

    /** The log's totals as FileDtl reads them from its files. */
    private static void totals() {
        PubData pd = PubData.getInstance();
        // Maximum altitude 12.0 m, maximum speed 4.0 m/s and distance 580 m.
        pd.SelFileMaxkoudo(new StringBuffer("12.0"));
        pd.SelFileMaxspeed(new StringBuffer("4.0"));
        pd.SelFileSumkyori(new StringBuffer("580"));
    }

    private static GpsGraph graph(Activity from) throws InterruptedException {
        GpsGraph graph = Robolectric.buildActivity(GpsGraph.class, new Intent(from, GpsGraph.class)).setup().get();
        PlaybackTest.run(2500);
        return graph;
    }

    @Test
    public void previewGraphsAltitudeSpeedAndDistance() throws Exception {
        Activity menu = Screens.menu();
        DataListTest.makeLog(DataListTest.NO, DataListTest.ROWS);
        totals();
        MapPrev prev = Robolectric.buildActivity(MapPrev.class, new Intent(menu, MapPrev.class)).setup().get();
        prev.findViewById(R.id.btn_greenmat_graph).performClick();
        GpsGraph graph = Screens.next(prev, GpsGraph.class);
        PlaybackTest.run(2500);

        GraphView koudo = graph.findViewById(R.id.Image_Koudo);
        GraphView speed = graph.findViewById(R.id.Image_Speead);
        GraphView kyori = graph.findViewById(R.id.Image_Kyori);
        assertEquals(2, koudo.GraphMaxcount);
        // graph_textarray[1] holds each graph's top value.
        assertEquals(12.0f, koudo.graph_textarray[1], 0f);
        assertEquals(4.0f, speed.graph_textarray[1], 0f);
        assertEquals(580f, kyori.graph_textarray[1], 10f);
        assertEquals("高度", koudo.Head.toString());
        // Altitude scale: top 12.0 from Maxkoudo, half 6.0.
        assertEquals("12.0/6.0", koudo.Head_Y_MAX + "/" + koudo.Head_Y_HERF);
        // Speed: 4.0 m/s times 3.6 gives 14.4 km/h, half 7.2.
        assertEquals("(km/h) 14.4/7.2", speed.Head_Y + " " + speed.Head_Y_MAX + "/" + speed.Head_Y_HERF);
        // Distance: 580 m is 0.58 km, shown with one decimal as 0.6.
        assertEquals("(km) 0.6", kyori.Head_Y + " " + kyori.Head_Y_MAX);
        // The X axis runs from the first row's HH:mm to the last row's.
        assertEquals("03:04-03:05", kyori.Head_X_MIN + "-" + kyori.Head_X_MAX);
    }

    @Test
    public void logNamesWithoutTimestampAndRowTimesMissingOrInAnotherForm() throws Exception {
        Activity menu = Screens.menu();
        // A row without its time takes the date of the log's name ("gps" + time).
        DataListTest.makeLog(DataListTest.NO, "33.4490,129.9690,4.0,90,1.5,gps,,,5,8\n");
        totals();
        // 03:04 comes from the time in the log's name, since the row has none.
        assertEquals("03:04", ((GraphView) graph(menu).findViewById(R.id.Image_Koudo)).Head_X_MIN.toString());

        // The sample log's name holds no time.
        DataListTest.makeLog("11_02_cose", DataListTest.ROWS);
        totals();
        assertEquals(2, ((GraphView) graph(menu).findViewById(R.id.Image_Koudo)).GraphMaxcount);

        // A long time that is not "yyyy-MM-dd HH:mm:ss zone" is read as it is written.
        DataListTest.makeLog(DataListTest.NO, "33.4490,129.9690,4.0,90,1.5,gps,,2024-01-02T18:30:05.000Z,5,8\n");
        totals();
        assertEquals("18:30", ((GraphView) graph(menu).findViewById(R.id.Image_Koudo)).Head_X_MIN.toString());
    }

    @Test
    public void leavingBeforeTheBuildClosesTheSpinnerAndDropsTheBuild() throws Exception {
        Activity menu = Screens.menu();
        DataListTest.makeLog(DataListTest.NO, DataListTest.ROWS);
        totals();
        ActivityController<GpsGraph> graph = Robolectric.buildActivity(GpsGraph.class, new Intent(menu, GpsGraph.class)).setup();
        // Pausing, stopping and destroying right after setup must close the spinner.
        graph.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        PlaybackTest.run(2500);
        // After the wait the graph was never filled, so GraphMaxcount stays 0.
        assertEquals(0, ((GraphView) graph.get().findViewById(R.id.Image_Koudo)).GraphMaxcount);
    }
}
