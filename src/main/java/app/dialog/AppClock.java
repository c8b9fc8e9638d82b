package app.dialog;

import android.content.Context;
import android.os.SystemClock;

import app.prefs.GameSettings;

import reward.RewardNotice;

/**
 * The heart store: the heart count and the countdown to the next heart. One heart refills every
 * 10 minutes up to maxHearts. The countdown is kept with the wall time it was last set at, so
 * the time spent away (even across a restart) is counted when it is synced again.
 */
public class AppClock {
    public static final long REFILL_MILLIS = 600000;

    // The heart limit; overwritten from config in GameActivity.onCreate.
    public static int maxHearts = 5;

    public static AppClock instance;

    public long hearts;
    public long remainingMillis;
    // Wall time at which remainingMillis was last set.
    public long syncedAt;

    /**
     * Called back when the heart count changed.
     */
    public interface TickListener {
        void updateHeartText();
    }

    public static AppClock getInstance() {
        if (instance == null) {
            instance = new AppClock();
        }
        return instance;
    }

    public AppClock() {
        GameSettings settings = GameSettings.getInstance();
        hearts = settings.getLong("KEY_HEARTS", maxHearts);
        remainingMillis = settings.getLong("KEY_HEART_COUNTDOWN", REFILL_MILLIS);
        syncedAt = settings.getLong("KEY_HEART_COUNTDOWN_TIME", System.currentTimeMillis());
    }

    public static void setMaxHearts(int max) {
        maxHearts = max;
    }

    public long getHearts() {
        return hearts;
    }

    public void setHearts(long hearts) {
        this.hearts = hearts;
    }

    /**
     * The time until the next heart. With sync, the wall time passed since the countdown was last
     * set is taken off first, and each full period that ran out below the limit adds one heart.
     */
    public long getRemainingMillis(boolean sync) {
        if (sync) {
            long now = System.currentTimeMillis();
            long passed = Math.max(0, now - syncedAt);
            syncedAt = now;
            if (hearts >= maxHearts) {
                remainingMillis = REFILL_MILLIS;
            } else {
                remainingMillis -= passed;
                while (remainingMillis <= 0 && hearts < maxHearts) {
                    hearts++;
                    remainingMillis += REFILL_MILLIS;
                }
                if (hearts >= maxHearts) {
                    remainingMillis = REFILL_MILLIS;
                }
            }
        }
        return remainingMillis;
    }

    /**
     * Sets the countdown, as of now. With save, the store is written at once.
     */
    public void setCountdown(long millis, boolean save) {
        remainingMillis = millis;
        syncedAt = System.currentTimeMillis();
        if (save) {
            save();
        }
    }

    /**
     * Adds count hearts, shows the reward notice with the reason and refreshes the count of a
     * listening screen.
     */
    public void addHearts(Context context, String reason, long count) {
        hearts += count;
        save();
        new RewardNotice(context, reason, count).setEInkMode(GameSettings.getInstance().isEInkMode()).show();
        if (context instanceof TickListener) {
            ((TickListener) context).updateHeartText();
        }
    }

    public void save() {
        GameSettings settings = GameSettings.getInstance();
        settings.setLong("KEY_HEARTS", hearts);
        settings.setLong("KEY_HEART_COUNTDOWN", remainingMillis);
        settings.setLong("KEY_HEART_COUNTDOWN_TIME", syncedAt);
    }

    /**
     * Milliseconds since boot; above zero once the clock runs.
     */
    public long getElapsed() {
        return SystemClock.elapsedRealtime();
    }
}
