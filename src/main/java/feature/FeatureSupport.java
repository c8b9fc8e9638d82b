/*
 * Keeps the Builder it was constructed with; the nested Builder has no members.
 */
package feature;

public class FeatureSupport {
    public final Builder builder;

    public FeatureSupport(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
    }
}
