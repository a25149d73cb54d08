/*
 * Thread pool whose sizes, keep-alive and queue are set by the caller, and which passes each
 * finished task and any exception it threw to a shared reporting helper with its logger.
 */
package app.executor

import app.logging.Logger
import app.util.ExecutorUtil
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class LoggingThreadPoolExecutor(
    corePoolSize: Int,
    maximumPoolSize: Int,
    keepAliveTime: Long,
    unit: TimeUnit,
    queue: BlockingQueue<Runnable>,
    private val logger: Logger,
) : ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, queue) {
    override fun afterExecute(runnable: Runnable?, e: Throwable?) {
        // The superclass hook runs before the task is reported.
        super.afterExecute(runnable, e)
        ExecutorUtil.reportAfterExecute(runnable, e, logger)
    }
}
