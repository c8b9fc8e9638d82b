package factories;

import core.Service;
import javax.inject.Provider;

/**
 * Built from one resolved Session and a Service provider that is only asked when needed.
 */
public class ComponentFactory {
    public final Session session;
    public final Provider<Service> serviceProvider;

    public ComponentFactory(Session session, Provider<Service> serviceProvider) {
        this.session = session;
        this.serviceProvider = serviceProvider;
    }
}
