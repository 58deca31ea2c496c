/*
 * Tests the one-line memo presets, which are stored as text files in the "one" folder under the
 * main data directory. presets() opens WritingMemoOne with the extra the settings item sends.
 * detail() completes one round trip to WritingMemoOneDtl: it takes the list's pending request,
 * fills in the text, presses a button and hands the result back. The two default presets are
 * one00000000000000.txt and one00000000000005.txt, and an added preset gets a file named "one", 14
 * digits and ".txt".
 */
package com.selsario.www.YamaNavi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** One-line memo presets, started as the settings item act_preference_writing starts them. */
@RunWith(RobolectricTestRunner.class)
public class OneLineMemoTest {

    private static WritingMemoOne presets(Activity from) {
        Intent intent = new Intent(from, WritingMemoOne.class);
        intent.putExtra("dsp", "newadd");
        return Robolectric.buildActivity(WritingMemoOne.class, intent).setup().get();
    }

    private static String item(WritingMemoOne one, int i) {
        return (String) ((ListView) one.findViewById(R.id.MemoOnelist)).getItemAtPosition(i);
    }

    /** Opens the detail screen the list started, types the text if any, presses the button and returns its result. */
    private static void detail(WritingMemoOne one, String text, int button) {
        // Takes the request the last click started, so each detail() call needs a preceding add or
        // item click.
        IntentForResult req = shadowOf(one).getNextStartedActivityForResult();
        WritingMemoOneDtl dtl = Robolectric.buildActivity(WritingMemoOneDtl.class, req.intent).setup().get();
        if (text != null) {
            ((EditText) dtl.findViewById(R.id.Edit_WrtView)).setText(text);
        }
        dtl.findViewById(button).performClick();
        // Both the save button and the delete button finish the detail, and this check holds for
        // both.
        assertTrue(dtl.isFinishing());
        shadowOf(one).receiveResult(req.intent, shadowOf(dtl).getResultCode(), shadowOf(dtl).getResultIntent());
    }

    @Test
    public void addEditAndDeletePreset() throws Exception {
        Activity menu = Screens.menu();
        File dir = new File(PubData.getInstance().MainDirPath() + "/one");
        WritingMemoOne one = presets(menu);
        ListView list = one.findViewById(R.id.MemoOnelist);
        // Only the two default presets are listed at first.
        assertEquals(2, list.getCount());
        assertEquals("到着しました", item(one, 0));
        assertEquals("出発しました", item(one, 1));

        one.findViewById(R.id.Btn_IniWritingAddImage).performClick();
        // A new preset is listed first, ahead of the defaults, so the count becomes 3.
        detail(one, "休憩", R.id.Btn_WrtStart);
        assertEquals(3, list.getCount());
        assertEquals("休憩", item(one, 0));
        // The filter skips both default files, since each begins with one000000000000, leaving
        // only the added file.
        String name = dir.list((d, n) -> !n.startsWith("one000000000000"))[0];
        assertTrue(name, name.matches("one\\d{14}\\.txt"));

        // Reopening row 0 and saving overwrites the same file rather than adding another.
        list.performItemClick(null, 0, 0);
        detail(one, "休憩中", R.id.Btn_WrtStart);
        assertEquals("休憩中", SubFile.file2str(one, dir + "/" + name));
        assertEquals("休憩中", item(one, 0));

        list.performItemClick(null, 0, 0);
        // Delete needs no text; it removes the file and the list returns to two rows.
        detail(one, null, R.id.Btn_WrtDelete);
        assertFalse(new File(dir, name).exists());
        assertEquals(2, list.getCount());
    }

    @Test
    public void unreadableEntryIsDeletedNotTheFolder() {
        Activity menu = Screens.menu();
        File dir = new File(PubData.getInstance().MainDirPath() + "/one");
        String[] presets = {"one00000000000000.txt", "one00000000000005.txt"};
        // A directory with a preset's name cannot be read as a memo. Opening WritingMemo removes
        // it, and so does opening the preset list, leaving only the two defaults.
        new File(dir, "one99999999999999.txt").mkdir();
        Robolectric.buildActivity(WritingMemo.class, new Intent(menu, WritingMemo.class)).setup();
        String[] left = dir.list();
        Arrays.sort(left);
        assertArrayEquals(presets, left);

        new File(dir, "one99999999999999.txt").mkdir();
        presets(menu);
        left = dir.list();
        Arrays.sort(left);
        assertArrayEquals(presets, left);
    }
}
