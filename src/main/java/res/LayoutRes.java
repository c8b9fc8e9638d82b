package res;

import com.galnono.android.game.minesweeper.R;

/**
 * The app's layout resources: each field is aapt's R.layout field of the same name.
 */
public final class LayoutRes {
    public static final int lib_dialog_background_set = R.layout.lib_dialog_background_set;
    public static final int lib_dialog_background_set_item = R.layout.lib_dialog_background_set_item;
    public static final int lib_dialog_custom = R.layout.lib_dialog_custom;
    public static final int lib_dialog_daily_login_item_v3 = R.layout.lib_dialog_daily_login_item_v3;
    public static final int lib_dialog_daily_login_v3 = R.layout.lib_dialog_daily_login_v3;
    public static final int lib_dialog_diamond = R.layout.lib_dialog_diamond;
    public static final int lib_dialog_diamond_unlock = R.layout.lib_dialog_diamond_unlock;
    public static final int lib_dialog_edittext = R.layout.lib_dialog_edittext;
    public static final int lib_dialog_guide = R.layout.lib_dialog_guide;
    public static final int lib_dialog_message = R.layout.lib_dialog_message;
    public static final int lib_dialog_rate = R.layout.lib_dialog_rate;
    public static final int lib_dialog_settings = R.layout.lib_dialog_settings;
    public static final int lib_dialog_statistics = R.layout.lib_dialog_statistics;
    public static final int lib_dialog_theme_settings = R.layout.lib_dialog_theme_settings;
    public static final int lib_guide_page = R.layout.lib_guide_page;
    public static final int lib_recyclerview = R.layout.lib_recyclerview;
    public static final int lib_setting_item_button = R.layout.lib_setting_item_button;
    public static final int lib_setting_item_icon_button = R.layout.lib_setting_item_icon_button;
    public static final int lib_setting_item_switch = R.layout.lib_setting_item_switch;
    public static final int lib_setting_item_value = R.layout.lib_setting_item_value;
    public static final int lib_statistics_line = R.layout.lib_statistics_line;
    public static final int minesweeper_activity_main = R.layout.minesweeper_activity_main;
    public static final int minesweeper_dialog_countdown = R.layout.minesweeper_dialog_countdown;
    public static final int minesweeper_dialog_game_end = R.layout.minesweeper_dialog_game_end;
    public static final int minesweeper_dialog_heart = R.layout.minesweeper_dialog_heart;
    public static final int minesweeper_dialog_no_network = R.layout.minesweeper_dialog_no_network;
    public static final int minesweeper_fragment_game = R.layout.minesweeper_fragment_game;

    private LayoutRes() {
    }
}
