/*
 * Produces the FeatureConfig from a ConfigSource through HelperModule.provideFeatureConfig. It
 * throws if that module hands back null.
 */
package app.di.providers;

import client.ConfigSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import feature.FeatureConfig;
import javax.inject.Provider;

public final class ConfigFactory implements Factory<FeatureConfig> {
  public final Provider<ConfigSource> sourceProvider;

  public ConfigFactory(Provider<ConfigSource> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public FeatureConfig get() {
    return provideConfig(sourceProvider.get());
  }

  public static ConfigFactory create(Provider<ConfigSource> sourceProvider) {
    return new ConfigFactory(sourceProvider);
  }

  public static FeatureConfig provideConfig(ConfigSource source) {
    // checkNotNullFromProvides throws a NullPointerException rather than letting a null config
    // reach dependents.
    return Preconditions.checkNotNullFromProvides(
        HelperModule.provideFeatureConfig(source));
  }
}
