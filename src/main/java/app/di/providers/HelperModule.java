/*
 * Static factories that build a new FeatureConfig from a config source and a new Helper from a
 * context and its settings on each call.
 */
package app.di.providers;

import android.content.Context;

import client.ConfigSource;
import feature.FeatureConfig;
import helper.Helper;
import helper.HelperSettings;

public final class HelperModule {

    public static FeatureConfig provideFeatureConfig(ConfigSource source) {
        return new FeatureConfig(source);
    }

    public static Helper provideHelper(Context context, HelperSettings settings) {
        return new Helper(context, settings);
    }

}
