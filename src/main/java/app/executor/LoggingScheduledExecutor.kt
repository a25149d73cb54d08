/*
 * Scheduled thread pool that passes each finished task and any exception it threw to a shared
 * reporting helper with its logger.
 */
package app.executor

import app.logging.Logger
import app.util.ExecutorUtil
import java.util.concurrent.ScheduledThreadPoolExecutor

class LoggingScheduledExecutor(
    corePoolSize: Int,
    private val logger: Logger,
) : ScheduledThreadPoolExecutor(corePoolSize) {
    override fun afterExecute(runnable: Runnable?, e: Throwable?) {
        // The superclass hook runs before reporting.
        super.afterExecute(runnable, e)
        ExecutorUtil.reportAfterExecute(runnable, e, logger)
    }
}
