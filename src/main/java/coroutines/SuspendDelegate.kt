/*
 * Suspends until the given deferred completes, then returns its value.
 */
package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

/**
 * If the source failed or was cancelled, await rethrows that exception.
 */
internal suspend fun <T> CoroutineScope.awaitValue(
    source: Deferred<T>,
): T = source.await()
