package factories;

import core.Service;
import javax.inject.Provider;

/**
 * Built from one resolved Session and a Service supplier that is only asked when needed.
 */
public class ComponentFactory {
    public final Session session;
    public final Provider<Service> serviceSupplier;

    public ComponentFactory(Session session, Provider<Service> serviceSupplier) {
        this.session = session;
        this.serviceSupplier = serviceSupplier;
    }
}
