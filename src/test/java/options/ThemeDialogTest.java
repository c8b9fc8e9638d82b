package options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ThemeSettingsDialog;
import app.dialog.ThemeSettingsTab;
import app.dialog2.MenuTestSupport;
import app.prefs.GameSettings;

import com.galnono.android.game.minesweeper.App;
import com.galnono.android.game.minesweeper.R;
import com.galnono.android.game.minesweeper.activity.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import res.IdRes;

/** Job 13: picking a piece style in the theme dialog redraws the screen and the board in that theme. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeDialogTest {

    @Test
    public void pieceStyleRedrawsBoard() {
        GameActivity activity = MenuTestSupport.start();
        activity.findViewById(IdRes.iv_theme).performClick();
        MenuTestSupport.idle();
        ThemeSettingsDialog dialog = (ThemeSettingsDialog) MenuTestSupport.latest();
        RecyclerView list = ((ThemeSettingsTab) dialog.pages.get(0)).view.recyclerView;
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(IdRes.iv_icon).performClick();
        MenuTestSupport.idle();

        assertEquals(25, GameSettings.getInstance().getPieceStyle());
        assertEquals("theme02_", GameSettings.getInstance().getTheme());
        assertTrue(activity.themeDialog.isChanged());
        // A covered tile is now drawn from theme02_minesweeper_board_bg.
        Bitmap tile = activity.board.gameBoard.bgPatch.getBitmap();
        assertEquals(0xFFA5D6A7, tile.getPixel(tile.getWidth() / 2, tile.getHeight() / 2));
        // The background and toolbar are redrawn from their theme02_ copies too.
        Resources plain = App.application.getBaseContext().getResources();
        assertEquals(BitmapFactory.decodeResource(plain, R.drawable.theme02_minesweeper_bg).getPixel(0, 0),
                pixel(activity.rootView.getBackground()));
        assertEquals(BitmapFactory.decodeResource(plain, R.drawable.theme02_minesweeper_toolbar_setting_bg).getPixel(0, 0),
                pixel(activity.findViewById(IdRes.v_setting_tb).getBackground()));
    }

    private static int pixel(Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0);
    }
}
