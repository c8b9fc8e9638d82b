package util;

import android.app.Activity;

/**
 * Rewards are granted only while online.
 */
public class RewardUtils {

    public static boolean isRewardEnabled(Activity activity) {
        return NetworkUtil.isNetworkAvailable(activity);
    }
}
