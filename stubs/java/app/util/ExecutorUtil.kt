// Stand-in for Datadog's executor helper that reports what a task threw (the SDK is not served).
package app.util

import app.logging.Logger

object ExecutorUtil {
    @JvmStatic
    fun reportAfterExecute(task: Runnable?, error: Throwable?, logger: Logger) {
        val thrown = error ?: (task as? java.util.concurrent.Future<*>)?.takeIf { it.isDone }
            ?.let { runCatching { it.get() }.exceptionOrNull() }
        if (thrown != null) logger.log(thrown)
    }
}
