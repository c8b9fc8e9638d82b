/*
 * Launches GameActivity on a 360x640 dp xxhdpi screen with native graphics and lets two seconds of
 * main-looper time pass. It then measures, lays out and draws the window's decor view into a
 * bitmap and writes it to target/start-screen.png. Measure and layout must come before draw,
 * because a view that was never laid out has zero size and draws nothing.
 */
package com.galnono.android.game.minesweeper;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.galnono.android.game.minesweeper.activity.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the game the way the Android host does (App, then GameActivity) and saves the first screen
 * as a PNG. Not part of the default test run: the README's start command runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartGame {

    @Test
    public void start() throws Exception {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Advances the paused looper's clock by two seconds, so delayed startup tasks due in that
        // time run before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Exact measure specs force the decor view to the full display. For example, 360 dp at
        // xxhdpi (factor 3) gives 1080 pixels across.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and mkdirs creates target if it is
        // missing. PNG is lossless, so the quality value 100 has no effect.
        File out = new File("target", "start-screen.png").getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("First screen saved to " + out);
    }
}
