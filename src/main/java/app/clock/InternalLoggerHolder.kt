package app.clock

import app.logging.InternalLogger
import app.time.SyncListener

/**
 * [SyncListener] holding an [InternalLogger].
 */
class InternalLoggerHolder(
    val internalLogger: InternalLogger
) : SyncListener
