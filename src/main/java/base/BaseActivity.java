package base;

import android.app.Activity;

/**
 * Activity base of the shared game library.
 */
public class BaseActivity extends Activity {
}
