package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred as backing

/**
 * Suspends until source.await() completes. The scope receiver is unused.
 */
internal suspend fun <T> CoroutineScope.awaitValue(
    source: backing<T>,
): T = source.await()
