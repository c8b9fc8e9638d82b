package minesweeper.services;

import android.content.Context;

import app.prefs.GameSettings;

import com.galnono.android.game.minesweeper.activity.GameActivity;

import reward.RewardNotice;

public class GameTimer {
    public static void addTime(Context context, String str, long j, boolean z) {
        // The stored count is capped at 9999. For example, 9990 plus 20 stores 9999.
        GameSettings.getInstance().setDiamonds(Math.min(9999L, GameSettings.getInstance().getDiamonds() + j));
        // A reward notice is shown only when z is true.
        if (z) {
            new RewardNotice(context, str, j).setEInkMode(GameSettings.getInstance().isEInkMode()).show();
        }
        // Only a GameActivity refreshes its on-screen count. Other contexts and null skip this.
        if (context != null && (context instanceof GameActivity)) {
            ((GameActivity) context).updateDiamondCount();
        }
    }

    public static void subtractTime(Context context, long j) {
        // Unlike addTime, no clamp is applied here.
        long diamonds = GameSettings.getInstance().getDiamonds() - j;
        GameSettings.getInstance().setDiamonds(diamonds);
        if (context instanceof GameActivity) {
            ((GameActivity) context).updateDiamondCount();
        }
    }
}
