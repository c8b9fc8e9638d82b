package res;

import com.galnono.android.game.minesweeper.R;

/**
 * The app's color resources: each field is aapt's R.color field of the same name.
 */
public final class ColorRes {
    public static final int black = R.color.black;
    public static final int minesweeper_board_line = R.color.minesweeper_board_line;
    public static final int minesweeper_button_text = R.color.minesweeper_button_text;
    public static final int minesweeper_heart_text = R.color.minesweeper_heart_text;
    public static final int minesweeper_native_ad_btn_txt_color = R.color.minesweeper_native_ad_btn_txt_color;
    public static final int minesweeper_native_ad_txt2_color = R.color.minesweeper_native_ad_txt2_color;
    public static final int minesweeper_native_ad_txt_color = R.color.minesweeper_native_ad_txt_color;
    public static final int minesweeper_over_bomb_bg_color = R.color.minesweeper_over_bomb_bg_color;
    public static final int minesweeper_reset_text_color = R.color.minesweeper_reset_text_color;
    public static final int minesweeper_setting_dlg_btn_txt_color = R.color.minesweeper_setting_dlg_btn_txt_color;
    public static final int minesweeper_toolbar_text_color = R.color.minesweeper_toolbar_text_color;
    public static final int minesweeper_window_text_color = R.color.minesweeper_window_text_color;
    public static final int setting_item_text = R.color.setting_item_text;
    public static final int white = R.color.white;

    private ColorRes() {
    }
}
