package options;

import android.content.DialogInterface;

import app.dialog.TabSelectListener;
import app.dialog.ThemeSettingsDialog;
import app.dialog.ThemeSettingsTab;

import app.prefs.GameSettings;

import com.galnono.android.game.minesweeper.activity.GameActivity;

import com.galnono.android.game.minesweeper.R;

import util.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Theme picker of the game screen: one page of piece styles (the game draws no chosen
 * background; the screen background follows the piece theme). A pick is stored in GameSettings
 * and applied at once through GameActivity.applyTheme; isChanged() reports whether anything was
 * picked since the dialog was built.
 */
public class ThemeDialog {

    // Piece styles 1, 2 and 3 in page order; applyTheme turns 2 and 3 into theme02_ and theme03_.
    public static final int[] PIECE_ICONS = {R.drawable.minesweeper_theme_piece01,
            R.drawable.minesweeper_theme_piece02, R.drawable.minesweeper_theme_piece03};

    public GameActivity activity;
    public ThemeSettingsDialog dialog;
    public boolean changed = false;

    public ThemeDialog(GameActivity activity) {
        this.activity = activity;
        List<ThemeSettingsDialog.TabPage> pages = new ArrayList<>();
        pages.add(createTab(ResUtils.getString(R.string.minesweeper_theme_pieces), PIECE_ICONS, new TabSelectListener() {
            @Override
            public boolean isSelected(int position) {
                return getPieceIndex() == position;
            }

            @Override
            public void onItemClick(int position) {
                if (position == getPieceIndex()) {
                    return;
                }
                GameSettings.getInstance().setPieceStyle(position + 1);
                applyChange();
            }
        }));
        dialog = new ThemeSettingsDialog(activity, pages, ResUtils.getColor(R.color.minesweeper_button_text), ResUtils.getColor(R.color.minesweeper_window_text_color));
    }

    public static ThemeSettingsTab createTab(String title, int[] icons, TabSelectListener listener) {
        ThemeSettingsTab tab = new ThemeSettingsTab();
        tab.setTitle(title);
        tab.setBackgroundRes(R.drawable.minesweeper_button_bg_blue);
        List<ThemeSettingsTab.ThemeItem> items = new ArrayList<>();
        for (int icon : icons) {
            ThemeSettingsTab.ThemeItem item = new ThemeSettingsTab.ThemeItem();
            item.icon = ResUtils.getDrawable(icon);
            items.add(item);
        }
        tab.setItems(items);
        tab.setListener(listener);
        return tab;
    }

    /**
     * Page position of the stored piece style: applyTheme leaves 24, 25 or 26 behind for the
     * default, theme02_ and theme03_ styles.
     */
    public static int getPieceIndex() {
        int style = GameSettings.getInstance().getPieceStyle();
        if (style == 2 || style == 25) {
            return 1;
        }
        if (style == 3 || style == 26) {
            return 2;
        }
        return 0;
    }

    public void applyChange() {
        changed = true;
        activity.applyTheme(true);
        dialog.refreshTabStyles();
    }

    public boolean isChanged() {
        return changed;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void show() {
        dialog.show();
    }
}
