package base;

import android.app.Application;

/**
 * Application base of the shared game library. Games extend it and set the library up in
 * onCreate.
 */
public class BaseApplication extends Application {
}
