package theme;

import android.view.ContextThemeWrapper;

/**
 * A themed context chosen when the theme follows the dark mode setting (see AppModule).
 */
public class ThemedContextWrapper extends ContextThemeWrapper {
    public ThemedContextWrapper(ContextThemeWrapper base, int themeResId) {
        super(base, themeResId);
    }
}
