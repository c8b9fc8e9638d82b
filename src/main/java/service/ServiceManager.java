package service;

import client.Client;
import client.FallbackSource;
import client.PrimarySource;

import javax.inject.Provider;

/**
 * Manages a client's services over a primary and a fallback source, each obtained only when needed.
 */
public class ServiceManager {
    public final Client client;
    public final Provider<PrimarySource> primarySource;
    public final Provider<FallbackSource> fallbackSource;

    public ServiceManager(Client client, Provider<PrimarySource> primarySource, Provider<FallbackSource> fallbackSource) {
        this.client = client;
        this.primarySource = primarySource;
        this.fallbackSource = fallbackSource;
    }
}
