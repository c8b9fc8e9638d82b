/*
 * Checks the statistics dialog against stored win and loss counts and its reset. Counts are
 * written straight into GameSettings for two modes. The dialog is opened from the settings menu,
 * and its first group must show the normal-mode level-2 numbers. Confirming the reset closes it
 * and zeroes every count written. A second test builds a seven-group dialog directly, jumps to the
 * last tab and draws frames until the pager drops its first page.
 */
package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import app.dialog.ButtonItem;
import app.dialog.CustomDialog;
import app.dialog.SettingsDialog;
import app.dialog.StatisticsDialog;
import app.prefs.GameSettings;

import com.galnono.android.game.minesweeper.activity.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.galnono.android.game.minesweeper.R;
import res.ModeConstants;
import util.ResUtils;

/** Statistics show the stored counts; a confirmed reset clears both input modes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatisticsTest {

    @Test
    public void showsStoredCountsAndResetClearsThem() {
        GameActivity activity = MenuTestSupport.start();
        GameSettings settings = GameSettings.getInstance();
        // Arguments are mode, level and count: 7 wins and 3 losses at level 2 in normal mode, and
        // 4 wins at level 5 in single-click mode.
        settings.setWinTimes(ModeConstants.MODE_NORMAL, 2, 7);
        settings.setLoseTimes(ModeConstants.MODE_NORMAL, 2, 3);
        settings.setWinTimes(ModeConstants.MODE_SINGLE_CLICK, 5, 4);

        activity.findViewById(R.id.iv_setting).performClick();
        MenuTestSupport.idle();
        SettingsDialog menu = (SettingsDialog) MenuTestSupport.latest();
        ((ButtonItem) menu.items.get(3)).badgeLayout.performClick();
        MenuTestSupport.idle();
        StatisticsDialog stats = (StatisticsDialog) MenuTestSupport.latest();
        // Entry 0 is wins and entry 1 is losses of the first group, level 2 in normal mode.
        assertEquals("7", stats.groups.get(0).entries.get(0).value);
        assertEquals("3", stats.groups.get(0).entries.get(1).value);

        MenuTestSupport.click(stats, ResUtils.getString(R.string.lib_reset));
        ((CustomDialog) MenuTestSupport.latest()).confirmButton.performClick();
        MenuTestSupport.idle();
        assertFalse(stats.isShowing());
        assertEquals(0, settings.getWinTimes(ModeConstants.MODE_NORMAL, 2));
        assertEquals(0, settings.getLoseTimes(ModeConstants.MODE_NORMAL, 2));
        // The single-click count is cleared too, so the reset covers both input modes.
        assertEquals(0, settings.getWinTimes(ModeConstants.MODE_SINGLE_CLICK, 5));
    }

    @Test
    public void farTabDropsTheFirstPageAndTabColourZeroKeepsTitlesShown() {
        GameActivity activity = MenuTestSupport.start();
        List<StatisticsDialog.StatGroup> groups = new ArrayList<>();
        // Seven groups titled "Level 0" to "Level 6", each with one wins line, give seven tabs and
        // pages.
        for (int i = 0; i < 7; i++) {
            StatisticsDialog.StatGroup group = new StatisticsDialog.StatGroup();
            group.title = "Level " + i;
            group.entries = new ArrayList<>();
            group.entries.add(new StatisticsDialog.StatLine("Wins", "" + i));
            groups.add(group);
        }
        // Tab colour 0: unselected tabs take the title colour.
        StatisticsDialog stats = new StatisticsDialog(activity, groups, 0xFF112233, 0);
        stats.show();
        MenuTestSupport.idle();
        stats.tabs.get(6).performClick();
        // The pager scrolls as the window draws; at the end the first page is dropped.
        View window = stats.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // Fifty frames of 20 ms, one second in all; each draw lets the pager advance its scroll.
        for (int frame = 0; frame < 50; frame++) {
            window.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Seven pages less the dropped first one leave six children.
        assertEquals(6, stats.pager.getChildCount());
        MenuTestSupport.idle();
        assertEquals(6, stats.pager.getCurrentItem());
        // Tab 0 is no longer selected and shows the title colour because the tab colour was 0.
        assertEquals(0xFF112233, stats.tabs.get(0).getCurrentTextColor());
    }
}
