package factories;

import core.Service;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ComponentFactoryProvider implements Factory<ComponentFactory> {

    public final Provider<Session> requestFactory;

    public final Provider<Service> serviceFactory;

    public ComponentFactoryProvider(Provider<Session> requestFactory, Provider<Service> serviceFactory) {
        this.requestFactory = requestFactory;
        this.serviceFactory = serviceFactory;
    }

    public static ComponentFactoryProvider create(Provider<Session> requestFactory, Provider<Service> serviceFactory) {
        return new ComponentFactoryProvider(requestFactory, serviceFactory);
    }

    public static ComponentFactory newInstance(Session requestFactory, Provider<Service> serviceFactory) {
        return new ComponentFactory(requestFactory, serviceFactory);
    }

    /**
     * The session supplier is queried on every get(). The service supplier itself is handed to the
     * factory and is not called here.
     */
    @Override
    public ComponentFactory get() {
        return newInstance(requestFactory.get(), serviceFactory);
    }

}
