/*
 * Builds its listener list once from LoggingOptions, then forwards every LogEvent to each listener
 * in turn. At most one EventSender is ever added, and only when enableFirelog is set.
 */
package app.encoding;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import app.util.Dispatcher;
import app.util.LoggingOptions;

import events.LogEvent;

/**
 * Fans each event out to every listener in list order.
 */
public final class CompositeEventDispatcher implements Dispatcher {
    public final ArrayList dispatchers;

    public CompositeEventDispatcher(Context context, LoggingOptions settings) {
        this.dispatchers = new ArrayList();
        // When settings are disabled the list stays empty and dispatch does nothing.
        if (settings.enableFirelog) {
            this.dispatchers.add(new EventSender(context, settings));
        }
    }

    @Override
    public final void dispatch(LogEvent callback) {
        // A listener that throws stops delivery to the listeners after it.
        Iterator it = dispatchers.iterator();
        while (it.hasNext()) {
            ((Dispatcher) it.next()).dispatch(callback);
        }
    }
}
