package app.di.providers;

import static org.junit.Assert.assertEquals;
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
import data.AppConfig;
import data.DataSource;
import data.Repository;
import events.EventSource;
import feature.DisabledFeatureHandler;
import feature.EnabledFeatureHandler;
import feature.FeatureSupport;
import service.Service;
import session.Session;
import storage.PreferenceStore;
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

    static <T> Provider<T> never() {
        return () -> {
            throw new AssertionError("provider must not be resolved");
        };
    }

    @Test
    public void factoriesBuildThroughAppModuleFromTheirProviders() {
        Session session = new Session();
        DataSource data = new DataSource();
        AppConfig config = new AppConfig();
        PreferenceStore prefs = new PreferenceStore();
        Repository repository = RepositoryFactory.create(() -> session, () -> data, () -> config, () -> prefs).get();
        assertSame(session, repository.session);
        assertSame(data, repository.dataSource);
        assertSame(config, repository.config);
        assertSame(prefs, repository.preferences);

        EventSource source = new EventSource();
        assertSame(source, DispatcherFactory.create(() -> source).get().source);

        ContextThemeWrapper base = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.R.style.Theme_Material);
        int theme = android.R.style.Theme_Material_Light;
        Context followed = ThemedContextFactory.create(() -> base, () -> theme, () -> true).get();
        assertTrue(followed instanceof ThemedContextWrapper);
        Context plain = ThemedContextFactory.create(() -> base, () -> theme, () -> false).get();
        assertFalse(plain instanceof ThemedContextWrapper);
        assertSame(base, ((ContextThemeWrapper) plain).getBaseContext());
    }

    @Test
    public void featureBindingsFollowTheEnabledFlag() {
        FeatureSupport.Builder builder = new FeatureSupport.Builder();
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
        assertTrue(ComponentFactory.create(() -> false, () -> support, configFactory).get() instanceof DisabledFeatureHandler);
    }

    @Test
    public void lazyBindingsResolveOnlyWhatTheyUse() {
        PrimaryController primary = new PrimaryController();
        FallbackController fallback = new FallbackController();
        assertSame(primary, ControllerFactory.create(() -> true, () -> primary, never()).get());
        assertSame(fallback, ControllerFactory.create(() -> false, never(), () -> fallback).get());

        Client client = new Client();
        ManagerFactory managers = ManagerFactory.create(() -> client, never(), never());
        Processor processor = ProcessorFactory.create(() -> client, managers, Executors::newSingleThreadExecutor).get();
        assertSame(client, processor.client);
        Service service = ServiceFactory.create(processor.managerProvider).get();
        assertSame(client, service.manager.client);

        Context context = RuntimeEnvironment.getApplication();
        assertSame(context, HelperFactory.create(() -> context, helper.HelperSettings::new).get().context);
    }
}
