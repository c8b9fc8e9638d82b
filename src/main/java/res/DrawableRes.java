package res;

import com.galnono.android.game.minesweeper.R;

/**
 * The app's drawable resources: each field is aapt's R.drawable field of the same name.
 */
public final class DrawableRes {
    public static final int lib_animation_star = R.drawable.lib_animation_star;
    public static final int lib_daily_01 = R.drawable.lib_daily_01;
    public static final int lib_daily_02 = R.drawable.lib_daily_02;
    public static final int lib_daily_03 = R.drawable.lib_daily_03;
    public static final int lib_daily_heart_01 = R.drawable.lib_daily_heart_01;
    public static final int lib_daily_heart_02 = R.drawable.lib_daily_heart_02;
    public static final int lib_daily_heart_03 = R.drawable.lib_daily_heart_03;
    public static final int lib_dot = R.drawable.lib_dot;
    public static final int lib_star_off = R.drawable.lib_star_off;
    public static final int lib_star_on = R.drawable.lib_star_on;
    public static final int lib_toolbar_diamond = R.drawable.lib_toolbar_diamond;
    public static final int lib_toolbar_heart = R.drawable.lib_toolbar_heart;
    public static final int minesweeper_ad_button_bg01 = R.drawable.minesweeper_ad_button_bg01;
    public static final int minesweeper_bg = R.drawable.minesweeper_bg;
    public static final int minesweeper_board_bg = R.drawable.minesweeper_board_bg;
    public static final int minesweeper_board_bg02 = R.drawable.minesweeper_board_bg02;
    public static final int minesweeper_board_bg_click = R.drawable.minesweeper_board_bg_click;
    public static final int minesweeper_box_light = R.drawable.minesweeper_box_light;
    public static final int minesweeper_btn_click_blue_selector = R.drawable.minesweeper_btn_click_blue_selector;
    public static final int minesweeper_button_bg_blue = R.drawable.minesweeper_button_bg_blue;
    public static final int minesweeper_content_num_1 = R.drawable.minesweeper_content_num_1;
    public static final int minesweeper_content_num_2 = R.drawable.minesweeper_content_num_2;
    public static final int minesweeper_content_num_3 = R.drawable.minesweeper_content_num_3;
    public static final int minesweeper_content_num_4 = R.drawable.minesweeper_content_num_4;
    public static final int minesweeper_content_num_5 = R.drawable.minesweeper_content_num_5;
    public static final int minesweeper_content_num_6 = R.drawable.minesweeper_content_num_6;
    public static final int minesweeper_content_num_7 = R.drawable.minesweeper_content_num_7;
    public static final int minesweeper_content_num_8 = R.drawable.minesweeper_content_num_8;
    public static final int minesweeper_dialog_bg = R.drawable.minesweeper_dialog_bg;
    public static final int minesweeper_dot = R.drawable.minesweeper_dot;
    public static final int minesweeper_face_sad = R.drawable.minesweeper_face_sad;
    public static final int minesweeper_face_smile = R.drawable.minesweeper_face_smile;
    public static final int minesweeper_face_think = R.drawable.minesweeper_face_think;
    public static final int minesweeper_guide01 = R.drawable.minesweeper_guide01;
    public static final int minesweeper_guide02 = R.drawable.minesweeper_guide02;
    public static final int minesweeper_guide02_01 = R.drawable.minesweeper_guide02_01;
    public static final int minesweeper_guide02_02 = R.drawable.minesweeper_guide02_02;
    public static final int minesweeper_guide02_03 = R.drawable.minesweeper_guide02_03;
    public static final int minesweeper_guide02_04 = R.drawable.minesweeper_guide02_04;
    public static final int minesweeper_guide03 = R.drawable.minesweeper_guide03;
    public static final int minesweeper_guide04 = R.drawable.minesweeper_guide04;
    public static final int minesweeper_hint_btn_click_selector = R.drawable.minesweeper_hint_btn_click_selector;
    public static final int minesweeper_icon_boom = R.drawable.minesweeper_icon_boom;
    public static final int minesweeper_icon_diamond = R.drawable.minesweeper_icon_diamond;
    public static final int minesweeper_icon_newrecord = R.drawable.minesweeper_icon_newrecord;
    public static final int minesweeper_icon_victory = R.drawable.minesweeper_icon_victory;
    public static final int minesweeper_level_1 = R.drawable.minesweeper_level_1;
    public static final int minesweeper_level_2 = R.drawable.minesweeper_level_2;
    public static final int minesweeper_level_3 = R.drawable.minesweeper_level_3;
    public static final int minesweeper_level_customize = R.drawable.minesweeper_level_customize;
    public static final int minesweeper_level_explore = R.drawable.minesweeper_level_explore;
    public static final int minesweeper_line_input = R.drawable.minesweeper_line_input;
    public static final int minesweeper_num_0 = R.drawable.minesweeper_num_0;
    public static final int minesweeper_num_1 = R.drawable.minesweeper_num_1;
    public static final int minesweeper_num_2 = R.drawable.minesweeper_num_2;
    public static final int minesweeper_num_3 = R.drawable.minesweeper_num_3;
    public static final int minesweeper_num_4 = R.drawable.minesweeper_num_4;
    public static final int minesweeper_num_5 = R.drawable.minesweeper_num_5;
    public static final int minesweeper_num_6 = R.drawable.minesweeper_num_6;
    public static final int minesweeper_num_7 = R.drawable.minesweeper_num_7;
    public static final int minesweeper_num_8 = R.drawable.minesweeper_num_8;
    public static final int minesweeper_num_9 = R.drawable.minesweeper_num_9;
    public static final int minesweeper_num_maohao = R.drawable.minesweeper_num_maohao;
    public static final int minesweeper_num_minus = R.drawable.minesweeper_num_minus;
    public static final int minesweeper_qi_01 = R.drawable.minesweeper_qi_01;
    public static final int minesweeper_qi_02 = R.drawable.minesweeper_qi_02;
    public static final int minesweeper_qi_03 = R.drawable.minesweeper_qi_03;
    public static final int minesweeper_qi_04 = R.drawable.minesweeper_qi_04;
    public static final int minesweeper_qi_05 = R.drawable.minesweeper_qi_05;
    public static final int minesweeper_qi_06 = R.drawable.minesweeper_qi_06;
    public static final int minesweeper_radio_button_drawable = R.drawable.minesweeper_radio_button_drawable;
    public static final int minesweeper_statistics_achievements = R.drawable.minesweeper_statistics_achievements;
    public static final int minesweeper_statistics_web = R.drawable.minesweeper_statistics_web;
    public static final int minesweeper_switch_bg = R.drawable.minesweeper_switch_bg;
    public static final int minesweeper_theme_content_bg = R.drawable.minesweeper_theme_content_bg;
    public static final int minesweeper_theme_content_bg_select = R.drawable.minesweeper_theme_content_bg_select;
    public static final int minesweeper_theme_piece01 = R.drawable.minesweeper_theme_piece01;
    public static final int minesweeper_theme_piece02 = R.drawable.minesweeper_theme_piece02;
    public static final int minesweeper_theme_piece03 = R.drawable.minesweeper_theme_piece03;
    public static final int minesweeper_time_bg = R.drawable.minesweeper_time_bg;
    public static final int minesweeper_toolbar_click_bg = R.drawable.minesweeper_toolbar_click_bg;
    public static final int minesweeper_toolbar_click_bg_selector = R.drawable.minesweeper_toolbar_click_bg_selector;
    public static final int minesweeper_toolbar_diamond = R.drawable.minesweeper_toolbar_diamond;
    public static final int minesweeper_toolbar_grade = R.drawable.minesweeper_toolbar_grade;
    public static final int minesweeper_toolbar_heart_bg = R.drawable.minesweeper_toolbar_heart_bg;
    public static final int minesweeper_toolbar_hint = R.drawable.minesweeper_toolbar_hint;
    public static final int minesweeper_toolbar_new = R.drawable.minesweeper_toolbar_new;
    public static final int minesweeper_toolbar_play = R.drawable.minesweeper_toolbar_play;
    public static final int minesweeper_toolbar_setting = R.drawable.minesweeper_toolbar_setting;
    public static final int minesweeper_toolbar_setting_bg = R.drawable.minesweeper_toolbar_setting_bg;
    public static final int minesweeper_toolbar_theme = R.drawable.minesweeper_toolbar_theme;
    public static final int minesweeper_wifi_off = R.drawable.minesweeper_wifi_off;

    private DrawableRes() {
    }
}
