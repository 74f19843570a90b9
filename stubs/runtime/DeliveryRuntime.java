// Stand-in for the Firebase data-transport library (not served), under the name the telemetry code uses.
package runtime;

import android.content.Context;

import factory.SenderFactory;

/** Stand-in for datatransport's TransportRuntime (not served): one runtime, set up with a context. */
public final class DeliveryRuntime {
    public static volatile DeliveryRuntime instance;
    public final Context context;

    public DeliveryRuntime(Context context) {
        this.context = context;
    }

    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (DeliveryRuntime.class) {
                if (instance == null) {
                    instance = new DeliveryRuntime(context.getApplicationContext());
                }
            }
        }
    }

    public static DeliveryRuntime getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return instance;
    }

    public SenderFactory newFactory(Object destination) {
        return new SenderFactory(destination);
    }
}
