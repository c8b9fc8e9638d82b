/*
 * Checks ThemeManager, a singleton that holds a resource-name prefix. getResId maps a base
 * resource id to its prefixed copy when one exists, and keeps the base id otherwise. Both null and
 * "" mean no theme. ResUtils.getColor and the application's resources follow the current prefix,
 * while the base context's resources do not. The tests set the prefix themselves, because the
 * singleton keeps it between tests.
 */
package theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.res.Resources;

import com.galnono.android.game.minesweeper.App;
import com.galnono.android.game.minesweeper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import util.ResUtils;

/**
 * Themes: a theme is a resource-name prefix, and resource lookups follow it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeTest {

    @Test
    public void prefixPicksTheVariantOrFallsBackToTheBase() {
        ThemeManager themes = ThemeManager.getInstance();
        themes.setTheme(null);
        // With no prefix, every id maps to itself.
        assertEquals(R.drawable.minesweeper_bg, themes.getResId(R.drawable.minesweeper_bg));
        themes.setTheme("theme02_");
        assertEquals(R.drawable.theme02_minesweeper_bg, themes.getResId(R.drawable.minesweeper_bg));
        assertEquals(R.color.theme02_minesweeper_board_line, themes.getResId(R.color.minesweeper_board_line));
        // No themed copy: the base resource stays.
        assertEquals(R.drawable.minesweeper_toolbar_new, themes.getResId(R.drawable.minesweeper_toolbar_new));
        themes.setTheme("theme03_");
        // Switching themes starts again from the base name, so prefixes never stack.
        assertEquals(R.drawable.theme03_minesweeper_bg, themes.getResId(R.drawable.minesweeper_bg));
        themes.setTheme("");
        // An empty prefix behaves like null.
        assertEquals(R.drawable.minesweeper_bg, themes.getResId(R.drawable.minesweeper_bg));
    }

    @Test
    public void resourceLookupsFollowTheTheme() {
        Resources plain = App.application.getBaseContext().getResources();
        int baseLine = plain.getColor(R.color.minesweeper_board_line, null);
        int themedLine = plain.getColor(R.color.theme02_minesweeper_board_line, null);
        // The base and themed colours must differ, or the equality checks below could not tell
        // them apart.
        assertNotEquals(baseLine, themedLine);

        ThemeManager.getInstance().setTheme("theme02_");
        assertEquals(themedLine, ResUtils.getColor(R.color.minesweeper_board_line));
        // The application's own resources are themed too; the base context stays plain.
        assertEquals(themedLine, App.application.getResources().getColor(R.color.minesweeper_board_line, null));
        ThemeManager.getInstance().setTheme(null);
        // Clearing the prefix brings back the base colour.
        assertEquals(baseLine, ResUtils.getColor(R.color.minesweeper_board_line));
    }
}
