package com.galnono.android.game.minesweeper;

import app.dialog.AppClock;
import app.dialog.ReviewPrompter;
import app.prefs.GameSettings;

import minesweeper.services.GooglePlayHelper;
import minesweeper.services.NativeAdConfig;

import org.robolectric.RuntimeEnvironment;

import theme.ThemeManager;

/**
 * Singletons outlive a Robolectric test: each test that starts the game starts it from a first
 * launch, with empty settings, a fresh heart store and rate counters, no theme, and a new Play
 * Games helper and ad config (a test may have put recorders in their place).
 */
public final class FreshStart {

    private FreshStart() {
    }

    public static void reset() {
        GameSettings.SettingsHolder.instance = new GameSettings(RuntimeEnvironment.getApplication());
        GameSettings.getInstance().prefs.edit().clear().commit();
        AppClock.instance = null;
        ReviewPrompter.plays = -1;
        ReviewPrompter.asks = -1;
        ThemeManager.getInstance().setTheme(null);
        GooglePlayHelper.InstanceHolder.instance = new GooglePlayHelper();
        NativeAdConfig.Holder.instance = new NativeAdConfig();
    }
}
