/*
 * Declares an empty public class in package events, with no state or behavior.
 */
package events;

public class EventSource {
}
