/*
 * Checks how a click in the mode picker changes the stored difficulty. The click goes to
 * ModeClickListener with a view whose tag carries the mode. setUp resets the settings singleton
 * before each test, so nothing one test stores carries over to the next.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import app.dialog.SettingsDialog;
import app.dialog2.ModeClickListener;

import com.galnono.android.game.minesweeper.FreshStart;

import minesweeper.game.LevelConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The level rules the mode picker rests on: which level the next board is built on. */
@RunWith(RobolectricTestRunner.class)
public class GameSettingsRulesTest {
    private Activity activity;
    private GameSettings settings;

    @Before
    public void setUp() {
        FreshStart.reset();
        settings = GameSettings.getInstance();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The listener reads the mode from the clicked view's tag. The row view is never attached to a
     * layout.
     */
    private void pick(int mode) {
        View row = new View(activity);
        row.setTag(mode);
        new ModeClickListener(new SettingsDialog(activity, new ArrayList<>()), null, activity, null, true).onClick(row);
    }

    @Test
    public void fixedLevelAfterCustomBoardIsNotCustom() {
        // The state before the click is a stored difficulty of 104 and a stored custom width of
        // 20. After picking mode 3, the level built from the stored difficulty must be 16 wide
        // with 40 mines, so the custom width is ignored.
        settings.setDifficulty(104);
        settings.setTimeChallenge(true);
        settings.setInt("KEY_CUSTOM_WIDTH", 20);
        pick(3);
        LevelConfig level = LevelConfig.createLevel(settings.getDifficulty());
        assertEquals(16, level.getWidth());
        assertEquals(40, level.getMineCount());
    }

    @Test
    public void randomKeepsTheStoredFixedLevel() {
        settings.setDifficulty(5);
        // Mode 101 turns random difficulty on but leaves the stored fixed difficulty 5 unchanged.
        pick(101);
        assertEquals(5, settings.getDifficulty());
        assertEquals(true, settings.isRandomDifficulty());
    }
}
