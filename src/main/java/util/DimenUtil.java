package util;

import android.content.res.Resources;

/**
 * Density conversion.
 */
public class DimenUtil {

    /**
     * dp to whole pixels, rounded, for example 8 dp at density 2.75 gives 22 px.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
