/*
 * Produces a RenderScript instance for the injected Context via AppModule.createRenderScript,
 * which picks the creation call by SDK level, and rejects null.
 */
package app.di.providers;

import android.content.Context;
import android.renderscript.RenderScript;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RenderScriptFactory implements Factory<RenderScript> {
  public final Provider<Context> contextProvider;

  public RenderScriptFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RenderScript get() {
    return provideRenderScript(contextProvider.get());
  }

  public static RenderScriptFactory create(Provider<Context> contextProvider) {
    return new RenderScriptFactory(contextProvider);
  }

  public static RenderScript provideRenderScript(Context context) {
    // Each get call reaches this method and so creates a new RenderScript.
    return Preconditions.checkNotNullFromProvides(
        AppModule.createRenderScript(context));
  }
}
