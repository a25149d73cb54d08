package coroutines

import kotlinx.coroutines.coroutineScope as y
import kotlinx.coroutines.CompletionHandler as ResultCallback
import kotlinx.coroutines.CoroutineScope

/**
 * Runs [block], reports any failure to [onError] and returns the outcome as a [Result].
 */
internal suspend fun <T> CoroutineScope.safeRun(
    block: suspend CoroutineScope.() -> T,
    onError: ResultCallback?,
): kotlin.Result<T> {

    // runCatching also catches CancellationException, so cancellation reaches onError and is
    // returned as a failure. With a null onError the failure is still returned.
    return runCatching {  y { block() }  }.onFailure {
        onError?.invoke(it)
    }
}
