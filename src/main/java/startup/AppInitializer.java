package startup;

import android.app.Application;

import config.ConfigManager;

/**
 * Starts the shared game library for the application: it loads the config defaults.
 */
public class AppInitializer {

    public static void init(Application app) {
        ConfigManager.getInstance().load();
    }
}
