/*
 * Flips the first three switches of the settings menu: one click turns sound and animation off and
 * single-click on. The next board, started by the face button, must use single-click mode. On that
 * board a first tap leaves the cell covered and holds it as the pending tile. A SwitchWidget built
 * from an attribute set must keep the content description given there.
 */
package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.dialog.SettingsDialog;
import app.dialog.SwitchItem;
import app.prefs.GameSettings;

import com.galnono.android.game.library.ui.view.SwitchWidget;
import com.galnono.android.game.minesweeper.activity.GameActivity;
import com.galnono.android.game.minesweeper.view.GameBoard;

import game.CellView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.galnono.android.game.minesweeper.R;

/** Each switch of the settings menu changes its setting; single-click reaches the next board. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsMenuTest {

    @Test
    public void switchesChangeTheirSettings() {
        GameActivity activity = MenuTestSupport.start();
        activity.findViewById(R.id.iv_setting).performClick();
        MenuTestSupport.idle();
        SettingsDialog menu = (SettingsDialog) MenuTestSupport.latest();

        ((SwitchItem) menu.items.get(0)).switchWidget.switchView.performClick();
        assertFalse(GameSettings.getInstance().isSoundEnabled());
        ((SwitchItem) menu.items.get(1)).switchWidget.switchView.performClick();
        assertFalse(GameSettings.getInstance().isAnimationEnabled());
        ((SwitchItem) menu.items.get(2)).switchWidget.switchView.performClick();
        assertTrue(GameSettings.getInstance().getBoolean("KEY_SINGLE_CLICK_MODE", false));
        menu.dismiss();
        MenuTestSupport.idle();

        // The next board takes a first tap as the start of a double tap and opens nothing yet.
        activity.findViewById(R.id.iv_face).performClick();
        MenuTestSupport.idle();
        GameBoard board = activity.board.gameBoard;
        assertTrue(board.isSingleClickMode());
        CellView cell = board.tiles.get(0);
        // The tapped cell stays covered and is held as the pending tile until a second tap.
        board.handleTileTap(cell, true, false);
        assertFalse(cell.tile.up);
        assertSame(cell, board.pendingTile);
    }

    @Test
    public void switchWithADescriptionInItsLayoutInflates() {
        GameActivity activity = MenuTestSupport.start();
        // Only contentDescription is set, so a missing description handling would show up as a
        // different value.
        SwitchWidget widget = new SwitchWidget(activity, Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.contentDescription, "Sound").build());
        assertEquals("Sound", widget.getContentDescription());
    }
}
