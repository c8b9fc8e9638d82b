/*
 * Builds the service manager and the processor. The source, manager and executor providers are
 * passed on unopened, so none of them is resolved here.
 */
package app.di.providers;

import client.Client;
import client.FallbackSource;
import client.PrimarySource;
import client.Processor;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import service.ServiceManager;

public final class ClientModule {
    /**
     * The one shared module instance. The private constructor prevents any other.
     */
    public static final ClientModule INSTANCE = new ClientModule();

    private ClientModule() {
    }

    public ServiceManager provideManager(
            Client client, Provider<PrimarySource> primary, Provider<FallbackSource> fallback
    ) {
        return new ServiceManager(client, primary, fallback);
    }

    /**
     * A new Processor on each call. It gets the manager as a Provider, not as a built
     * ServiceManager.
     */
    public Processor provideProcessor(
            Client client, Provider<ServiceManager> manager, Provider<ExecutorService> executor
    ) {
        return new Processor(client, manager, executor);
    }

}
