/*
 * Builds the ServiceManager binding by passing a resolved Client plus the primary and fallback
 * source providers to ClientModule.INSTANCE.provideManager. It rejects a null result.
 * ServiceFactory and ProcessorFactory consume the manager.
 */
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

  public final Provider<PrimarySource> primaryProvider;

  public final Provider<FallbackSource> fallbackProvider;

  public ManagerFactory(
      Provider<Client> clientProvider,
      Provider<PrimarySource> primaryProvider,
      Provider<FallbackSource> fallbackProvider) {
    this.clientProvider = clientProvider;
    this.primaryProvider = primaryProvider;
    this.fallbackProvider = fallbackProvider;
  }

  @Override
  public ServiceManager get() {
    // The client is resolved eagerly. The two source providers are passed unresolved, so the
    // module decides when, or whether, to resolve each.
    return provideManager(clientProvider.get(), primaryProvider, fallbackProvider);
  }

  public static ManagerFactory create(
      Provider<Client> clientProvider,
      Provider<PrimarySource> primaryProvider,
      Provider<FallbackSource> fallbackProvider) {
    return new ManagerFactory(clientProvider, primaryProvider, fallbackProvider);
  }

  public static ServiceManager provideManager(
      Client client, Provider<PrimarySource> primary, Provider<FallbackSource> fallback) {
    return Preconditions.checkNotNullFromProvides(
        ClientModule.INSTANCE.provideManager(client, primary, fallback));
  }
}
