/*
 * Single-method contract for delivering a LogEvent, which CompositeDispatcher implements by
 * forwarding to each dispatcher in its list.
 */
package app.util;

import events.LogEvent;

public interface Dispatcher {
    void dispatch(LogEvent event);
}
