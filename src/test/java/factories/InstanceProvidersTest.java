/*
 * Plain JUnit tests, without Robolectric, of small provider classes. The component factory
 * provider gives a new session on each get() and passes the service provider through without
 * calling it. The model provider builds a Model from its three suppliers. TaskCreator.DEFAULT
 * makes a new task on each call.
 */
package factories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import core.Config;
import core.Service;
import providers.Model;
import providers.ModelProvider;
import providers.StorageProvider;

import org.junit.Test;

public class InstanceProvidersTest {

    @Test
    public void componentFactoryTakesAFreshSessionAndTheLazyService() {
        // A one-element array lets the lambda count its calls, because a local variable captured
        // by a lambda must be effectively final.
        int[] serviceCalls = {0};
        javax.inject.Provider<Service> services = () -> {
            serviceCalls[0]++;
            return new Service();
        };
        ComponentFactoryProvider provider = ComponentFactoryProvider.create(SessionProvider.getInstance(), services);
        ComponentFactory first = provider.get();
        ComponentFactory second = provider.get();
        assertNotSame(first.session, second.session);
        assertSame(services, first.serviceProvider);
        // The count stays at zero: creating factories never asks the provider for a service.
        assertEquals(0, serviceCalls[0]);
    }

    @Test
    public void modelProviderBuildsFromItsThreeSuppliers() {
        Config config = new Config();
        ModelProvider provider = ModelProvider.create(StorageProvider.getInstance(), () -> true, () -> config);
        Model model = provider.get();
        assertTrue(model.enabled);
        assertSame(config, model.config);
        assertNotNull(model.storage);
        // Each get() takes new storage, so two models never share the same storage object.
        assertNotSame(model.storage, provider.get().storage);
        try {
            ModelProvider.create(StorageProvider.getInstance(), () -> null, () -> config).get();
            fail();
        } catch (NullPointerException expected) {
            // The enabled flag is unboxed.
        }
    }

    @Test
    public void defaultTaskCreatorMakesANewCancellableEachTime() {
        // Each create call returns a distinct Cancellable, and cancelling the first one must not
        // throw.
        task.Cancellable task = TaskCreator.DEFAULT.create(new core.Request(), "https://example.invalid/", null);
        assertNotSame(task, TaskCreator.DEFAULT.create(new core.Request(), "https://example.invalid/", null));
        task.cancel();
    }
}
