package theme;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import java.io.InputStream;

/**
 * Application resources whose drawables and colours resolve to the current theme's variant
 * (see ThemeManager). With no theme set it answers exactly like the resources it wraps.
 */
public class ThemeResources extends Resources {
    public static Resources lastBase;
    public static ThemeResources lastWrapped;

    public final Resources base;

    @SuppressWarnings("deprecation")
    private ThemeResources(Resources base) {
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
        this.base = base;
    }

    /**
     * Safe at any time: before the application is created the base may be null, and no theme is
     * set yet.
     */
    public static synchronized Resources wrap(Resources base) {
        if (base == null || base instanceof ThemeResources) {
            return base;
        }
        if (lastWrapped == null || lastBase != base
                || !lastWrapped.getConfiguration().equals(base.getConfiguration())) {
            lastWrapped = new ThemeResources(base);
            lastBase = base;
        }
        return lastWrapped;
    }

    public int themed(int id) {
        return ThemeManager.getInstance().getResId(base, id);
    }

    @Override
    public Drawable getDrawableForDensity(int id, int density, Theme theme) {
        return super.getDrawableForDensity(themed(id), density, theme);
    }

    @Override
    public int getColor(int id, Theme theme) throws NotFoundException {
        return super.getColor(themed(id), theme);
    }

    @Override
    public InputStream openRawResource(int id, TypedValue value) throws NotFoundException {
        return super.openRawResource(themed(id), value);
    }
}
