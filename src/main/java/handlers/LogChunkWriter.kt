/*
 * Runnable that writes one message to the FileLoggingTree's logger in pieces of at most 100,000
 * characters, at the level given by priority. Only the first piece is prefixed with the tag. An
 * empty message logs nothing, even when a throwable is present.
 */
package handlers

import android.util.Log

import com.privovik.common.logging.FileLoggingTree

class LogChunkWriter(
    val message: String,
    val tag: String,
    val throwable: Throwable?,
    val tree: FileLoggingTree,
    val priority: Int,
) : Runnable {
    override fun run() {
        val defaultFlag = FileLoggingTree.defaultFlag
        if (message.isNotEmpty()) {
            var chunkIndex = 0
            val maxChunkLength = 100_000
            // For a 250,000-character message the pieces span 0–100,000, 100,000–200,000 and
            // 200,000–250,000, giving three logger calls.
            while (chunkIndex < message.length) {
                var endIndex = chunkIndex + maxChunkLength
                if (endIndex > message.length) {
                    endIndex = message.length
                }
                val chunk = message.substring(chunkIndex, endIndex)
                val line = if (chunkIndex == 0) "$tag: $chunk" else chunk
                chunkIndex += chunk.length
                // The throwable is only attached to the last chunk
                val logThrowable = if (chunkIndex == message.length) throwable else null
                // Priorities other than these five, such as Log.ASSERT, log nothing for any piece.
                when (priority) {
                    Log.VERBOSE -> tree.logger.trace(line, logThrowable)
                    Log.DEBUG -> tree.logger.debug(line, logThrowable)
                    Log.INFO -> tree.logger.info(line, logThrowable)
                    Log.WARN -> tree.logger.warn(line, logThrowable)
                    Log.ERROR -> tree.logger.error(line, logThrowable)
                }
            }
        }
    }

}
