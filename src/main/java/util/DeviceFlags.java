/*
 * Answers questions about the screen and the device, and opens the help guide. The answers come
 * from the context's resources, the build fields and a system setting. Each method is a stateless
 * static call. isAnimationDisabled and showHelp (through ResUtils) read the shared application
 * context, and isAnimationDisabled returns false until that context is set.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

import app.dialog2.MenuDialog;
import common.AppContext;
import com.galnono.android.game.minesweeper.R;

/**
 * Screen and device properties.
 */
public class DeviceFlags {
    /**
     * Lower-case fragments, each matched anywhere in the joined manufacturer, brand and model
     * text; a model string containing "boox" is enough to match.
     */
    private static final String[] E_INK_MAKERS = {"onyx", "boox", "boyue", "likebook", "pocketbook", "kobo", "remarkable", "bigme", "meebook"};

    public static void showHelp(Activity activity) {
        MenuDialog.showGuide(activity, ResUtils.getString(R.string.lib_button_confirm), null);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isPortrait(Context context) {
        // Anything not landscape, including an undefined orientation, counts as portrait, so
        // isLandscape is true only for ORIENTATION_LANDSCAPE.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLandscape(Context context) {
        return !isPortrait(context);
    }

    /**
     * Tablets have a smallest width of at least 600 dp.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isLargeScreen(Context context) {
        // The mask keeps only the size bits. The size constants rise from small through normal and
        // large to xlarge, so the >= test also accepts xlarge.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * True on readers with an electronic-paper screen, known by their maker.
     */
    public static boolean isEInkDevice() {
        // Joining the three fields with spaces and lowering their case lets one contains check
        // find a maker name in any of them, whatever its case.
        String maker = (Build.MANUFACTURER + " " + Build.BRAND + " " + Build.MODEL).toLowerCase(Locale.US);
        for (String name : E_INK_MAKERS) {
            if (maker.contains(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the system animator duration scale is off.
     */
    public static boolean isAnimationDisabled() {
        if (AppContext.context == null) {
            return false;
        }
        // A missing setting reads as the default 1.0, so only an explicit zero scale counts as
        // disabled.
        return Settings.Global.getFloat(AppContext.context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f) == 0f;
    }
}
