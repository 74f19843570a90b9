package app.util;

import android.content.Context;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;

import callables.IndexedCallable;
import common.AppVersions;
import common.ClientOptions;
import common.TaskRunner;
import modules.ModuleVersions;
import workers.OptionsCallable;

public final class ModuleManager {
    public static DataSource instance;
    /**
     * Maps each optional module name to the package whose local version is read.
     */
    public static final SingletonImmutableMap MODULE_PACKAGES = new SingletonImmutableMap(new Object[]{"optional-module-barcode", "com.google.android.gms.vision.barcode"});
    public final HashMap cache = new HashMap();
    public final int status;
    public final Task initTask;
    public final Task loadTask;
    public final Dispatcher listener;
    public final ClientOptions options;
    public final String packageName;
    public final String versionName;
    public final String moduleName;

    /**
     * Both tasks are submitted to the shared TaskRunner during construction, before the
     * constructor returns.
     */
    public ModuleManager(Context context, ClientOptions clientOptions, CompositeDispatcher dispatcher, String str) {
        new HashMap<>();
        this.packageName = context.getPackageName();
        this.versionName = AppVersions.get(context);
        this.options = clientOptions;
        this.listener = dispatcher;
        DebugLog.isEnabled();
        this.moduleName = str;
        this.initTask = TaskRunner.getInstance().submit(new IndexedCallable(this, 6));
        TaskRunner runner = TaskRunner.getInstance();
        this.loadTask = runner.submit(new OptionsCallable(clientOptions, 1));
        SingletonImmutableMap singletonImmutableMap = MODULE_PACKAGES;
        // Module names absent from MODULE_PACKAGES get status -1 instead of a version lookup.
        this.status = singletonImmutableMap.containsKey(str) ? ModuleVersions.getLocalVersion(context, (String) singletonImmutableMap.get(str), false) : -1;
    }
}
