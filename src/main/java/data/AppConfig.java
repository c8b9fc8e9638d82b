/*
 * Declares an empty public class in package data, with no state or behavior.
 */
package data;

public class AppConfig {
}
