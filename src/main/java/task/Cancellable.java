/*
 * A single-method interface; each implementer defines what cancel does.
 */
package task;

public interface Cancellable {
    void cancel();
}
