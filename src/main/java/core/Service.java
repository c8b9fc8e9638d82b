/*
 * Declares an empty public class in package core, with no state or behavior.
 */
package core;

public class Service {
}
