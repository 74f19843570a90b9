/*
 * Fans each LogEvent out to a list of Dispatchers in insertion order. The constructor adds an
 * EventSender only when Firelog is enabled in the options, so otherwise the list stays empty and
 * dispatch does nothing.
 */
package app.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import events.LogEvent;

public final class CompositeDispatcher implements Dispatcher {
    public final ArrayList dispatchers = new ArrayList();

    public CompositeDispatcher(Context context, LoggingOptions loggingOptions) {
        if (loggingOptions.enableFirelog) {
            this.dispatchers.add(new app.encoding.EventSender(context, loggingOptions));
        }
    }

    @Override
    public final void dispatch(LogEvent event) {
        Iterator it = this.dispatchers.iterator();
        // An exception from one dispatcher stops delivery to the ones after it.
        while (it.hasNext()) {
            ((Dispatcher) it.next()).dispatch(event);
        }
    }
}
