package app.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import feature.FeatureConfig;
import feature.FeatureHandler;
import feature.FeatureSupport;
import javax.inject.Provider;

public final class ComponentFactory implements Factory<FeatureHandler> {
  public final Provider<Boolean> enabledProvider;

  public final Provider<FeatureSupport> firstProvider;

  public final Provider<FeatureConfig> secondProvider;

  public ComponentFactory(
      Provider<Boolean> enabledProvider,
      Provider<FeatureSupport> firstProvider,
      Provider<FeatureConfig> secondProvider) {
    this.enabledProvider = enabledProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public FeatureHandler get() {
    // All three providers are resolved even when disabled. FeatureSupport and FeatureConfig are
    // still built in that case, although DisabledFeatureHandler is constructed without them.
    return provideComponent(
        enabledProvider.get(), firstProvider.get(), secondProvider.get());
  }

  public static ComponentFactory create(
      Provider<Boolean> enabledProvider,
      Provider<FeatureSupport> firstProvider,
      Provider<FeatureConfig> secondProvider) {
    return new ComponentFactory(enabledProvider, firstProvider, secondProvider);
  }

  public static FeatureHandler provideComponent(
      boolean enabled, FeatureSupport first, FeatureConfig defaults) {
    // A null handler from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        AppModule.createComponent(enabled, first, defaults));
  }
}
