package factories;

/**
 * Receives the outcome of a request task.
 */
public interface RequestCallback {
}
