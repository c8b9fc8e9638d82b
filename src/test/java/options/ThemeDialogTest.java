/*
 * Picks the second piece style in the theme dialog, then checks the stored settings and the pixels
 * actually drawn. assertTheme02 compares the board tile, the root background, the toolbar
 * background and the label bar against theme02_ images decoded straight from the unthemed
 * resources. The same check runs again after a face tap and on a newly built activity, so the pick
 * must persist. NATIVE graphics mode gives bitmaps real pixels, which these comparisons need.
 */
package options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


/**
 * Every board starts with its theme art; picking a piece style in the theme dialog (its only
 * page) redraws the screen and the board in that theme, and the pick survives a new game and a restart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeDialogTest {

    @Test
    public void pieceStyleRedrawsBoard() {
        GameActivity activity = MenuTestSupport.start();
        // The hint icon must already have a drawable before any theme is picked.
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_hint)).getDrawable());
        activity.findViewById(R.id.iv_theme).performClick();
        MenuTestSupport.idle();
        ThemeSettingsDialog dialog = (ThemeSettingsDialog) MenuTestSupport.latest();
        assertEquals(1, dialog.pages.size());
        RecyclerView list = ((ThemeSettingsTab) dialog.pages.get(0)).view.recyclerView;
        // Adapter position 1 is the second entry in the style list.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_icon).performClick();
        MenuTestSupport.idle();

        // One pick stores both a piece style number and the theme prefix.
        assertEquals(25, GameSettings.getInstance().getPieceStyle());
        assertEquals("theme02_", GameSettings.getInstance().getTheme());
        // The dialog must report a change, which separates a real pick from merely opening and
        // closing it.
        assertTrue(activity.themeDialog.isChanged());
        assertTheme02(activity);
        dialog.dismiss();
        // A new game (face tap) and a restart keep drawing theme02.
        activity.findViewById(R.id.iv_face).performClick();
        MenuTestSupport.idle();
        assertTheme02(activity);
        // A second activity built from scratch shows the pick came from stored settings, not from
        // the first activity's state.
        GameActivity restarted = Robolectric.buildActivity(GameActivity.class).setup().get();
        MenuTestSupport.idle();
        assertTheme02(restarted);
    }

    private static void assertTheme02(GameActivity activity) {
        // A covered tile is drawn from theme02_minesweeper_board_bg.
        Bitmap tile = activity.board.gameBoard.bgPatch.getBitmap();
        // An opaque ARGB value sampled at the tile bitmap's centre.
        assertEquals(0xFFA5D6A7, tile.getPixel(tile.getWidth() / 2, tile.getHeight() / 2));
        // The background, toolbar and label bar are drawn from their theme02_ copies too.
        Resources plain = App.application.getBaseContext().getResources();
        assertEquals(BitmapFactory.decodeResource(plain, R.drawable.theme02_minesweeper_bg).getPixel(0, 0),
                pixel(activity.rootView.getBackground()));
        assertEquals(BitmapFactory.decodeResource(plain, R.drawable.theme02_minesweeper_toolbar_setting_bg).getPixel(0, 0),
                pixel(activity.findViewById(R.id.v_setting_tb).getBackground()));
        Bitmap label = BitmapFactory.decodeResource(plain, R.drawable.theme02_minesweeper_board_bg02);
        // The label background is drawn into a bitmap of the source image's size rather than cast,
        // then the centre pixels are compared.
        Bitmap drawn = Bitmap.createBitmap(label.getWidth(), label.getHeight(), Bitmap.Config.ARGB_8888);
        activity.board.labelContainer.getBackground().setBounds(0, 0, label.getWidth(), label.getHeight());
        activity.board.labelContainer.getBackground().draw(new Canvas(drawn));
        assertEquals(label.getPixel(label.getWidth() / 2, label.getHeight() / 2), drawn.getPixel(label.getWidth() / 2, label.getHeight() / 2));
    }

    private static int pixel(Drawable drawable) {
        // Assumes a BitmapDrawable; any other type throws ClassCastException and fails the test.
        // Only the top-left pixel is compared.
        return ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0);
    }
}
