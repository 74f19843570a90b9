// Stand-in for the Firebase data-transport library (not served), under the name the telemetry code uses.
package providers;

import com.google.firebase.inject.Provider;

import factory.SenderFactory;

/**
 * Part of the datatransport stand-in (not served): gives the telemetry transport of a factory,
 * kind 4 the json one, any other kind the proto one.
 */
public final class TransportSupplier implements Provider {
    public final SenderFactory factory;
    public final int kind;

    public TransportSupplier(SenderFactory factory, int kind) {
        this.factory = factory;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return factory.getTransport(kind == 4 ? "FIREBASE_ML_LOG_SDK_JSON" : "FIREBASE_ML_LOG_SDK");
    }
}
