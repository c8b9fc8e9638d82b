/*
 * Supplies the default task creation. Each call returns a new Cancellable whose cancel() does
 * nothing, and the request, url and callback are not read.
 */
package factories;

import core.Request;
import task.Cancellable;

public final class TaskFactory {
    static {
        // Reads TaskCreator.DEFAULT so that the interface gets initialized
        TaskCreator defaultCreator = TaskCreator.DEFAULT;
    }

    public static Cancellable createCancellable(Request request, String url, RequestCallback callback) {
        return new Cancellable() {
            @Override
            public void cancel() {
                // No-op
            }
        };
    }
}
