/*
 * Walks the app's chain of screens in one test and keeps the clock moving so that delayed starts
 * fire. Each round idles the main looper, prints the visible texts through printTexts and draws
 * the window to a PNG through save. It then builds the activity named by the intent that the
 * current screen started. The walk ends after ten screens, when a screen started nothing with a
 * component, or when building the next screen throws; NATIVE graphics mode makes the drawing give
 * real pixels.
 */
package com.selsario.www.YamaNavi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric as its launcher would, with the user allowing the permissions:
 * MainActivity, its delayed start, then each screen that the previous one started. Prints each
 * screen's shown texts and saves a PNG of it under target/screens/.
 * Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted before any activity is built, so checks made in onCreate
        // already see them allowed.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File dir = new File("target/screens");
        dir.mkdirs();
        // n numbers the PNG files, for example 1_MainActivity.png, and its cap of ten ends a loop
        // of screens that keep starting each other.
        for (int n = 1; activity != null && n <= 10; n++) {
            // Advancing the clock by three seconds runs delayed tasks, such as MainActivity's
            // delayed start, before the started intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            System.out.println("== " + n + " " + activity.getClass().getSimpleName());
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            save(root, new File(dir, n + "_" + activity.getClass().getSimpleName() + ".png"));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            try {
                // asSubclass throws ClassCastException for a class that is not an Activity, and
                // setup() passes on the new screen's own exceptions; both are RuntimeExceptions,
                // so either one ends the walk with a message instead of failing the test.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            } catch (RuntimeException e) {
                System.out.println("== " + next.getComponent().getShortClassName() + " did not start: " + e);
                break;
            }
        }
    }

    /**
     * Walks depth first. A view that is not VISIBLE is skipped with its whole subtree, since
     * nothing under it shows, and empty texts are left out; Buttons are TextViews, so their labels
     * print too.
     */
    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static void save(View view, File file) throws Exception {
        // A view that has not been laid out has width 0, and createBitmap rejects a zero size, so
        // the view is first measured and laid out at exactly 480 by 800.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 480, 800);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  -> " + file);
    }
}
