/*
 * Gathers metadata for one module at construction: the app's package and version name, the client
 * options, a dispatcher and an installed module version. Two values arrive as Tasks run on the
 * shared TaskExecutor, so readers must wait on those tasks. One is a fallback model version looked
 * up by module name, and the other is the instance id taken from the options.
 */
package app.util;

import android.content.Context;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;

import common.AppInfo;
import common.CommonOptions;
import common.TaskExecutor;
import modules.ModuleVersions;
import versions.FallbackVersions;

public final class ModuleManager {
    public static FallbackVersions instance;
    /**
     * Maps the single known module name to the package whose installed version is queried.
     */
    public static final SingletonImmutableMap MODULE_PACKAGES = new SingletonImmutableMap(new Object[]{"optional-module-barcode", "com.google.android.gms.vision.barcode"});
    public final HashMap cache = new HashMap();
    public final int moduleVersion;
    public final Task modelVersionTask;
    public final Task instanceIdTask;
    public final Dispatcher listener;
    public final CommonOptions options;
    public final String packageName;
    public final String versionName;
    public final String moduleName;

    /**
     * Both tasks are submitted to the shared TaskExecutor during construction, before the
     * constructor returns.
     */
    public ModuleManager(Context context, CommonOptions clientOptions, CompositeDispatcher dispatcher, String moduleName) {
        new HashMap<>();
        this.packageName = context.getPackageName();
        this.versionName = AppInfo.getVersion(context);
        this.options = clientOptions;
        this.listener = dispatcher;
        DebugLog.isEnabled();
        this.moduleName = moduleName;
        this.modelVersionTask = TaskExecutor.getInstance().submit(() -> FallbackVersions.DEFAULT.versionFor(moduleName));
        TaskExecutor runner = TaskExecutor.getInstance();
        // The lambda reads instanceId when the task runs, not when the constructor runs.
        this.instanceIdTask = runner.submit(() -> clientOptions.instanceId);
        SingletonImmutableMap singletonImmutableMap = MODULE_PACKAGES;
        // Module names absent from MODULE_PACKAGES get moduleVersion -1 instead of a version lookup.
        this.moduleVersion = singletonImmutableMap.containsKey(moduleName) ? ModuleVersions.getVersion(context, (String) singletonImmutableMap.get(moduleName), false) : -1;
    }
}
