/*
 * Drives the diamond wallet through GameTimer on a live GameActivity and reads the stored count,
 * the toolbar text, and the number of children of the content view. The wallet starts at 9990,
 * near the 9999 cap, so a +5 fits and a +20 overflows. A notice is counted as one extra child of
 * android.R.id.content.
 */
package minesweeper.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import app.prefs.GameSettings;

import com.galnono.android.game.minesweeper.FreshStart;
import com.galnono.android.game.minesweeper.activity.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.galnono.android.game.minesweeper.R;

/**
 * The diamond wallet: credits stop at 9999 and show a notice only when asked; each change reaches
 * the toolbar count.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTimerTest {

    @Before
    public void freshSettings() {
        FreshStart.reset();
    }

    @Test
    public void creditsCapAtTheLimitAndSpendingUpdatesTheToolbar() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Runs work posted during startup, so the toolbar views exist and are settled before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView count = activity.findViewById(R.id.tv_diamond_num);
        ViewGroup content = activity.findViewById(android.R.id.content);
        GameSettings.getInstance().setDiamonds(9990);

        // Baseline child count, used to tell whether a notice view was added.
        int views = content.getChildCount();
        GameTimer.addDiamonds(activity, "", 5, false);
        assertEquals(9995, GameSettings.getInstance().getDiamonds());
        assertEquals("9995", count.getText().toString());
        assertEquals(views, content.getChildCount());

        GameTimer.addDiamonds(activity, "Bonus", 20, true);
        // 9995 + 20 = 10015, clamped to 9999.
        assertEquals(9999, GameSettings.getInstance().getDiamonds());
        assertEquals("9999", count.getText().toString());
        assertEquals(views + 1, content.getChildCount());

        GameTimer.spendDiamonds(activity, 2);
        assertEquals(9997, GameSettings.getInstance().getDiamonds());
        // 9999 − 2 = 9997; spending also refreshes the toolbar text.
        assertEquals("9997", count.getText().toString());
    }
}
