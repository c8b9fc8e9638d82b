package util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import common.AppContext;

/**
 * Resource lookups through the application's resources, which resolve to the current theme's
 * variants (App.getResources wraps them with ThemeResources). One name per operation: getString,
 * formatString, getColor, getDrawable, getDimension (px), loadBitmap.
 */
public class ResUtils {

    private static Resources getResources() {
        return AppContext.context.getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String formatString(int resId, Object... args) {
        return getResources().getString(resId, args);
    }

    public static int getColor(int resId) {
        return getResources().getColor(resId, null);
    }

    public static Drawable getDrawable(int resId) {
        return getResources().getDrawable(resId, null);
    }

    /**
     * The dimension in whole pixels.
     */
    public static int getDimension(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    /**
     * The drawable as a bitmap: decoded from its image, or drawn at its own size when it is not
     * an image.
     */
    public static Bitmap loadBitmap(int resId) {
        Resources res = getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
        if (bitmap != null) {
            return bitmap;
        }
        Drawable drawable = res.getDrawable(resId, null);
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
