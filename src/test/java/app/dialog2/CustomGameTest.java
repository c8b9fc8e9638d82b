/*
 * Opens the custom board mode from the mode picker and finds the width row in the settings menu by
 * its localized name. It types values through the EditTextDialog that row opens. A value one past
 * the maximum is refused with a toast naming the range and keeps the input open, while 20 is
 * accepted. The started board is then checked through its LevelConfig and the size label. The
 * landscape test runs the same steps under the "land" qualifier.
 */
package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.dialog.EditTextDialog;
import app.dialog.SettingItem;
import app.dialog.SettingsDialog;
import app.dialog.ValueSettingItem;

import com.galnono.android.game.minesweeper.activity.GameActivity;

import minesweeper.game.LevelConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import com.galnono.android.game.minesweeper.R;
import util.ResUtils;

/** The custom board takes a typed width in range, refuses one out of range, and starts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomGameTest {

    @Test
    public void typedWidthStartsThatBoard() {
        GameActivity activity = MenuTestSupport.start();
        // 104 is the custom board mode, the same number later found in level.level.
        MenuTestSupport.pickMode(activity, 104);
        SettingsDialog menu = (SettingsDialog) MenuTestSupport.latest();
        ValueSettingItem width = null;
        // Matches the row by its localized name; if several rows matched, the last one would win.
        for (SettingItem item : menu.items) {
            if (item instanceof ValueSettingItem && ResUtils.getString(R.string.lib_width).equals(((ValueSettingItem) item).getName())) {
                width = (ValueSettingItem) item;
            }
        }
        width.valueText.performClick();
        MenuTestSupport.idle();
        EditTextDialog input = (EditTextDialog) MenuTestSupport.latest();

        // One past the maximum is out of range: the toast reads "name (9-max)" and the input stays
        // open.
        input.inputView.setText(String.valueOf(width.getMaxValue() + 1));
        input.confirmButton.performClick();
        MenuTestSupport.idle();
        assertEquals(width.getName() + " (9-" + width.getMaxValue() + ")", ShadowToast.getTextOfLatestToast());
        assertTrue(input.isShowing());

        // 20 is in range, so the input closes and the row holds the value.
        input.inputView.setText("20");
        input.confirmButton.performClick();
        MenuTestSupport.idle();
        assertFalse(input.isShowing());
        assertEquals(20, width.getValue());

        MenuTestSupport.click(menu, ResUtils.getString(R.string.lib_start_game));
        LevelConfig level = MenuTestSupport.level(activity);
        assertEquals(104, level.level);
        // The typed width is the number of columns across: GameBoard lays getHeight() tiles along x.
        assertEquals(20, level.getHeight());
        // The other side stays at 9, the low end of the range, giving the label "20x9" and 10
        // mines.
        assertEquals(9, level.getWidth());
        assertEquals("20x9", ((TextView) activity.findViewById(R.id.tv_difficulty_3)).getText().toString());
        assertEquals(10, level.getMineCount());
    }

    /** In landscape the menu's rows and the stored sizes trade places: the same typing, the same board. */
    @Test
    @Config(qualifiers = "land")
    public void typedWidthStartsThatBoardInLandscape() {
        // Same body, so the same typed width must give the same board after the rows swap.
        typedWidthStartsThatBoard();
    }
}
