/*
 * Checks MapPrev, which shows a recorded log on the map and replays it. Each test writes a log
 * with DataListTest.makeLog and builds MapPrev on the main menu's context. replay() presses Play
 * and polls until the play bar is visible again, which is how the end of a replay is detected. The
 * end is also confirmed by the Preview_End alert. The first test checks the map before and after
 * the replay and the stop result. The second shows that a blank row does not stall the replay.
 */
package com.selsario.www.YamaNavi;

import static com.selsario.www.YamaNavi.Screens.googleMap;
import static com.selsario.www.YamaNavi.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MapPrevTest {

    /** Presses Play and waits for the replay's end dialog. */
    private static void replay(MapPrev prev, long maxMillis) throws InterruptedException {
        View play = prev.findViewById(R.id.ll_mapplay);
        prev.findViewById(R.id.btn_greenmat_mapplay).performClick();
        // Play hides the play bar while the replay runs.
        assertEquals(View.GONE, play.getVisibility());
        // runUntil waits at most maxMillis. If the time runs out, the next assertion fails instead
        // of hanging.
        PlaybackTest.runUntil(() -> play.getVisibility() == View.VISIBLE, maxMillis);
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(prev.getString(R.string.Preview_End),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void previewFitsTheLogReplaysItAndStops() throws Exception {
        Activity menu = Screens.menu();
        DataListTest.makeLog(DataListTest.NO, DataListTest.ROWS);
        MapPrev prev = Robolectric.buildActivity(MapPrev.class, new Intent(menu, MapPrev.class)).setup().get();
        GoogleMap map = googleMap(prev);
        // Before Play, the map is expected to hold 5 markers and to be centred exactly (to 1e-9)
        // on the given point at zoom 15.
        assertEquals(5, map.getMarkers().size());
        assertEquals(33.4510, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(129.9710, map.getCameraPosition().target.longitude, 1e-9);
        assertEquals(15f, map.getCameraPosition().zoom, 0f);

        replay(prev, 30000);
        // The replay is expected to have started the camera, voice and writing playback screens.
        assertEquals(CameraPlay.class.getName(), shadowOf(prev).getNextStartedActivity().getComponent().getClassName());
        assertEquals(VoicePlay.class.getName(), shadowOf(prev).getNextStartedActivity().getComponent().getClassName());
        assertEquals(WritingPlay.class.getName(), shadowOf(prev).getNextStartedActivity().getComponent().getClassName());
        // After the replay, the readouts show the last row. Note the space after "lon:" in the
        // expected text.
        assertEquals("lat:33.4530 lon: 129.9730", text(prev, R.id.PosisionView));
        assertEquals("14.4", text(prev, R.id.SpeedView));
        assertEquals("12.0", text(prev, R.id.AltitudeView));
        assertEquals("0.6", text(prev, R.id.SokuteiKyoriView));
        assertEquals("2024.01.02 03:05:05", text(prev, R.id.GpstimeView));
        assertEquals("1", text(prev, R.id.SokuteiTimeView));
        // The replay adds markers of its own, so the count goes from 5 to 10.
        assertEquals(10, map.getMarkers().size());

        prev.findViewById(R.id.btn_greenmat_gpsstop).performClick();
        assertTrue(prev.isFinishing());
        // Stop finishes the screen with the extra subret set to "stop" for its caller.
        assertEquals("stop", shadowOf(prev).getResultIntent().getStringExtra("subret"));
    }

    @Test
    public void blankLineInTheLogStillEndsTheReplay() throws Exception {
        Activity menu = Screens.menu();
        // The empty line sits between the two rows. The replay must get past it within 10 s and
        // end on the second row's position.
        DataListTest.makeLog(DataListTest.NO, "33.4490,129.9690,4.0,90,1.5,gps,,20240102030405,5,8\n\n"
                + "33.4530,129.9730,12.0,90,4.0,gps,,20240102030505,5,8\n");
        MapPrev prev = Robolectric.buildActivity(MapPrev.class, new Intent(menu, MapPrev.class)).setup().get();
        replay(prev, 10000);
        assertEquals("lat:33.4530 lon: 129.9730", text(prev, R.id.PosisionView));
    }
}
