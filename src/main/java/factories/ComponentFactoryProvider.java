package factories;

import core.Service;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ComponentFactoryProvider implements Factory<ComponentFactory> {

    public final Provider<Session> sessionProvider;

    public final Provider<Service> serviceProvider;

    public ComponentFactoryProvider(Provider<Session> sessionProvider, Provider<Service> serviceProvider) {
        this.sessionProvider = sessionProvider;
        this.serviceProvider = serviceProvider;
    }

    public static ComponentFactoryProvider create(Provider<Session> sessionProvider, Provider<Service> serviceProvider) {
        return new ComponentFactoryProvider(sessionProvider, serviceProvider);
    }

    public static ComponentFactory newInstance(Session session, Provider<Service> serviceProvider) {
        return new ComponentFactory(session, serviceProvider);
    }

    /**
     * The session provider is queried on every get(). The service provider itself is handed to the
     * factory and is not called here.
     */
    @Override
    public ComponentFactory get() {
        return newInstance(sessionProvider.get(), serviceProvider);
    }

}
