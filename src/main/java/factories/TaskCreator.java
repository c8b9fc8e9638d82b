/*
 * Declares a creator of cancellable tasks, with a default that delegates to TaskFactory.
 */
package factories;

import core.Request;
import task.Cancellable;

public interface TaskCreator {
    TaskCreator DEFAULT = TaskFactory::createCancellable;

    Cancellable create(Request request, String url, RequestCallback callback);
}
