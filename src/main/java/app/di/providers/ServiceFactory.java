/*
 * Produces the Service from the resolved ServiceManager through
 * ServiceModule.INSTANCE.provideService, throwing if it returns null.
 */
package app.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import service.Service;
import service.ServiceManager;

public final class ServiceFactory implements Factory<Service> {
  public final Provider<ServiceManager> managerProvider;

  public ServiceFactory(Provider<ServiceManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public Service get() {
    return provideService(managerProvider.get());
  }

  public static ServiceFactory create(Provider<ServiceManager> managerProvider) {
    return new ServiceFactory(managerProvider);
  }

  public static Service provideService(ServiceManager manager) {
    return Preconditions.checkNotNullFromProvides(
        ServiceModule.INSTANCE.provideService(manager));
  }
}
