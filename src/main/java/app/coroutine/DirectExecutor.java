/*
 * Executor that runs each task synchronously on the calling thread, with no queue or thread
 * hand-off, shared through INSTANCE.
 */
package app.coroutine;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    @Override
    public final void execute(Runnable runnable) {
        runnable.run();
    }
}
