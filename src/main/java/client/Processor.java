package client;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import service.ServiceManager;

/**
 * Processes a client's work; the manager and the executor are obtained only when first needed.
 */
public class Processor {
    public final Client client;
    public final Provider<ServiceManager> managerProvider;
    public final Provider<ExecutorService> executorProvider;

    public Processor(Client client, Provider<ServiceManager> managerProvider, Provider<ExecutorService> executorProvider) {
        this.client = client;
        this.managerProvider = managerProvider;
        this.executorProvider = executorProvider;
    }
}
