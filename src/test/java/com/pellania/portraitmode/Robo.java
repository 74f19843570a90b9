/*
 * Shared helpers for the Robolectric tests. start() resets the static state a real new process
 * would not have, registers the media content provider and brings MainActivity to resumed.
 * waitFor() drains the main looper in a loop while background threads work, until a condition
 * holds or 20 s pass. The remaining helpers find the current navigation screen, draw a test
 * portrait, write PNG files and save window snapshots.
 */
package com.pellania.portraitmode;

import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.imaging.EditorViewModel;
import androidx.navigation.fragment.NavHostFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** What the tests share: the app started as a user starts it, waiting for its background work, test images. */
public final class Robo {
    /**
     * Only static helpers; no instances.
     */
    private Robo() {
    }

    public static ActivityController<MainActivity> start() {
        // The library caches one view-model factory holding the first test's Application.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        // A new process starts without the last test's photo and flags.
        EditorViewModel.cachedImage = null;
        // The chained assignment sets all four flags to false.
        EditorViewModel.maskChanged = EditorViewModel.segmentationApplied = EditorViewModel.unsavedChanges = EditorViewModel.multiTouch = false;
        // Registers the provider under the "media" authority, so the app's queries to that
        // authority reach it.
        Robolectric.setupContentProvider(media.MediaStoreStandIn.class, "media");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets work posted during setup run before the test starts clicking.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** The fragment the navigation host shows now. */
    public static Fragment screen(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_content_main);
        // The primary navigation fragment of the host's child manager is the current destination,
        // or null if none is set.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Lets the main looper and the background dispatchers run until the condition holds (at most 20 s). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // A wall-clock deadline, because the background work runs on real threads, not on
        // Robolectric's paused clock.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Draining the looper on each pass applies results that background threads posted back
            // to the main thread.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // A short sleep gives the background threads time to progress between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // fail throws an AssertionError that names what never happened.
        fail("Timed out waiting for " + what);
    }

    /** A photo with a "person": a light ellipse in the middle of a dark, striped background. */
    public static Bitmap portrait(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        for (int x = 0; x < width; x += 8) {
            // Stripes 8 px wide that alternate with x: 0 is green, 8 red, 16 green again.
            paint.setColor(x % 16 == 0 ? Color.rgb(20, 60, 20) : Color.rgb(200, 40, 40));
            canvas.drawRect(x, 0, x + 8, height, paint);
        }
        paint.setColor(Color.rgb(240, 220, 200));
        // For 240 by 320 the oval spans x 72 to 168 and y 64 to 288.
        canvas.drawOval(width * 0.3f, height * 0.2f, width * 0.7f, height * 0.9f, paint);
        return bitmap;
    }

    public static File writePng(Bitmap bitmap, File file) throws IOException {
        // Creates missing folders such as gallery/; if the folder already exists, mkdirs returns
        // false and nothing changes.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect and the file decodes to the same
            // pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A picture of the window, for a person to look at (target/<name>.png). */
    public static void snapshot(MainActivity activity, String name) throws IOException {
        View window = activity.getWindow().getDecorView();
        // The decor view must already be laid out; createBitmap throws for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The folder comes from the snapshots system property and defaults to target.
        writePng(bitmap, new File(System.getProperty("snapshots", "target"), name + ".png"));
    }
}
