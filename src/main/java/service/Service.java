/*
 * Gives a service the ServiceManager, and through it, the client.
 */
package service;

public class Service {
    public final ServiceManager manager;

    public Service(ServiceManager manager) {
        this.manager = manager;
    }
}
