/*
 * Supplies an optional FeatureSupport by resolving an enabled flag and a builder, then delegating
 * to AppModule.createConditional. Unlike its sibling factories here, it applies no null check.
 */
package app.di.providers;

import dagger.internal.Factory;
import feature.FeatureSupport;
import javax.inject.Provider;

public final class ConditionalFactory implements Factory<FeatureSupport> {
  public final Provider<Boolean> enabledProvider;

  public final Provider<FeatureSupport.Builder> builderProvider;

  public ConditionalFactory(
      Provider<Boolean> enabledProvider, Provider<FeatureSupport.Builder> builderProvider) {
    this.enabledProvider = enabledProvider;
    this.builderProvider = builderProvider;
  }

  @Override
  public FeatureSupport get() {
    return provideConditional(enabledProvider.get(), builderProvider.get());
  }

  public static ConditionalFactory create(
      Provider<Boolean> enabledProvider, Provider<FeatureSupport.Builder> builderProvider) {
    return new ConditionalFactory(enabledProvider, builderProvider);
  }

  // May return null when the feature is disabled
  public static FeatureSupport provideConditional(boolean enabled, FeatureSupport.Builder builder) {
    // With enabled false, this returns null, which ComponentFactory's disabled branch can absorb.
    return AppModule.createConditional(enabled, builder);
  }
}
