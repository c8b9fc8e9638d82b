// Stand-in for the cross-promotion service: no promoted game has a toolbar icon, and more games are always offered.
package promo;

import android.content.Context;
import android.content.SharedPreferences;

import common.AppContext;

/**
 * Cross-promotion flags: whether the more-games entry is offered and whether it still carries the
 * "new" dot, until the player has opened it once.
 */
public class PromoConfig {
    public static final String PREFS = "promo_config";
    public static final String KEY_SHOW_DOT = "KEY_SHOW_DOT";
    public static final String KEY_GAME_ICON_SEEN = "KEY_GAME_ICON_SEEN";

    public static SharedPreferences prefs() {
        return AppContext.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * No promoted game has its own toolbar icon in this build: the promotion is the menu's
     * more-games entry, and the settings button carries its dot.
     */
    public static boolean isGameIconShown() {
        return false;
    }

    public static boolean isMoreGamesEnabled() {
        return true;
    }

    public static boolean hasNewGameIconDot() {
        return prefs().getBoolean(KEY_SHOW_DOT, true);
    }

    public static void setShowDot(boolean show) {
        prefs().edit().putBoolean(KEY_SHOW_DOT, show).apply();
    }

    public static void markGameIconSeen() {
        prefs().edit().putBoolean(KEY_GAME_ICON_SEEN, true).apply();
    }
}
