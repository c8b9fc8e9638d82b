/*
 * Keeps a Context and its HelperSettings together in final fields set by the constructor.
 */
package helper;

import android.content.Context;

public class Helper {
    public final Context context;
    public final HelperSettings settings;

    public Helper(Context context, HelperSettings settings) {
        this.context = context;
        this.settings = settings;
    }
}
