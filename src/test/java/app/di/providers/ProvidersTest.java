/*
 * Tests under Robolectric the factory classes that build dependencies from providers. The first
 * test checks that boolean flag providers choose what is produced: a builder-backed FeatureSupport
 * or null, an enabled or a disabled handler, and a themed or a plain context wrapper. The second
 * test checks that lazy bindings resolve only the provider they need, passing providers that fail
 * the test if called. It also follows one client through the manager, processor and service
 * factories.
 */
package app.di.providers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;

import client.Client;
import client.ConfigSource;
import client.Processor;
import control.FallbackController;
import control.PrimaryController;
import feature.DisabledFeatureHandler;
import feature.EnabledFeatureHandler;
import feature.FeatureSupport;
import service.Service;
import theme.ThemedContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Executors;

import javax.inject.Provider;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProvidersTest {

    /**
     * A provider that throws AssertionError when asked, so passing it proves the factory under
     * test never resolves it.
     */
    static <T> Provider<T> never() {
        return () -> {
            throw new AssertionError("provider must not be resolved");
        };
    }

    @Test
    public void bindingsFollowTheirFlags() {
        FeatureSupport.Builder builder = new FeatureSupport.Builder();
        // With the flag true, the support is built from the given builder; with the flag false,
        // the factory yields null.
        FeatureSupport support = ConditionalFactory.create(() -> true, () -> builder).get();
        assertSame(builder, support.builder);
        assertNull(ConditionalFactory.create(() -> false, () -> builder).get());

        ConfigSource configSource = new ConfigSource();
        ConfigFactory configFactory = ConfigFactory.create(() -> configSource);
        assertSame(configSource, configFactory.get().source);

        EnabledFeatureHandler enabled = (EnabledFeatureHandler) ComponentFactory.create(() -> true, () -> support, configFactory).get();
        assertSame(support, enabled.support);
        // A disabled feature has no support, and the handler takes that null.
        assertNull(((EnabledFeatureHandler) ComponentFactory.create(() -> true, () -> null, configFactory).get()).support);
        // A false flag gives the disabled handler even when support is available.
        assertTrue(ComponentFactory.create(() -> false, () -> support, configFactory).get() instanceof DisabledFeatureHandler);

        // The dark-mode flag picks the themed wrapper; without it the context is a plain wrapper.
        ContextThemeWrapper base = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.R.style.Theme_Material);
        int theme = android.R.style.Theme_Material_Light;
        assertTrue(ThemedContextFactory.create(() -> base, () -> theme, () -> true).get() instanceof ThemedContextWrapper);
        Context plain = ThemedContextFactory.create(() -> base, () -> theme, () -> false).get();
        assertFalse(plain instanceof ThemedContextWrapper);
        // The plain result is a new wrapper whose base context is the given one.
        assertSame(base, ((ContextThemeWrapper) plain).getBaseContext());
    }

    @Test
    public void lazyBindingsResolveOnlyWhatTheyUse() {
        PrimaryController primary = new PrimaryController();
        FallbackController fallback = new FallbackController();
        // Each branch resolves only its own controller; the provider for the other branch throws
        // if touched.
        assertSame(primary, ControllerFactory.create(() -> true, () -> primary, never()).get());
        assertSame(fallback, ControllerFactory.create(() -> false, never(), () -> fallback).get());

        Client client = new Client();
        // ServiceManager only stores the source providers, so building a manager through this
        // factory leaves both never() providers unresolved.
        ManagerFactory managers = ManagerFactory.create(() -> client, never(), never());
        // The processor keeps the manager factory as managerProvider, and the service factory
        // reuses it below, so the same client reaches the service.
        Processor processor = ProcessorFactory.create(() -> client, managers, Executors::newSingleThreadExecutor).get();
        assertSame(client, processor.client);
        Service service = ServiceFactory.create(processor.managerProvider).get();
        assertSame(client, service.manager.client);

        Context context = RuntimeEnvironment.getApplication();
        // The helper keeps the exact context it was given; its settings come from the
        // HelperSettings constructor reference.
        assertSame(context, HelperFactory.create(() -> context, helper.HelperSettings::new).get().context);
    }
}
