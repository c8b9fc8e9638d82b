/*
 * Builds the FeatureHandler binding by resolving an enabled flag, a FeatureSupport and a
 * FeatureConfig from providers. It then hands them to AppModule.createComponent and rejects a null
 * result through Dagger's provides-method null check.
 */
package app.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import feature.FeatureConfig;
import feature.FeatureHandler;
import feature.FeatureSupport;
import javax.inject.Provider;

public final class ComponentFactory implements Factory<FeatureHandler> {
  public final Provider<Boolean> enabledProvider;

  public final Provider<FeatureSupport> supportProvider;

  public final Provider<FeatureConfig> configProvider;

  public ComponentFactory(
      Provider<Boolean> enabledProvider,
      Provider<FeatureSupport> supportProvider,
      Provider<FeatureConfig> configProvider) {
    this.enabledProvider = enabledProvider;
    this.supportProvider = supportProvider;
    this.configProvider = configProvider;
  }

  @Override
  public FeatureHandler get() {
    // All three providers are resolved before the flag is looked at, so support and config are
    // built even when the disabled handler will ignore them.
    return provideComponent(
        enabledProvider.get(), supportProvider.get(), configProvider.get());
  }

  public static ComponentFactory create(
      Provider<Boolean> enabledProvider,
      Provider<FeatureSupport> supportProvider,
      Provider<FeatureConfig> configProvider) {
    return new ComponentFactory(enabledProvider, supportProvider, configProvider);
  }

  public static FeatureHandler provideComponent(
      boolean enabled, FeatureSupport support, FeatureConfig config) {
    return Preconditions.checkNotNullFromProvides(
        AppModule.createComponent(enabled, support, config));
  }
}
