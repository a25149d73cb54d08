/*
 * Writes Timber logs to files in a "logs" cache directory by queuing one LogChunkWriter per entry
 * on a single background thread. The constructor uses the external cache when storage is mounted
 * and otherwise the internal cache, deletes older files, and then queues directory creation before
 * any write task.
 */
package com.privovik.common.logging

import android.content.Context
import android.os.Environment

import handlers.LogChunkWriter

import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import org.slf4j.Logger
import org.slf4j.LoggerFactory

import timber.log.Timber

class FileLoggingTree(context: Context) : Timber.Tree() {
    val logger: Logger = LoggerFactory.getLogger(FileLoggingTree::class.java)

    /**
     * A single thread runs tasks one at a time in the order they were submitted.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    val logDir: File

    init {
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED || context.externalCacheDir == null) {
            logDir =
                File("${context.cacheDir.absolutePath}/logs") // otherwise we write in internal app storage
        } else {
            logDir = File("${context.externalCacheDir!!.absolutePath}/logs")
        }
        // keep only the five most recent log files
        logDir.listFiles()?.sortedByDescending { it.lastModified() }?.drop(5)?.forEach { it.delete() }
        // On first run listFiles() returns null, so pruning is skipped. The directory is created
        // on the executor, so creation runs before every LogChunkWriter task that log() queues
        // later.
        executor.execute { logDir.mkdirs() }
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        executor.execute(
            LogChunkWriter(
                message,
                tag.orEmpty(),
                t,
                this@FileLoggingTree,
                priority
            )
        )
    }

    companion object {
        const val defaultFlag = 0
    }
}
