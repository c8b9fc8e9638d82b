package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.dialog.AppClock;
import app.prefs.GameSettings;

import com.galnono.android.game.minesweeper.activity.GameActivity;

import minesweeper.game.LevelConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 7: the mode picker starts the three fixed levels, each for one heart. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModePickerTest {

    @Test
    public void fixedLevelsStartTheirBoards() {
        GameActivity activity = MenuTestSupport.start();
        int[][] expected = {{2, 9, 9, 10}, {3, 16, 16, 40}, {5, 16, 30, 99}};
        for (int[] e : expected) {
            long hearts = AppClock.getInstance().getHearts();
            MenuTestSupport.pickMode(activity, e[0]);
            LevelConfig level = MenuTestSupport.level(activity);
            assertEquals(e[0], level.level);
            assertEquals(e[1], level.getWidth());
            assertEquals(e[2], level.getHeight());
            assertEquals(e[3], level.getMineCount());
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
        MenuTestSupport.pickMode(activity, 101);
        LevelConfig level = MenuTestSupport.level(activity);
        assertTrue(level.level == 2 || level.level == 3 || level.level == 5);
        assertEquals(LevelConfig.createLevel(level.level).getMineCount(), level.getMineCount());
        assertEquals(LevelConfig.createLevel(level.level).getWidth(), level.getWidth());
        assertTrue(GameSettings.getInstance().isRandomDifficulty());
        assertFalse(GameSettings.getInstance().isTimeChallenge());
    }
}
