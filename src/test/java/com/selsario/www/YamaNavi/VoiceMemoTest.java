/*
 * Tests the voice memo screen. The record helper builds VoiceMemo from a calling activity, presses
 * its buttons and waits until the screen finishes with RESULT_OK. Each recording test first opens
 * the main menu and then sets the record length or the folder on the PubData that MemoTest.fix
 * returns. Where it matters, a ShadowAudioRecord source stands in for the microphone, and clearMic
 * removes it after every test.
 */
package com.selsario.www.YamaNavi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

/** Voice memo, started as GpsMap starts it; the microphone is Robolectric's AudioRecord source. */
@RunWith(RobolectricTestRunner.class)
public class VoiceMemoTest {

    @After
    public void clearMic() {
        // The source is static, so without this step one test's fake microphone would feed the
        // next test's recorder.
        ShadowAudioRecord.clearSource();
    }

    /** Starts the screen, starts recording, presses stop if asked and plays the timers until the screen closes. */
    private static VoiceMemo record(Activity from, boolean stop) throws Exception {
        VoiceMemo v = Robolectric.buildActivity(VoiceMemo.class, new Intent(from, VoiceMemo.class)).setup().get();
        v.findViewById(R.id.Btn_RecordeStart).performClick();
        if (stop) {
            v.findViewById(R.id.Btn_RecordeStop).performClick();
        }
        // Runs up to 100 rounds of 100 ms, about ten seconds in all. The real sleep lets work
        // outside the main looper go on, and idle runs whatever was posted to the main thread in
        // the meantime.
        for (int i = 0; i < 100 && !v.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(v.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(v).getResultCode());
        return v;
    }

    @Test
    public void voiceMemoRecordsSetSecondsToWav() throws Exception {
        Activity menu = Screens.menu();
        PubData pd = MemoTest.fix();
        pd.GpsVoicememoRecsec(new StringBuffer("1"));
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int off, int size, boolean blocking) {
                // The two bytes of 0x1234 differ, so the file's first bytes show the order they
                // were written in; returning size reports a full read.
                Arrays.fill(data, off, off + size, (short) 0x1234);
                try {
                    // Each read takes some real time, as it would from a microphone, so a
                    // one-second recording spans many reads.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                }
                return size;
            }
        });
        record(menu, false);

        assertEquals(1, pd.inputdata_wrtflg());
        String name = "" + pd.DataGps_Datafile();
        assertTrue(name, name.matches("voice" + MemoTest.POS + ".wav"));
        File wav = new File(pd.CurGpsDir() + "/" + name);
        AudioInputStream in = AudioSystem.getAudioInputStream(wav);
        AudioFormat f = in.getFormat();
        assertEquals(44100f, f.getSampleRate(), 0);
        assertEquals(16, f.getSampleSizeInBits());
        assertEquals(1, f.getChannels());
        assertTrue(in.getFrameLength() > 1000);
        // The header is 44 bytes and a mono 16-bit frame takes 2 bytes, so a file of 88244 bytes,
        // for example, holds 44100 frames, which is one second.
        assertEquals((wav.length() - 44) / 2, in.getFrameLength());
        byte[] first = new byte[2];
        in.read(first);
        // Little-endian order stores the sample 0x1234 as 0x34 and then 0x12.
        assertArrayEquals(new byte[] {0x34, 0x12}, first);
    }

    @Test
    public void wavHeaderFieldsForLength() {
        // With 1000 data bytes, the RIFF size is 1000 + 36 = 1036. The byte rate is 8000 × 1
        // channel × 2 bytes = 16000, and the block align is 2; the fmt size of 16 and format 1
        // mark plain PCM.
        ByteBuffer h = ByteBuffer.wrap(VoiceMemo.createHeader(8000, 1000)).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(44, h.capacity());
        assertEquals("RIFF", new String(h.array(), 0, 4));
        assertEquals(1036, h.getInt(4));
        assertEquals("WAVEfmt ", new String(h.array(), 8, 8));
        assertEquals(16, h.getInt(16));
        assertEquals(1, h.getShort(20));
        assertEquals(1, h.getShort(22));
        assertEquals(8000, h.getInt(24));
        assertEquals(16000, h.getInt(28));
        assertEquals(2, h.getShort(32));
        assertEquals(16, h.getShort(34));
        assertEquals("data", new String(h.array(), 36, 4));
        assertEquals(1000, h.getInt(40));
    }

    @Test
    public void failedSaveStillClosesScreen() throws Exception {
        Activity menu = Screens.menu();
        PubData pd = MemoTest.fix();
        // Points the memo folder at gps/nofolder, which the test expects to be missing so that
        // saving fails; record still asserts that the screen finishes with RESULT_OK.
        pd.CurGpsDir(new StringBuffer(pd.MainDirPath() + "/gps/nofolder"));
        VoiceMemo v = record(menu, true);
        assertEquals("", ((android.widget.TextView) v.findViewById(R.id.Txt_RecordeStop1)).getText().toString());
    }

    @Test
    public void failedRecordingLeavesNoMemo() throws Exception {
        Activity menu = Screens.menu();
        PubData pd = MemoTest.fix();
        pd.GpsVoicememoRecsec(new StringBuffer("1"));
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int off, int size, boolean blocking) {
                // Every read throws, so no sample is ever recorded. The screen must still close,
                // keep the write flag at 0 and leave no voice_ file behind.
                throw new IllegalStateException("microphone");
            }
        });
        record(menu, false);
        assertEquals(0, pd.inputdata_wrtflg());
        assertEquals(0, new File("" + pd.CurGpsDir()).list((d, n) -> n.startsWith("voice_")).length);
    }
}
