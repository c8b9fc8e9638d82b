package theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.galnono.android.game.minesweeper.App;
import com.galnono.android.game.minesweeper.R;
import com.galnono.android.game.minesweeper.activity.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.prefs.GameSettings;
import res.ColorRes;
import res.DrawableRes;
import res.IdRes;
import util.ResUtils;

/**
 * Job 13: a theme is a resource-name prefix; picking one redraws what ThemeManager's listeners
 * refresh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeTest {

    @Test
    public void prefixPicksTheVariantOrFallsBackToTheBase() {
        ThemeManager themes = ThemeManager.getInstance();
        themes.setTheme(null);
        assertEquals(DrawableRes.minesweeper_bg, themes.getResId(DrawableRes.minesweeper_bg));
        themes.setTheme("theme02_");
        assertEquals(R.drawable.theme02_minesweeper_bg, themes.getResId(DrawableRes.minesweeper_bg));
        assertEquals(R.color.theme02_minesweeper_board_line, themes.getResId(ColorRes.minesweeper_board_line));
        // No themed copy: the base resource stays.
        assertEquals(DrawableRes.minesweeper_toolbar_new, themes.getResId(DrawableRes.minesweeper_toolbar_new));
        themes.setTheme("theme03_");
        assertEquals(R.drawable.theme03_minesweeper_bg, themes.getResId(DrawableRes.minesweeper_bg));
        themes.setTheme("");
        assertEquals(DrawableRes.minesweeper_bg, themes.getResId(DrawableRes.minesweeper_bg));
    }

    @Test
    public void resourceLookupsFollowTheTheme() {
        Resources plain = App.application.getBaseContext().getResources();
        int baseLine = plain.getColor(R.color.minesweeper_board_line, null);
        int themedLine = plain.getColor(R.color.theme02_minesweeper_board_line, null);
        assertNotEquals(baseLine, themedLine);

        ThemeManager.getInstance().setTheme("theme02_");
        assertEquals(themedLine, ResUtils.getColor(ColorRes.minesweeper_board_line));
        assertEquals(themedLine, App.application.getResources().getColor(R.color.minesweeper_board_line, null));
        ThemeManager.getInstance().setTheme(null);
        assertEquals(baseLine, ResUtils.getColor(ColorRes.minesweeper_board_line));
    }

    @Test
    public void listenersRunOnlyOnAChange() {
        final int[] runs = {0};
        Runnable listener = new Runnable() {
            @Override
            public void run() {
                runs[0]++;
            }
        };
        ThemeManager themes = ThemeManager.getInstance();
        themes.setTheme(null);
        themes.addListener(listener);
        themes.setTheme("theme02_");
        themes.setTheme("theme02_");
        assertEquals(1, runs[0]);
        themes.setTheme(null);
        assertEquals(2, runs[0]);
        themes.removeListener(listener);
        themes.setTheme("theme03_");
        assertEquals(2, runs[0]);
    }

    @Test
    public void applyThemeRedrawsTheScreen() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Resources plain = App.application.getBaseContext().getResources();
        int basePixel = pixel(activity.rootView.getBackground());

        GameSettings.getInstance().setPieceStyle(2);
        activity.applyTheme(true);

        int themedPixel = BitmapFactory.decodeResource(plain, R.drawable.theme02_minesweeper_bg).getPixel(0, 0);
        assertNotEquals(basePixel, themedPixel);
        assertEquals("theme02_", GameSettings.getInstance().getTheme());
        assertEquals(themedPixel, pixel(activity.rootView.getBackground()));
        assertEquals(BitmapFactory.decodeResource(plain, R.drawable.theme02_minesweeper_toolbar_setting_bg).getPixel(0, 0),
                pixel(activity.findViewById(IdRes.v_setting_tb).getBackground()));
    }

    private static int pixel(Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0);
    }
}
