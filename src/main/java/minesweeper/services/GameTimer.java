package minesweeper.services;

import android.content.Context;

import app.prefs.GameSettings;

import com.galnono.android.game.minesweeper.activity.GameActivity;

import reward.RewardNotice;

/**
 * The player's diamond balance, not a clock (that is game.timer.GameTimer): credits capped at
 * 9999 and spending, each shown in GameActivity's toolbar count.
 */
public class GameTimer {
    public static void addDiamonds(Context context, String source, long amount, boolean showNotice) {
        // The stored count is capped at 9999. For example, 9990 plus 20 stores 9999.
        GameSettings.getInstance().setDiamonds(Math.min(9999L, GameSettings.getInstance().getDiamonds() + amount));
        // A reward notice is shown only when showNotice is true.
        if (showNotice) {
            new RewardNotice(context, source, amount).setEInkMode(GameSettings.getInstance().isEInkMode()).show();
        }
        // Only a GameActivity refreshes its on-screen count. Other contexts and null skip this.
        if (context != null && (context instanceof GameActivity)) {
            ((GameActivity) context).updateDiamondCount();
        }
    }

    public static void spendDiamonds(Context context, long amount) {
        // Unlike addDiamonds, no clamp is applied here.
        long diamonds = GameSettings.getInstance().getDiamonds() - amount;
        GameSettings.getInstance().setDiamonds(diamonds);
        if (context instanceof GameActivity) {
            ((GameActivity) context).updateDiamondCount();
        }
    }
}
