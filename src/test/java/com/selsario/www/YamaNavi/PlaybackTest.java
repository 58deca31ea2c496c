/*
 * Tests the playback screens for a log built by DataListTest.makeLog: voice, photo and memo. The
 * screens step on real-time timers, so run() sleeps in 50 ms slices and idles the main looper
 * after each slice to run what the timers posted. Media info is registered for the WAV path before
 * playback, and a create listener collects each player shadow, so the test can reach the player
 * VoicePlay creates.
 */
package com.selsario.www.YamaNavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    /** Lets the screens' java.util.Timer steps (real time) post and run on the main looper. */
    static void run(long millis) throws InterruptedException {
        // For any positive millis, at least one sleep-and-idle round runs. The last round can
        // overrun the end by up to 50 ms.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** As {@link #run}, until done holds or maxMillis have passed. */
    static void runUntil(BooleanSupplier done, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        // done is checked before each 50 ms slice, so the wait can run up to one slice past
        // maxMillis.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            run(50);
        }
    }

    @Test
    public void voicePlaysAndPhotoAndMemoShowThenClose() throws Exception {
        Activity menu = Screens.menu();
        File dir = DataListTest.makeLog(DataListTest.NO, DataListTest.ROWS);
        DataSource wav = DataSource.toDataSource(new File(dir, DataListTest.VOICE).getPath());
        // A 1000 ms clip with no preparation delay, so the player can start right away.
        ShadowMediaPlayer.addMediaInfo(wav, new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        DataListDtl voice = DataListTest.open(menu, 1);
        voice.findViewById(R.id.Btn_VoiceRun).performClick();
        VoicePlay play = Screens.next(voice, VoicePlay.class);
        // The most recently created player is the one VoicePlay made.
        ShadowMediaPlayer mp = players.get(players.size() - 1);
        assertEquals(wav, mp.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, mp.getState());
        // VoicePlay starts playback and then finishes itself.
        assertTrue(play.isFinishing());

        DataListDtl photo = DataListTest.open(menu, 2);
        photo.findViewById(R.id.Btn_CameraKakudai).performClick();
        CameraPlay camera = Screens.next(photo, CameraPlay.class);
        // CameraPlay shows the log's photo, which is 40 pixels wide.
        Bitmap shown = ((BitmapDrawable) ((ImageView) camera.findViewById(R.id.Image_Camera)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());

        // WritingPlay takes the memo path from PubData, not from its intent, so the path is set
        // first.
        PubData.getInstance().PrevMemofile(new StringBuffer(new File(dir, DataListTest.MEMO).getPath()));
        WritingPlay memo = Robolectric.buildActivity(WritingPlay.class, new Intent(menu, WritingPlay.class)).setup().get();
        assertEquals("山車が来た", ((TextView) memo.findViewById(R.id.Text_Writing)).getText().toString());
        assertFalse(memo.isFinishing() || camera.isFinishing());
        // After about 5.5 s both screens have closed on their own, and the memo screen returns
        // "stop" in subret.
        run(5500);
        assertTrue(memo.isFinishing() && camera.isFinishing());
        assertEquals("stop", shadowOf(memo).getResultIntent().getStringExtra("subret"));
    }
}
