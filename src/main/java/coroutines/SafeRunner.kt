package coroutines

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.CompletionHandler
import kotlinx.coroutines.CoroutineScope

/**
 * Runs [block], reports any failure to [onError] and returns the outcome as a [Result].
 */
internal suspend fun <T> CoroutineScope.safeRun(
    block: suspend CoroutineScope.() -> T,
    onError: CompletionHandler?,
): kotlin.Result<T> {

    // runCatching also catches CancellationException, so cancellation reaches onError and is
    // returned as a failure. With a null onError the failure is still returned.
    return runCatching {  coroutineScope { block() }  }.onFailure {
        onError?.invoke(it)
    }
}
