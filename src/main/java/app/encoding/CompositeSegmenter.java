package app.encoding;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import app.util.LoggingOptions;

import events.LogEvent;

/**
 * Fans each event out to every listener in list order.
 */
public final class CompositeSegmenter implements SegmenterListener {
    public final ArrayList segmenters;

    public CompositeSegmenter(Context context, LoggingOptions settings) {
        this.segmenters = new ArrayList();
        // When settings are disabled the list stays empty and dispatch does nothing.
        if (settings.enableFirelog) {
            this.segmenters.add(new EventSender(context, settings));
        }
    }

    @Override
    public final void dispatch(LogEvent callback) {
        Iterator it = segmenters.iterator();
        while (it.hasNext()) {
            ((SegmenterListener) it.next()).dispatch(callback);
        }
    }
}
