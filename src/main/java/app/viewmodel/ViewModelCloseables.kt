/*
 * Collects AutoCloseables for a view model, either under a string key or in a plain set that the
 * vararg constructors fill. A keyed closeable added after the cleared flag is set is closed at
 * once instead of being stored.
 */
package app.viewmodel

import kotlinx.coroutines.CoroutineScope

class ViewModelCloseables {
    private val lock = Any()
    private val closeables = LinkedHashMap<String, AutoCloseable>()
    private val closeableSet = LinkedHashSet<AutoCloseable>()

    @Volatile
    private var isCleared = false

    constructor() {}

    constructor(viewModelScope: CoroutineScope) {
        // The scope is registered under a fixed key, so a later addCloseable with that key
        // replaces it and closes it.
        addCloseable("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY", CoroutineScopeCloseable(viewModelScope))
    }

    constructor(vararg closeables: AutoCloseable) {
        closeableSet.addAll(closeables)
    }

    constructor(viewModelScope: CoroutineScope, vararg closeables: AutoCloseable) {
        addCloseable("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY", CoroutineScopeCloseable(viewModelScope))
        closeableSet.addAll(closeables)
    }

    fun addCloseable(key: String, closeable: AutoCloseable) {
        if (isCleared) {
            // Already cleared: close the new closeable right away instead of storing it.
            closeQuietly(closeable)
            return
        }
        // Only the map update holds the lock, and the closeable it displaces, if any, is closed
        // outside it.
        val previous = synchronized(lock) { closeables.put(key, closeable) }
        closeQuietly(previous)
    }

    companion object {
        @JvmStatic
        fun closeQuietly(closeable: AutoCloseable?) {
            try {
                closeable?.close()
            } catch (e: Exception) {
                // An exception from close surfaces as a RuntimeException that wraps the original.
                throw RuntimeException(e)
            }
        }
    }
}
