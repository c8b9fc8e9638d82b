package base;

import android.app.Application;
import android.content.res.Resources;

/**
 * Application base of the shared game library. Games extend it and set the library up in
 * onCreate.
 */
public class BaseApplication extends Application {

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
