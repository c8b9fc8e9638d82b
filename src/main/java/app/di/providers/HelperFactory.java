/*
 * Supplies a Helper by resolving a Context and HelperSettings and delegating to
 * HelperModule.provideHelper. This path has no null check.
 */
package app.di.providers;

import android.content.Context;

import dagger.internal.Factory;
import helper.Helper;
import helper.HelperSettings;
import javax.inject.Provider;

public final class HelperFactory implements Factory<Helper> {
  public final Provider<Context> contextProvider;

  public final Provider<HelperSettings> settingsProvider;

  public HelperFactory(Provider<Context> contextProvider, Provider<HelperSettings> settingsProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public Helper get() {
    return provideHelper(contextProvider.get(), settingsProvider.get());
  }

  public static HelperFactory create(
      Provider<Context> contextProvider, Provider<HelperSettings> settingsProvider) {
    return new HelperFactory(contextProvider, settingsProvider);
  }

  public static Helper provideHelper(Context context, HelperSettings settings) {
    // A null Helper from the module passes through unchanged.
    return HelperModule.provideHelper(context, settings);
  }
}
