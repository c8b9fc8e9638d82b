package feature;

/**
 * Handles the optional feature: EnabledFeatureHandler when it is on, DisabledFeatureHandler when off.
 */
public interface FeatureHandler {
}
