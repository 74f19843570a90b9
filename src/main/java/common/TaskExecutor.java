/*
 * Exposes one shared TaskExecutor and a submit method that runs callables on WorkerExecutor's
 * single thread.
 */
package common;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;

/** Runs ML Kit's background work as Tasks on the worker executor. */
public final class TaskExecutor {
    public static final Object lock = new Object();
    public static final TaskExecutor instance = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public static Task submit(Callable callable) {
        // Tasks.call gives a Task that completes with the callable's result, or fails with the
        // exception the callable throws.
        return Tasks.call(WorkerExecutor.INSTANCE, callable);
    }
}
