/*
 * An enum singleton executor that forwards every command to one single-thread ExecutorService.
 * Commands therefore run one at a time, in submission order, on that thread.
 */
package common;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The background thread ML Kit's logging work runs on. */
public enum WorkerExecutor implements Executor {
    INSTANCE;

    public final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable command) {
        worker.execute(command);
    }
}
