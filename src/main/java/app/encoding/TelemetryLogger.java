/*
 * Gathers what telemetry events need and forwards them: the constructor records the package name,
 * app version and options, starts background tasks for the model version and the instance id, and
 * resolves the module version once. getModelVersion reads the version task without waiting,
 * dispatch hands events to the listener on the worker executor, percentile picks a value from
 * sorted samples, and isRateLimitExpired checks lastRunTimes against a 30-second window.
 */
package app.encoding;

import android.content.Context;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import common.AppInfo;
import common.CommonOptions;
import common.TaskExecutor;
import common.WorkerExecutor;
import events.LogEvent;
import modules.ModuleVersions;
import versions.FallbackVersions;

public final class TelemetryLogger {
    public static final SingletonImmutableMap moduleNames;
    public static TelemetryLogger sLogger;

    /**
     * Last run time per key in milliseconds; isRateLimitExpired reads it but never writes it.
     */
    public final HashMap lastRunTimes;
    public final String packageName;
    public final String appVersion;
    public final CommonOptions options;
    public final app.util.Dispatcher listener;
    public final String moduleName;
    public final Task modelVersionTask;
    /**
     * The lambda reads options.instanceId when the task runs, not when it is submitted.
     */
    public final Task instanceIdTask;
    public final int moduleVersion;
    public final HashMap pendingStats;

    static {
        // Only a moduleName that is a key of this map gets a looked-up version. Any other name
        // gives -1.
        Object[] names = {"optional-module-barcode", "com.google.android.gms.vision.barcode"};
        Objects.requireNonNull(names[0]);
        Objects.requireNonNull(names[1]);
        moduleNames = new SingletonImmutableMap(names);
    }

    public TelemetryLogger(Context context, CommonOptions options, CompositeEventDispatcher listener, String moduleName) {
        this.lastRunTimes = new HashMap();
        this.pendingStats = new HashMap();
        this.packageName = context.getPackageName();
        this.appVersion = AppInfo.getVersion(context);
        this.options = options;
        this.listener = listener;
        ProfileInstallerHelper.initInstance();
        this.moduleName = moduleName;
        // The model-name and options tasks start in the background during construction.
        // getModelVersion never waits for them.
        TaskExecutor executor = TaskExecutor.getInstance();
        Callable versionCallable = () -> FallbackVersions.DEFAULT.versionFor(moduleName);
        executor.getClass();
        this.modelVersionTask = TaskExecutor.submit(versionCallable);
        TaskExecutor executor2 = TaskExecutor.getInstance();
        // Fails at construction on a null options, rather than later inside the background task
        // where the lambda would first read it.
        Objects.requireNonNull(options);
        Callable instanceIdCallable = () -> options.instanceId;
        executor2.getClass();
        this.instanceIdTask = TaskExecutor.submit(instanceIdCallable);
        SingletonImmutableMap moduleNameMap = moduleNames;
        // The version is looked up under the name moduleNames maps moduleName to, not under
        // moduleName itself.
        this.moduleVersion = moduleNameMap.containsKey(moduleName) ? ModuleVersions.getVersion(context, (String) moduleNameMap.get(moduleName), false) : -1;
    }

    // Value at the given percentile (0-100) of a sorted list of longs
    public static long percentile(ArrayList list, double percent) {
        // Picks an element rather than interpolating; e.g. [10, 20, 30, 40] at percent 50 gives
        // ceil(2.0) - 1 = index 1, so 20. Elements must be Long, and a percent above 100 indexes
        // past the end.
        double size = (double) list.size();
        Double.isNaN(size);
        // The list must be non-empty and sorted ascending. With 10 values and percent = 25, ceil(2.5) -
        // 1 gives index 2. percent = 0 gives -1, which is clamped to index 0, and percent = 100 gives the last
        // index.
        return (Long) list.get(Math.max(((int) Math.ceil((percent / 100.0d) * size)) - 1, 0));
    }

    public final void dispatch(LogEvent callback, ModelKey key, String modelVersion) {
        Object lock = TaskExecutor.lock;
        // Hands the event to the worker executor and returns before it is sent.
        WorkerExecutor.INSTANCE.execute(() -> listener.dispatch(callback));
    }

    public final String getModelVersion() {
        Task task = this.modelVersionTask;
        // Non-blocking: while the task is still running or has failed, the fallback version for
        // moduleName is returned.
        if (task.isSuccessful()) {
            // Reached only after isSuccessful, so getResult has a completed value to return
            // instead of throwing.
            return (String) task.getResult();
        }
        return FallbackVersions.DEFAULT.versionFor(this.moduleName);
    }

    /**
     * Only reads lastRunTimes, so the caller records each new run. E.g. with 1 000 stored, now =
     * 31 001 gives 30 001 > 30 000 and is expired; a now before the stored time gives a negative
     * gap and stays limited.
     */
    public final boolean isRateLimitExpired(ModelKey key, long now) {
        // A key that has never run is always expired.
        if (this.lastRunTimes.get(key) == null) {
            return true;
        }
        // Expired only when more than 30 000 ms have passed, so exactly 30 000 ms is still
        // limited. now must use the same millisecond clock as the stored times.
        return now - ((Long) this.lastRunTimes.get(key)).longValue() > TimeUnit.SECONDS.toMillis(30L);
    }
}
