/*
 * Routes encoded log events to one of two lazily built transports that share a single factory from
 * the delivery runtime. The constructor sets everything up: it initializes the runtime with the
 * context, gets a factory for the destination, and wraps two suppliers from that factory. The JSON
 * supplier is created only when the destination lists a json encoding. dispatch picks the
 * transport from the configured event type, encodes the event with that same type, and sets the
 * priority from the event's flag.
 */
package app.encoding;

import android.content.Context;

import app.util.Dispatcher;
import app.util.LoggingOptions;

import com.google.firebase.components.Lazy;

import destinations.TransportDestination;
import events.LogEvent;
import factory.SenderFactory;
import providers.TransportSupplier;
import runtime.DeliveryRuntime;
import runtime.EventTransport;
import transport.EncodingName;
import transport.EventPriority;
import transport.PayloadEvent;

public final class EventSender implements Dispatcher {
    public final LoggingOptions config;
    public Lazy jsonTransport;
    public final Lazy transport;

    public EventSender(Context context, LoggingOptions options) {
        this.config = options;
        TransportDestination destination = TransportDestination.INSTANCE;
        // The runtime is initialized with the context before getInstance is asked for a factory.
        DeliveryRuntime.initialize(context);
        SenderFactory factory = DeliveryRuntime.getInstance().newFactory(destination);
        // If json is not listed, jsonTransport stays null and dispatch later drops every type 0
        // event.
        if (TransportDestination.SUPPORTED_ENCODINGS.contains(new EncodingName("json"))) {
            this.jsonTransport = new Lazy(new TransportSupplier(factory, 4));
        }

        this.transport = new Lazy(new TransportSupplier(factory, 5));
    }

    @Override
    public final void dispatch(LogEvent event) {
        // Mode 0 goes to the JSON transport (if available), any other mode to the default one.
        if (this.config.firelogEventType == 0) {
            // With no JSON transport, the event is neither encoded nor sent, and no error is
            // raised.
            if (jsonTransport != null) {
                EventTransport jsonDest = (EventTransport) jsonTransport.get();
                PayloadEvent encodedMsg;
                // A non-zero flag gives DEFAULT priority and zero gives VERY_LOW; both branches
                // encode with the configured type, so type 0 passes 0 to encode.
                if (event.flag != 0) {
                    byte[] data = event.encode(this.config.firelogEventType);
                    encodedMsg = new PayloadEvent(data, EventPriority.DEFAULT);
                } else {
                    byte[] data = event.encode(this.config.firelogEventType);
                    encodedMsg = new PayloadEvent(data, EventPriority.VERY_LOW);
                }

                jsonDest.send(encodedMsg);
            }

        } else {
            // The Lazy builds this transport through its supplier on first get.
            EventTransport dest = (EventTransport) transport.get();
            PayloadEvent encodedMsg;
            if (event.flag != 0) {
                byte[] data = event.encode(this.config.firelogEventType);
                encodedMsg = new PayloadEvent(data, EventPriority.DEFAULT);
            } else {
                byte[] data = event.encode(this.config.firelogEventType);
                encodedMsg = new PayloadEvent(data, EventPriority.VERY_LOW);
            }

            dest.send(encodedMsg);
        }
    }
}
