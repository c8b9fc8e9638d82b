package com.galnono.android.game.minesweeper;

import common.AppContext;

import android.app.Application;
import android.content.res.Resources;

import res.ColorRes;
import res.DrawableRes;

import base.BaseApplication;

import startup.AppInitializer;

import app.prefs.GameSettings;

import theme.ThemeManager;
import theme.ThemeResources;

public class App extends BaseApplication {

    public static Application application;

    /**
     * AppContext.context is assigned before AppContext.init and the initializer run, because views
     * and utilities read it as soon as they are created. The theme is applied last, once
     * AppInitializer.init has run, and it comes from GameSettings.
     */
    public static void setupApp(Application app) {
        application = app;
        AppContext.context = app;

        AppContext.Builder builder = new AppContext.Builder();
        // These resources define the default look of the shared library dialogs and buttons for
        // this game.
        builder.dialogBackground(DrawableRes.minesweeper_dialog_bg)
                .titleColor(ColorRes.setting_item_text)
                .pressedBackground(DrawableRes.minesweeper_btn_click_blue_selector)
                .normalBackground(DrawableRes.minesweeper_btn_click_blue_selector)
                .disabledBackground(DrawableRes.minesweeper_btn_click_blue_selector)
                .buttonTextColor(ColorRes.minesweeper_button_text)
                .radioButtonBackground(DrawableRes.minesweeper_radio_button_drawable)
                .contentBackground(DrawableRes.minesweeper_theme_content_bg)
                .contentBackgroundSelected(DrawableRes.minesweeper_theme_content_bg_select)
                .toolbarIcons(DrawableRes.minesweeper_toolbar_diamond, DrawableRes.minesweeper_toolbar_play);

        AppContext.init(application, builder);
        AppInitializer.init(application);
        ThemeManager.getInstance().setTheme(GameSettings.getInstance().getTheme());
    }

    @Override
    public Resources getResources() {
        // All application resource lookups pass through the theme wrapper, so the chosen theme can
        // change what resource ids resolve to.
        return ThemeResources.wrap(super.getResources());
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        setupApp(App.this);
    }
}
