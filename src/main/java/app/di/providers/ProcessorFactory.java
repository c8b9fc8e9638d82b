/*
 * Supplies the Processor by giving ClientModule.INSTANCE.provideProcessor a resolved Client plus
 * providers for the ServiceManager and an ExecutorService. It throws on a null result.
 */
package app.di.providers;

import client.Client;
import client.Processor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.concurrent.ExecutorService;
import javax.inject.Provider;
import service.ServiceManager;

public final class ProcessorFactory implements Factory<Processor> {
  public final Provider<Client> clientProvider;

  public final Provider<ServiceManager> managerProvider;

  public final Provider<ExecutorService> executorProvider;

  public ProcessorFactory(
      Provider<Client> clientProvider,
      Provider<ServiceManager> managerProvider,
      Provider<ExecutorService> executorProvider) {
    this.clientProvider = clientProvider;
    this.managerProvider = managerProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public Processor get() {
    // Only the client is fetched now. The manager and executor go in as providers, leaving their
    // resolution to the module rather than doing it at injection time.
    return provideProcessor(clientProvider.get(), managerProvider, executorProvider);
  }

  public static ProcessorFactory create(
      Provider<Client> clientProvider,
      Provider<ServiceManager> managerProvider,
      Provider<ExecutorService> executorProvider) {
    return new ProcessorFactory(clientProvider, managerProvider, executorProvider);
  }

  public static Processor provideProcessor(
      Client client, Provider<ServiceManager> manager, Provider<ExecutorService> executor) {
    return Preconditions.checkNotNullFromProvides(
        ClientModule.INSTANCE.provideProcessor(client, manager, executor));
  }
}
