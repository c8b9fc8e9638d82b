package util;

import android.widget.Toast;

import common.AppContext;

/**
 * Toasts on the application context; duration 0 is short, 1 long.
 */
public class ToastHelper {

    public static void show(int stringRes, int duration) {
        show(ResUtils.getString(stringRes), duration);
    }

    public static void show(String text, int duration) {
        Toast.makeText(AppContext.context, text, duration).show();
    }
}
