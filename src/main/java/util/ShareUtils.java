/*
 * Builds a plain-text send intent and always shows the chooser, using the title as both the
 * subject and the chooser heading.
 */
package util;

import android.app.Activity;
import android.content.Intent;

/**
 * Text sharing through the system chooser.
 */
public class ShareUtils {

    public static void share(Activity activity, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
