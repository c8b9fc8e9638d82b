/*
 * Sets the duration of every given animation to zero when GameSettings reports e-ink mode, so they
 * finish at once. Otherwise the animations are left untouched.
 */
package game;

import android.view.animation.Animation;

import app.prefs.GameSettings;

public class AnimationUtils {
    public static void disableAnimations(Animation... animations) {
        if (GameSettings.getInstance().isEInkMode()) {
            int length = animations.length;

            for (int i = 0; i < length; ++i) {
                Animation animation = animations[i];
                animation.setDuration(0L);
            }
        }

    }
}
