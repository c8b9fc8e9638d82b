/*
 * Holds the process-wide context and copies one Builder's resource ids into the static style
 * holders that dialogs, setting rows and the theme grid read. init keeps a context that was set
 * earlier and falls back to the Application only when none was, then mirrors it into appContext.
 * One Builder value often fills several slots: normalBackground becomes the confirm, cancel,
 * positive, negative and row-button backgrounds. Builder setters only record values, so nothing
 * changes until init runs, and a second init overwrites every slot it copies.
 */
package common;

import android.app.Application;
import android.content.Context;

/**
 * The application context and the default look of the shared library's dialogs, setting rows and
 * theme grid. The game sets the context first, then passes its look to init through a Builder.
 */
public class AppContext {
    public static Context context;
    public static Context appContext;

    /**
     * Look of the setting rows and of the theme grid.
     */
    public static final ItemResources resources = new ItemResources();

    /**
     * Look of the plain dialogs, read as AppContext.dialogResources.
     */
    public static final DialogResources dialogResources = new DialogResources();

    public static void init(Application app, Builder builder) {
        // A context set before init wins over the Application passed in, so the game must set it
        // first for that to take effect.
        if (context == null) {
            context = app;
        }
        // appContext always ends equal to context, whichever of the two supplied it.
        appContext = context;

        dialogResources.background = builder.dialogBackground;
        dialogResources.confirmButtonBackground = builder.normalBackground;
        dialogResources.cancelButtonBackground = builder.normalBackground;
        dialogResources.buttonTextColor = builder.buttonTextColor;
        // titleColor is copied into the title color, textColorRes and textColor alike.
        dialogResources.titleTextColor = builder.titleColor;

        // The static fields get a second copy of the same Builder values, so both ways of reading
        // them agree after init.
        DialogResources.rootBackgroundRes = builder.dialogBackground;
        DialogResources.textColorRes = builder.titleColor;
        DialogResources.textColor = builder.titleColor;
        DialogResources.diamondIconRes = builder.diamondIcon;
        DialogResources.videoIconRes = builder.playIcon;
        DialogResources.positiveButtonBackgroundRes = builder.normalBackground;
        DialogResources.negativeButtonBackgroundRes = builder.normalBackground;
        DialogResources.buttonTextColorRes = builder.buttonTextColor;

        // Rows take the selected content background; contentBackground, pressedBackground,
        // disabledBackground and radioButtonBackground are recorded by the Builder, but init reads
        // none of them.
        resources.itemBackgroundRes = builder.contentBackgroundSelected;
        resources.diamondIconRes = builder.diamondIcon;
        resources.titleTextColor = builder.titleColor;
        // buttonTextColor doubles as the row sub text color.
        resources.subTextColor = builder.buttonTextColor;
        resources.buttonBackgroundRes = builder.normalBackground;
    }

    /**
     * init never touches deleteIconRes, lastItemBackgroundRes, wideLayout or itemHeight, so they
     * keep their defaults unless assigned directly.
     */
    public static class ItemResources {
        public int itemBackgroundRes;
        public int deleteIconRes;
        /**
         * -1 means no background.
         */
        public int lastItemBackgroundRes = -1;
        public int diamondIconRes;
        public boolean wideLayout;
        public int titleTextColor;
        public int subTextColor;
        /**
         * Row button height in px, set on every row button; -2 is wrap_content.
         */
        public int itemHeight = -2;
        public int buttonBackgroundRes;
    }

    /**
     * The instance fields are read through AppContext.dialogResources, the static ones as
     * AppContext.DialogResources.x.
     */
    public static class DialogResources {
        public int background;
        public int confirmButtonBackground;
        public int cancelButtonBackground;
        public int buttonTextColor;
        public int titleTextColor;

        /**
         * These statics are shared by every DialogResources instance; init never sets
         * confirmButtonHeight, so it stays 0 unless assigned elsewhere.
         */
        public static int rootBackgroundRes;
        public static int textColorRes;
        public static int textColor;
        public static int diamondIconRes;
        public static int videoIconRes;
        public static int positiveButtonBackgroundRes;
        public static int negativeButtonBackgroundRes;
        public static int buttonTextColorRes;
        /**
         * Values of 0 or below keep the layout's height.
         */
        public static int confirmButtonHeight;
    }

    /**
     * Each field defaults to 0, and init copies that 0 as is for any setter that was not called.
     */
    public static class Builder {
        int dialogBackground;
        int titleColor;
        int pressedBackground;
        int normalBackground;
        int disabledBackground;
        int buttonTextColor;
        int radioButtonBackground;
        int contentBackground;
        int contentBackgroundSelected;
        int diamondIcon;
        int playIcon;

        public Builder() {
        }

        public Builder dialogBackground(int res) {
            dialogBackground = res;
            return this;
        }

        public Builder titleColor(int res) {
            titleColor = res;
            return this;
        }

        public Builder pressedBackground(int res) {
            pressedBackground = res;
            return this;
        }

        public Builder normalBackground(int res) {
            normalBackground = res;
            return this;
        }

        public Builder disabledBackground(int res) {
            disabledBackground = res;
            return this;
        }

        public Builder buttonTextColor(int res) {
            buttonTextColor = res;
            return this;
        }

        public Builder radioButtonBackground(int res) {
            radioButtonBackground = res;
            return this;
        }

        public Builder contentBackground(int res) {
            contentBackground = res;
            return this;
        }

        public Builder contentBackgroundSelected(int res) {
            contentBackgroundSelected = res;
            return this;
        }

        /**
         * The diamond icon feeds both the dialog and row diamond slots; the play icon becomes the
         * dialog's videoIconRes.
         */
        public Builder toolbarIcons(int diamondIcon, int playIcon) {
            this.diamondIcon = diamondIcon;
            this.playIcon = playIcon;
            return this;
        }
    }
}
