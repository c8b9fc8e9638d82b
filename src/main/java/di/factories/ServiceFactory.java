package di.factories;

import analytics.Analytics;
import config.Config;
import common.AppContext;
import core.Storage;
import factory.InstanceFactory;
import provider.InstanceProvider;

/**
 * Builds a Service from four injected providers.
 */
public final class ServiceFactory implements InstanceFactory<Service> {
    public final InstanceProvider<Config> configProvider;
    public final InstanceProvider<AppContext> contextProvider;
    public final InstanceProvider<Analytics> analyticsProvider;
    public final InstanceProvider<Storage> storageProvider;

    /**
     * Parameters arrive as config, context, storage, analytics, not in field order. Swapping two
     * providers of the same shape would still compile.
     */
    public ServiceFactory(InstanceProvider<Config> aVar, InstanceProvider<AppContext> aVar2, InstanceProvider<Storage> aVar3, InstanceProvider<Analytics> aVar4) {
        this.configProvider = aVar;
        this.contextProvider = aVar2;
        this.storageProvider = aVar3;
        this.analyticsProvider = aVar4;
    }

    public static ServiceFactory create(InstanceProvider<Config> aVar, InstanceProvider<AppContext> aVar2, InstanceProvider<Storage> aVar3, InstanceProvider<Analytics> aVar4) {
        return new ServiceFactory(aVar, aVar2, aVar3, aVar4);
    }

    public static Service newInstance(Config config, AppContext appContext, Storage storage, Analytics analytics) {
        return new Service(config, appContext, storage, analytics);
    }

    @Override
    public Service get() {
        // Each get() asks every provider again and builds a new Service. Caching happens only if a
        // provider caches.
        return newInstance(this.configProvider.get(), this.contextProvider.get(), this.storageProvider.get(), this.analyticsProvider.get());
    }
}
