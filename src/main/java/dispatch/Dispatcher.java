package dispatch;

import events.EventSource;

/**
 * Dispatches the events of one source.
 */
public class Dispatcher {
    public final EventSource source;

    public Dispatcher(EventSource source) {
        this.source = source;
    }
}
