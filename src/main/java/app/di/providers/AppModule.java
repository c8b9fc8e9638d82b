/*
 * Static factory methods for the app's shared objects, each called by a matching Factory class in
 * this package that first resolves the arguments from providers. Most methods simply construct
 * their type. The RenderScript, themed-context, feature-handler and feature-support methods
 * instead pick an implementation from an SDK level or a boolean flag. createConditional returns
 * null for a false flag, so its caller must tolerate null.
 */
package app.di.providers;

import android.content.Context;
import android.os.Build;
import android.renderscript.RenderScript;
import android.view.ContextThemeWrapper;

import data.AppConfig;
import data.DataSource;
import data.Repository;
import dispatch.Dispatcher;
import events.EventSource;
import feature.DisabledFeatureHandler;
import feature.EnabledFeatureHandler;
import feature.FeatureConfig;
import feature.FeatureHandler;
import feature.FeatureSupport;
import session.Session;
import storage.PreferenceStore;
import theme.ThemedContextWrapper;

public abstract class AppModule {

    public static RenderScript createRenderScript(Context context) {
        // RenderScript.createMultiContext only exists from API 23, so older devices fall back to
        // the single-context create. Newer ones get a NORMAL context with no flags, built for the
        // app's own target SDK.
        if (Build.VERSION.SDK_INT < 23) return RenderScript.create(context);
        return RenderScript.createMultiContext(
                context, RenderScript.ContextType.NORMAL, 0, context.getApplicationInfo().targetSdkVersion
        );
    }

    public static Repository createRepository(
            Session session, DataSource data, AppConfig config, PreferenceStore prefs
    ) {
        return new Repository(session, data, config, prefs);
    }

    public static Dispatcher createDispatcher(
            EventSource source
    ) {
        return new Dispatcher(source);
    }

    public static Context createThemedContext(
            ContextThemeWrapper wrapper, int themeResId, boolean follow
    ) {
        // When follow is true, the wrapper is the ThemedContextWrapper subclass; otherwise it is a
        // plain ContextThemeWrapper with the same base and theme.
        return follow ? new ThemedContextWrapper(wrapper, themeResId) : new ContextThemeWrapper(wrapper, themeResId);
    }

    public static FeatureHandler createComponent(
            boolean enabled, FeatureSupport support, FeatureConfig config
    ) {
        // The disabled branch ignores support and config, so a null support is harmless there.
        return enabled ? new EnabledFeatureHandler(support, config) : new DisabledFeatureHandler();
    }

    public static FeatureSupport createConditional(
            boolean enabled, FeatureSupport.Builder builder
    ) {
        // Null rather than a stub object marks the feature as off.
        return enabled ? new FeatureSupport(builder) : null;
    }

}
