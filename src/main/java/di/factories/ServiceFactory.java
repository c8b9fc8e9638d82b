/*
 * Builds Service objects for Dagger: get() reads one value from each of four providers and passes
 * them to the Service constructor, so each call returns a new Service. The constructor and create
 * take the providers in the order config, context, storage, analytics, which differs from the
 * field order. newInstance builds a Service directly from values that are already resolved.
 */
package di.factories;

import analytics.Analytics;
import config.Config;
import common.AppContext;
import core.Storage;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceFactory implements Factory<Service> {
    public final Provider<Config> configProvider;
    public final Provider<AppContext> contextProvider;
    public final Provider<Analytics> analyticsProvider;
    public final Provider<Storage> storageProvider;

    public ServiceFactory(Provider<Config> configProvider, Provider<AppContext> contextProvider, Provider<Storage> storageProvider, Provider<Analytics> analyticsProvider) {
        this.configProvider = configProvider;
        this.contextProvider = contextProvider;
        this.storageProvider = storageProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static ServiceFactory create(Provider<Config> configProvider, Provider<AppContext> contextProvider, Provider<Storage> storageProvider, Provider<Analytics> analyticsProvider) {
        return new ServiceFactory(configProvider, contextProvider, storageProvider, analyticsProvider);
    }

    public static Service newInstance(Config config, AppContext appContext, Storage storage, Analytics analytics) {
        return new Service(config, appContext, storage, analytics);
    }

    @Override
    public Service get() {
        // Providers are read here at each call rather than when the factory is built, so how often
        // a dependency is shared is decided by its own provider.
        return newInstance(this.configProvider.get(), this.contextProvider.get(), this.storageProvider.get(), this.analyticsProvider.get());
    }
}
