package theme;

/**
 * Defaults of the theme settings.
 */
public final class ThemeDefaults {
    /**
     * The background picked when none was chosen: the first one of the list.
     */
    public static int defaultBackground = 0;
}
