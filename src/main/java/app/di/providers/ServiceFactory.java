package app.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import service.Service;
import service.ServiceManager;

/**
 * Each get() resolves the ServiceManager and asks the module for a new Service.
 */
public final class ServiceFactory implements Factory<Service> {
  public final Provider<ServiceManager> sourceProvider;

  public ServiceFactory(Provider<ServiceManager> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public Service get() {
    return provideService(sourceProvider.get());
  }

  public static ServiceFactory create(Provider<ServiceManager> sourceProvider) {
    return new ServiceFactory(sourceProvider);
  }

  public static Service provideService(ServiceManager source) {
    // A null Service from the module throws here.
    return Preconditions.checkNotNullFromProvides(
        ServiceModule.INSTANCE.provideService(source));
  }
}
