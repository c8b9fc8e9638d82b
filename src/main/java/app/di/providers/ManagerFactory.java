package app.di.providers;

import client.Client;
import client.FallbackSource;
import client.PrimarySource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import service.ServiceManager;

public final class ManagerFactory implements Factory<ServiceManager> {
  public final Provider<Client> clientProvider;

  public final Provider<PrimarySource> firstProvider;

  public final Provider<FallbackSource> secondProvider;

  public ManagerFactory(
      Provider<Client> clientProvider,
      Provider<PrimarySource> firstProvider,
      Provider<FallbackSource> secondProvider) {
    this.clientProvider = clientProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public ServiceManager get() {
    // The client is resolved eagerly. Primary and fallback sources stay as providers, so neither
    // is created by this factory itself.
    return provideManager(clientProvider.get(), firstProvider, secondProvider);
  }

  public static ManagerFactory create(
      Provider<Client> clientProvider,
      Provider<PrimarySource> firstProvider,
      Provider<FallbackSource> secondProvider) {
    return new ManagerFactory(clientProvider, firstProvider, secondProvider);
  }

  public static ServiceManager provideManager(
      Client client, Provider<PrimarySource> first, Provider<FallbackSource> second) {
    // A null ServiceManager from the module throws here.
    return Preconditions.checkNotNullFromProvides(
        ClientModule.INSTANCE.provideManager(client, first, second));
  }
}
