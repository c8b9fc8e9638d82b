package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.prefs.GameSettings;

import com.galnono.android.game.minesweeper.R;

/**
 * The app's own star-rating prompt, and the counters that decide when to ask: after minPlays
 * counted plays, then again after as many more, at most maxReAsks times after the first ask. The
 * counters are kept in the settings.
 */
public class ReviewPrompter {
    public static final int[] STAR_IDS = {R.id.iv_star_1, R.id.iv_star_2, R.id.iv_star_3, R.id.iv_star_4, R.id.iv_star_5};

    public static int minPlays = 3;
    public static int maxReAsks = 2;

    // -1 until read from the settings.
    public static int plays = -1;
    public static int asks = -1;

    /**
     * Hears the outcome of the prompt.
     */
    public interface Callback {
        void onRated(int star);

        void onCancel();
    }

    public static void setThresholds(int minPlayTimes, int maxReAskTimes) {
        minPlays = minPlayTimes;
        maxReAsks = maxReAskTimes;
    }

    public static void load() {
        if (plays < 0) {
            plays = GameSettings.getInstance().getInt("KEY_REVIEW_PLAY_TIMES", 0);
            asks = GameSettings.getInstance().getInt("KEY_REVIEW_ASK_TIMES", 0);
        }
    }

    public static void recordPlay() {
        load();
        plays++;
        persist();
    }

    public static boolean shouldAsk() {
        load();
        return plays >= minPlays && asks <= maxReAsks;
    }

    /**
     * Counts this ask and starts counting plays anew toward the next one.
     */
    public static void markAsked() {
        load();
        asks++;
        plays = 0;
    }

    public static void persist() {
        load();
        GameSettings.getInstance().setInt("KEY_REVIEW_PLAY_TIMES", plays);
        GameSettings.getInstance().setInt("KEY_REVIEW_ASK_TIMES", asks);
    }

    /**
     * Shows the five stars with currentStars chosen. Rate reports the chosen stars and runs
     * onRateClick (the store review); Later, back or a tap outside report a cancel.
     */
    public static void start(Activity activity, int currentStars, final Callback callback, final Runnable onRateClick) {
        final BaseDialog dialog = new BaseDialog(activity);
        dialog.setContentView(R.layout.lib_dialog_rate);
        final ImageView[] stars = new ImageView[STAR_IDS.length];
        final int[] chosen = {0};
        final TextView rateButton = dialog.findViewById(R.id.tv_confirm);
        final boolean[] rated = {false};
        for (int i = 0; i < stars.length; i++) {
            final int count = i + 1;
            stars[i] = dialog.findViewById(STAR_IDS[i]);
            stars[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chosen[0] = count;
                    showStars(stars, count, rateButton);
                }
            });
        }
        chosen[0] = Math.max(0, Math.min(currentStars, stars.length));
        showStars(stars, chosen[0], rateButton);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chosen[0] <= 0) {
                    return;
                }
                rated[0] = true;
                callback.onRated(chosen[0]);
                if (onRateClick != null) {
                    onRateClick.run();
                }
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!rated[0]) {
                    callback.onCancel();
                }
            }
        });
        dialog.show();
    }

    public static void showStars(ImageView[] stars, int count, TextView rateButton) {
        for (int i = 0; i < stars.length; i++) {
            stars[i].setImageResource(i < count ? R.drawable.lib_star_on : R.drawable.lib_star_off);
        }
        rateButton.setEnabled(count > 0);
        rateButton.setAlpha(count > 0 ? 1f : 0.5f);
    }
}
