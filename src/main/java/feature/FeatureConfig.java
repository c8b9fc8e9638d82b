package feature;

import client.ConfigSource;

/**
 * The feature's configuration, read from one config source.
 */
public class FeatureConfig {
    public final ConfigSource source;

    public FeatureConfig(ConfigSource source) {
        this.source = source;
    }
}
