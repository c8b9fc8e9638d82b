/*
 * Bundles a Config, an AppContext instance, a Storage and an Analytics into final public fields;
 * it only stores what its constructor is given.
 */
package di.factories;

import analytics.Analytics;
import config.Config;
import common.AppContext;
import core.Storage;

public class Service {
    public final Config config;
    public final AppContext appContext;
    public final Storage storage;
    public final Analytics analytics;

    public Service(Config config, AppContext appContext, Storage storage, Analytics analytics) {
        this.config = config;
        this.appContext = appContext;
        this.storage = storage;
        this.analytics = analytics;
    }
}
