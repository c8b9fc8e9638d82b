/*
 * Declares an empty public class in package helper, with no state or behavior.
 */
package helper;

public class HelperSettings {
}
