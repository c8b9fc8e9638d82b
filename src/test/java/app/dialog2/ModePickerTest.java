/*
 * Checks the new-game button while a game runs. Cancel keeps the game, while giving up ends it,
 * records one normal-mode loss and shows the result dialog. Once the game has ended, the button
 * opens the six-row mode picker directly. Each fixed level then starts its own board size and mine
 * count for one heart. Picking random after custom settings must land on a fixed level and clear
 * the time challenge.
 */
package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.dialog.AppClock;
import app.dialog.SettingsDialog;
import app.prefs.GameSettings;

import com.galnono.android.game.minesweeper.activity.GameActivity;

import game.ui.GameFragment;

import minesweeper.game.LevelConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.galnono.android.game.minesweeper.R;
import res.ModeConstants;
import util.ResUtils;

/**
 * The new-game button asks before giving up a running game and opens the mode picker after
 * it; the picker starts the three fixed levels, each for one heart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModePickerTest {

    @Test
    public void newGameButtonAsksToGiveUpAndFixedLevelsStartTheirBoards() {
        GameActivity activity = MenuTestSupport.start();
        GameFragment game = activity.board;
        int level = MenuTestSupport.level(activity).level;
        activity.newGameButton.performClick();
        MenuTestSupport.idle();
        // Cancel must leave the running game untouched.
        MenuTestSupport.click(MenuTestSupport.latest(), ResUtils.getString(R.string.lib_button_cancel));
        assertFalse(game.isGameEnded());
        activity.newGameButton.performClick();
        MenuTestSupport.idle();
        MenuTestSupport.click(MenuTestSupport.latest(), ResUtils.getString(R.string.lib_give_up));
        assertTrue(game.isGameEnded());
        // Giving up counts as one loss for the current level in normal mode.
        assertEquals(1, GameSettings.getInstance().getLoseTimes(ModeConstants.MODE_NORMAL, level));
        assertTrue(game.resultDialog.isShowing());
        game.resultDialog.dismiss();
        // With the game ended the button skips the question and opens the picker.
        activity.newGameButton.performClick();
        MenuTestSupport.idle();
        SettingsDialog picker = (SettingsDialog) MenuTestSupport.latest();
        assertTrue(picker.isShowing());
        assertEquals(6, picker.items.size());
        picker.dismiss();

        // Parallel arrays: modes 2, 3 and 5 pair with 9x9 and 10 mines, 16x16 and 40, and 16x30
        // and 99. Each start costs one heart.
        int[] modes = {2, 3, 5};
        String[] sizes = {"9x9", "16x16", "16x30"};
        int[] mines = {10, 40, 99};
        for (int i = 0; i < modes.length; i++) {
            long hearts = AppClock.getInstance().getHearts();
            MenuTestSupport.pickMode(activity, modes[i]);
            assertEquals(modes[i], MenuTestSupport.level(activity).level);
            assertEquals(sizes[i], ((TextView) activity.findViewById(R.id.tv_difficulty_3)).getText().toString());
            assertEquals(mines[i], MenuTestSupport.level(activity).getMineCount());
            assertEquals(hearts - 1, AppClock.getInstance().getHearts());
        }
    }

    @Test
    public void randomAfterCustomPicksAFixedLevel() {
        GameActivity activity = MenuTestSupport.start();
        // As a custom board leaves them.
        GameSettings.getInstance().setDifficulty(104);
        GameSettings.getInstance().setTimeChallenge(true);
        GameSettings.getInstance().setInt("KEY_CUSTOM_WIDTH", 20);
        // 101 is the random pick. The result must be one of the fixed levels with that level's
        // standard mines and width. The random flag is set and the time challenge is off.
        MenuTestSupport.pickMode(activity, 101);
        LevelConfig level = MenuTestSupport.level(activity);
        assertTrue(level.level == 2 || level.level == 3 || level.level == 5);
        assertEquals(LevelConfig.createLevel(level.level).getMineCount(), level.getMineCount());
        assertEquals(LevelConfig.createLevel(level.level).getWidth(), level.getWidth());
        assertTrue(GameSettings.getInstance().isRandomDifficulty());
        assertFalse(GameSettings.getInstance().isTimeChallenge());
    }
}
