package theme;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * The inflater for the library and game layouts.
 */
public class LayoutInflaterUtils {

    public static LayoutInflater from(Context context) {
        return LayoutInflater.from(context);
    }
}
