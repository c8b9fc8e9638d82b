/*
 * Checks that explore mode (107) needs two diamonds. With one diamond the unlock dialog shows, the
 * balance stays and the same board fragment remains. With five diamonds, three remain, the explore
 * flag is set, and the new board carries diamond tiles. Their number must equal the level's
 * special count.
 */
package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.dialog.DiamondUnlockDialog;
import app.prefs.GameSettings;

import com.galnono.android.game.minesweeper.activity.GameActivity;

import game.ui.GameFragment;

import minesweeper.game.Tile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Explore costs two diamonds; short of them the unlock dialog shows and nothing starts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExploreModeTest {

    @Test
    public void exploreTakesTwoDiamondsAndHidesDiamonds() {
        GameActivity activity = MenuTestSupport.start();
        GameSettings.getInstance().setDiamonds(1);
        GameFragment before = activity.board;
        MenuTestSupport.pickMode(activity, 107);
        assertTrue(MenuTestSupport.latest() instanceof DiamondUnlockDialog);
        assertEquals(1, GameSettings.getInstance().getDiamonds());
        // Same fragment object means no new game was started.
        assertSame(before, activity.board);

        GameSettings.getInstance().setDiamonds(5);
        MenuTestSupport.pickMode(activity, 107);
        assertEquals(3, GameSettings.getInstance().getDiamonds());
        assertTrue(GameSettings.getInstance().isExploreMode());
        int diamonds = 0;
        // Counts diamond tiles over every tile of the new board's mine map.
        for (Tile tile : activity.board.gameBoard.mineMap.tiles) {
            diamonds += tile.diamond ? 1 : 0;
        }
        assertTrue(diamonds > 0);
        assertEquals(diamonds, MenuTestSupport.level(activity).getSpecialCount());
    }
}
