package startup;

import android.app.Application;

import common.AppContext;
import config.ConfigManager;

/**
 * Starts the shared game library for the application: the context holder and the config
 * defaults.
 */
public class AppInitializer {

    public static void init(Application app) {
        if (AppContext.context == null) {
            AppContext.context = app;
        }
        if (AppContext.appContext == null) {
            AppContext.appContext = AppContext.context;
        }
        ConfigManager.getInstance().load();
    }
}
