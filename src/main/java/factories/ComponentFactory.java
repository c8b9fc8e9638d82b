package factories;

import core.Service;
import supply.InstanceSupplier;

/**
 * Built from one resolved Session and a Service supplier that is only asked when needed.
 */
public class ComponentFactory {
    public final Session session;
    public final InstanceSupplier<Service> serviceSupplier;

    public ComponentFactory(Session session, InstanceSupplier<Service> serviceSupplier) {
        this.session = session;
        this.serviceSupplier = serviceSupplier;
    }
}
