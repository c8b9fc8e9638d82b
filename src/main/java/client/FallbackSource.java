/*
 * Declares an empty public class in package client, with no state or behavior.
 */
package client;

public class FallbackSource {
}
