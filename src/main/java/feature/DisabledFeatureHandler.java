/*
 * Implements FeatureHandler without adding any fields or methods.
 */
package feature;

public class DisabledFeatureHandler implements FeatureHandler {
}
