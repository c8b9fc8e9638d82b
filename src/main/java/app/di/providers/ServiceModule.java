/*
 * Builds a new Service around the given ServiceManager on each call, through one shared module
 * instance.
 */
package app.di.providers;

import service.Service;
import service.ServiceManager;

public final class ServiceModule {
    public static final ServiceModule INSTANCE = new ServiceModule();

    private ServiceModule() {
    }

    public Service provideService(ServiceManager manager) {
        return new Service(manager);
    }

}
