package factories;

import core.Service;
import inject.InstanceFactory;
import supply.InstanceSupplier;

public final class ComponentFactoryProvider implements InstanceFactory<ComponentFactory> {

    public final InstanceSupplier<Session> requestFactory;

    public final InstanceSupplier<Service> serviceFactory;

    public ComponentFactoryProvider(InstanceSupplier<Session> requestFactory, InstanceSupplier<Service> serviceFactory) {
        this.requestFactory = requestFactory;
        this.serviceFactory = serviceFactory;
    }

    public static ComponentFactoryProvider create(InstanceSupplier<Session> requestFactory, InstanceSupplier<Service> serviceFactory) {
        return new ComponentFactoryProvider(requestFactory, serviceFactory);
    }

    public static ComponentFactory newInstance(Session requestFactory, InstanceSupplier<Service> serviceFactory) {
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
