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

  public final Provider<ServiceManager> sourceProvider;

  public final Provider<ExecutorService> executorProvider;

  public ProcessorFactory(
      Provider<Client> clientProvider,
      Provider<ServiceManager> sourceProvider,
      Provider<ExecutorService> executorProvider) {
    this.clientProvider = clientProvider;
    this.sourceProvider = sourceProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public Processor get() {
    // The client is resolved now. ServiceManager and ExecutorService stay as providers, so when or
    // whether they are obtained is left to provideProcessor.
    return provideProcessor(clientProvider.get(), sourceProvider, executorProvider);
  }

  public static ProcessorFactory create(
      Provider<Client> clientProvider,
      Provider<ServiceManager> sourceProvider,
      Provider<ExecutorService> executorProvider) {
    return new ProcessorFactory(clientProvider, sourceProvider, executorProvider);
  }

  public static Processor provideProcessor(
      Client client, Provider<ServiceManager> source, Provider<ExecutorService> executor) {
    // A null Processor from the module throws here.
    return Preconditions.checkNotNullFromProvides(
        ClientModule.INSTANCE.provideProcessor(client, source, executor));
  }
}
