package com.privovik.common.logging

import android.content.Context
import android.os.Environment

import hj.b_2
import hj.c_2

import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import jj.j_2
import jj.k_2

import logtasks.WriteToFileRunnable

import qj.a_2

import tasks.IndexedRunnable

class FileLoggingTree(context: Context) : a_2() {
    private val logger: b_2 = c_2.c(FileLoggingTree::class.java.name)

    /**
     * Runs only when the logging library's name-mismatch check is enabled; otherwise the block is
     * skipped.
     */
    init {
        // report a mismatch between the logger name and the calling class
        if (c_2.d) {
            var securityManager: j_2? = k_2.a
            // The helper is created once and cached; the flag records the attempt, so a
            // SecurityException is not retried.
            if (securityManager == null && !k_2.b) {
                securityManager = try {
                    j_2()
                } catch (e: SecurityException) {
                    null
                }
                k_2.a = securityManager
                k_2.b = true
            }
            var callerClass: Class<*>? = null
            if (securityManager != null) {
                val classContext = securityManager.classContext
                val utilName = k_2::class.java.name
                var index = 0
                while (index < classContext.size && utilName != classContext[index].name) {
                    index++
                }
                // The caller sits two frames above the helper, so both must exist in the captured
                // stack.
                if (index >= classContext.size || index + 2 >= classContext.size) {
                    throw IllegalStateException("Failed to find org.slf4j.helpers.Util or its caller in the stack; this should not happen")
                }
                callerClass = classContext[index + 2]
            }
            if (callerClass != null && !callerClass.isAssignableFrom(FileLoggingTree::class.java)) {
                k_2.j0("Detected logger name mismatch. Given name: \"" + logger.name + "\"; computed name: \"" + callerClass.name + "\".")
                k_2.j0("See http://www.slf4j.org/codes.html#loggerNameMismatch for an explanation")
            }
        }
    }

    /**
     * A single thread keeps file writes in call order and off the logging thread.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    val logDir: File

    init {
        // External cache is used only when mounted and available; otherwise internal cache.
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED || context.externalCacheDir == null) {
            logDir =
                File("${context.cacheDir.absolutePath}/logs") // otherwise we write in internal app storage
        } else {
            logDir = File("${context.externalCacheDir!!.absolutePath}/logs")
        }
        // keep only the five most recent log files
        logDir.listFiles()?.sortedByDescending { it.lastModified() }?.drop(5)?.forEach { it.delete() }
        // Queued before any write, so it runs ahead of every message on the same executor.
        executor.execute(IndexedRunnable(this, 2))
    }

    override fun i(priority: Int, tag: String?, message: String, t: Throwable?) {
        executor.execute(
            WriteToFileRunnable(
                message,
                tag,
                t,
                this@FileLoggingTree,
                priority
            )
        )
    }

    private companion object {
        const val defaultFlag = 0
    }
}
