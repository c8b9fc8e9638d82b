package feature;

public class EnabledFeatureHandler implements FeatureHandler {
    /**
     * Null when the support was not built (see AppModule.createConditional).
     */
    public final FeatureSupport support;
    public final FeatureConfig config;

    public EnabledFeatureHandler(FeatureSupport support, FeatureConfig config) {
        this.support = support;
        this.config = config;
    }
}
