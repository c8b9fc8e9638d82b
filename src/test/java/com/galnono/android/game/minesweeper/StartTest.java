/*
 * Launches GameActivity from a first-launch state. It checks that App handed the application to
 * the library's AppContext, that five toolbar buttons are visible with images, and that the heart,
 * countdown and diamond texts match the values in AppClock and GameSettings. It also checks that a
 * board and its field view are shown. FreshStart.reset() comes first because singletons survive
 * from one Robolectric test to the next.
 */
package com.galnono.android.game.minesweeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnono.android.game.minesweeper.activity.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.dialog.AppClock;
import app.prefs.GameSettings;
import common.AppContext;
import util.DateUtil;

/**
 * App sets the library up, and GameActivity shows the toolbar and a board.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launchShowsToolbarAndBoard() {
        FreshStart.reset();
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Advancing two seconds lets delayed startup tasks run before any view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // App.onCreate ran through: the library holds the application before GameSettings is used.
        assertSame(App.application, AppContext.context);
        assertSame(App.application, AppContext.appContext);

        for (int id : new int[]{R.id.iv_setting, R.id.iv_theme, R.id.iv_new, R.id.iv_heart, R.id.iv_diamond}) {
            ImageView button = activity.findViewById(id);
            assertTrue(button.isShown());
            assertNotNull(button.getDrawable());
        }
        TextView hearts = activity.findViewById(R.id.tv_heart_num);
        // Each text is compared with its source value, formatted the same way, so the test does
        // not depend on a particular count.
        assertEquals(String.valueOf(AppClock.getInstance().getHearts()), hearts.getText().toString());
        TextView countdown = activity.findViewById(R.id.tv_heart_time);
        // The expected countdown is the remaining milliseconds divided by 1000, in whole seconds,
        // passed through the same formatter.
        assertEquals(DateUtil.formatTime(AppClock.getInstance().getRemainingMillis(false) / 1000),
                countdown.getText().toString());
        TextView diamonds = activity.findViewById(R.id.tv_diamond_num);
        assertEquals(String.valueOf(GameSettings.getInstance().getDiamonds()), diamonds.getText().toString());

        // Both the board reference and a child in the fragment container must exist: a board field
        // without an attached fragment view would not pass.
        assertNotNull(activity.board);
        assertTrue(activity.fragmentContainer.getChildCount() > 0);
        assertTrue(activity.findViewById(R.id.field).isShown());
    }
}
