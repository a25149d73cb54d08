/*
 * Lets a coroutine scope be closed like a resource: close cancels the context's Job and does
 * nothing when the context has none.
 */
package app.viewmodel

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class CoroutineScopeCloseable(override val coroutineContext: CoroutineContext) : AutoCloseable, CoroutineScope {
    constructor(coroutineScope: CoroutineScope) : this(coroutineScope.coroutineContext)
    override fun close() {
        coroutineContext[Job]?.cancel(null)
    }
}
