package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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

import res.IdRes;
import res.ModeConstants;
import res.StringRes;
import util.ResUtils;

/** Job 11: statistics show the stored counts; a confirmed reset clears both input modes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatisticsTest {

    @Test
    public void showsStoredCountsAndResetClearsThem() {
        GameActivity activity = MenuTestSupport.start();
        GameSettings settings = GameSettings.getInstance();
        settings.setWinTimes(ModeConstants.MODE_NORMAL, 2, 7);
        settings.setLoseTimes(ModeConstants.MODE_NORMAL, 2, 3);
        settings.setWinTimes(ModeConstants.MODE_SINGLE_CLICK, 5, 4);

        activity.findViewById(IdRes.iv_setting).performClick();
        MenuTestSupport.idle();
        SettingsDialog menu = (SettingsDialog) MenuTestSupport.latest();
        ((ButtonItem) menu.items.get(3)).badgeLayout.performClick();
        MenuTestSupport.idle();
        StatisticsDialog stats = (StatisticsDialog) MenuTestSupport.latest();
        assertEquals("7", stats.groups.get(0).entries.get(0).value);
        assertEquals("3", stats.groups.get(0).entries.get(1).value);

        MenuTestSupport.click(stats, ResUtils.getString(StringRes.lib_reset));
        ((CustomDialog) MenuTestSupport.latest()).confirmButton.performClick();
        MenuTestSupport.idle();
        assertFalse(stats.isShowing());
        assertEquals(0, settings.getWinTimes(ModeConstants.MODE_NORMAL, 2));
        assertEquals(0, settings.getLoseTimes(ModeConstants.MODE_NORMAL, 2));
        assertEquals(0, settings.getWinTimes(ModeConstants.MODE_SINGLE_CLICK, 5));
    }
}
