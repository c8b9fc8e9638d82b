/*
 * Application entry point that publishes itself as the global context, registers the game's
 * dialog, button, content and toolbar resources with AppContext, runs the shared initializers and
 * applies the theme saved in GameSettings. Resource lookups through the application pass through
 * ThemeResources.wrap.
 */
package com.galnono.android.game.minesweeper;

import common.AppContext;

import android.app.Application;
import android.content.res.Resources;


import base.BaseApplication;

import startup.AppInitializer;

import app.prefs.GameSettings;

import theme.ThemeManager;
import theme.ThemeResources;

public class App extends BaseApplication {

    public static Application application;

    /**
     * Static so it can run with any Application. The context fields are assigned first because
     * views such as StarAnimView and ZoomFrameLayout read them. The theme is applied last, after
     * AppContext.init and AppInitializer.init.
     */
    public static void setupApp(Application app) {
        application = app;
        AppContext.context = app;

        AppContext.Builder builder = new AppContext.Builder();
        builder.dialogBackground(R.drawable.minesweeper_dialog_bg)
                .titleColor(R.color.setting_item_text)
                .pressedBackground(R.drawable.minesweeper_btn_click_blue_selector)
                .normalBackground(R.drawable.minesweeper_btn_click_blue_selector)
                .disabledBackground(R.drawable.minesweeper_btn_click_blue_selector)
                .buttonTextColor(R.color.minesweeper_button_text)
                .radioButtonBackground(R.drawable.minesweeper_radio_button_drawable)
                .contentBackground(R.drawable.minesweeper_theme_content_bg)
                .contentBackgroundSelected(R.drawable.minesweeper_theme_content_bg_select)
                .toolbarIcons(R.drawable.minesweeper_toolbar_diamond, R.drawable.minesweeper_toolbar_play);

        AppContext.init(application, builder);
        AppInitializer.init(application);
        ThemeManager.getInstance().setTheme(GameSettings.getInstance().getTheme());
    }

    @Override
    public Resources getResources() {
        return ThemeResources.wrap(super.getResources());
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        setupApp(this);
    }
}
