/*
 * Shared interop helpers: small Compose wrappers, bridges from Play Services tasks and lifecycle
 * state into coroutines, digest selection by OID, stacked path drawing, and API request execution
 * that either throws or returns a Result. The functions share no state and each can be called on
 * its own. The two request functions follow the same steps (execute, check for an error response,
 * parse the model) and differ only in how failures reach the caller.
 */
package app.interop

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.withResumed
import com.google.android.gms.tasks.Task
import com.stripe.android.core.exception.APIConnectionException
import com.stripe.android.core.exception.APIException
import com.stripe.android.core.model.StripeModel
import com.stripe.android.core.networking.ApiRequest
import com.stripe.android.uicore.elements.IdentifierSpec
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.crypto.Digest
import org.json.JSONException

@Composable
internal fun ViewDisposableEffect(target: ViewTarget, composables: PaymentSheetComposables, callback: ViewCallback) {
    val view = LocalView.current
    // Keyed on callback, target and view, so a new ViewDisposable is built only when one of them
    // changes, and the cached one is kept across recompositions.
    remember(callback, target, view) { ViewDisposable(target, callback, composables, view) }
}

@Composable
internal fun InvokeContent(content: ColorState) {
    content()
}

@Composable
internal fun RenderField(
    enabled: Boolean,
    field: FieldElement,
    modifier: Modifier = Modifier,
    set: Set<String>,
    spec: IdentifierSpec,
    nextFocus: FocusDirection = FocusDirection.Down,
    previousFocus: FocusDirection = FocusDirection.Up
) {
    // Fields whose identifier is in set are skipped, and only DropdownRenderer controllers draw,
    // so any other controller renders nothing here.
    if (!set.contains(field.identifier())) {
        val controller = field.controller()
        if (controller is DropdownRenderer) {
            controller.Render(enabled, field, modifier, set, spec, nextFocus, previousFocus)
        }
    }
}

internal suspend fun awaitResumed(activity: ComponentActivity) {
    val resumed = CompletableDeferred<Unit>()
    // withResumed suspends until the lifecycle reaches RESUMED and runs the block there, so the
    // deferred is already complete when await runs.
    activity.lifecycle.withResumed { resumed.complete(Unit) }
    resumed.await()
}

internal fun <T> toDeferred(task: Task<T>): CoroutineJobDelegate<T> {
    val deferred = CompletableDeferred<T>()
    // A task that is already done is settled at once; otherwise a listener on DirectExecutor
    // settles the deferred on whatever thread the task finishes on. In both paths an exception
    // wins over cancellation, which wins over a result.
    if (task.isComplete) {
        val error = task.exception
        if (error != null) {
            deferred.completeExceptionally(error)
        } else if (task.isCanceled) {
            deferred.cancel()
        } else {
            deferred.complete(task.result)
        }
    } else {
        task.addOnCompleteListener(DirectExecutor) { done ->
            val error = done.exception
            if (error != null) {
                deferred.completeExceptionally(error)
            } else if (done.isCanceled) {
                deferred.cancel()
            } else {
                deferred.complete(done.result)
            }
        }
    }
    return CoroutineJobDelegate(deferred)
}

internal suspend fun <T> awaitTask(task: Task<T>): T {
    // Fast path: an already finished task returns or throws without suspending, with the same
    // exception-then-cancel-then-result order as the listener below.
    if (task.isComplete) {
        val error = task.exception
        if (error != null) {
            throw error
        }
        if (task.isCanceled) {
            throw CancellationException("Task $task was cancelled normally.")
        }
        @Suppress("UNCHECKED_CAST")
        return task.result as T
    }
    // Cancelling the awaiting coroutine does not cancel the task, and the listener stays
    // registered until the task finishes.
    return suspendCancellableCoroutine { continuation ->
        task.addOnCompleteListener(DirectExecutor) { done ->
            val error = done.exception
            if (error != null) {
                continuation.resumeWithException(error)
            } else if (done.isCanceled) {
                // A cancelled task cancels the continuation, so the caller sees a
                // CancellationException rather than a result.
                continuation.cancel()
            } else {
                @Suppress("UNCHECKED_CAST")
                continuation.resume(done.result as T)
            }
        }
    }
}

internal fun digestForOid(
    digestSize: Int,
    oid: ASN1ObjectIdentifier
): Digest {
    val digest: Digest
    if (oid == OIDs.SHA1) {
        digest = Sha1Digest()
    } else {
        // Only OIDs.SHA1 and OIDs.SHA256 are accepted, and any other OID throws
        // IllegalArgumentException.
        if (oid != OIDs.SHA256) {
            throw IllegalArgumentException("unrecognized digest OID: $oid")
        }
        digest = Sha3Digest(256)
    }
    // For OIDs.SHA256 the digest is always wrapped in TruncatedDigest. For SHA1 it is wrapped only
    // when its own digestSize differs from the requested size.
    return if (OIDs.SHA256 == oid || digest.digestSize != digestSize) {
        TruncatedDigest(digestSize, digest)
    } else {
        digest
    }
}

internal fun drawPaths(
    group: PathGroup,
    target: DrawTarget,
    scope: DrawScope,
    alpha: Float,
    params: DrawParams,
    context: PathContext,
    source: PaintSource,
    i: Int
) {
    val entries = group.items
    val size = entries.size
    // Each painter paints at the current offset and then the target is moved along y by that
    // painter's height, so entries stack in list order. The offsets add up and are not reset here.
    for (index in 0 until size) {
        val entry = entries[index]
        (entry.painter as PathPainter).paint(target, scope, alpha, params, context, source, i)
        target.translate(0.0f, (entry.painter as PathPainter).height())
    }
}

@Throws(APIConnectionException::class, APIException::class, JSONException::class)
internal suspend fun executeRequest(
    connection: ApiConnection,
    errors: ErrorParser,
    request: ApiRequest,
    parser: ModelParser
): StripeModel {
    // Any Throwable from execute is rethrown as APIConnectionException, with the original as its
    // cause.
    val response = try {
        (connection as ApiExecutor).execute(request)
    } catch (e: Throwable) {
        throw APIConnectionException("Failed to execute $request", e)
    }
    // An error response becomes an APIException carrying the parsed error body, the response's
    // error message (null if absent) and its status code.
    if (response.isError) {
        val json = ViewBindings.responseJson(response)
        val error = errors.parse(json)
        val s = response.error?.message
        throw APIException(error, s, response.code)
    }
    val model = parser.parse(ViewBindings.responseJson(response))
    // A null parse result becomes an APIException that names the parser and includes the raw JSON.
    // An exception thrown by the parser itself propagates unchanged.
    if (model == null) {
        val json = ViewBindings.responseJson(response)
        throw APIException(message = "$parser returns null for $json")
    }
    return model
}

internal suspend fun executeRequestResult(
    connection: ApiConnection,
    errors: ErrorParser,
    request: ApiRequest,
    parser: ModelParser
): Result<StripeModel> {
    // Same steps as executeRequest, but each failure is returned as Result.failure instead of
    // being thrown.
    val result = runCatching { (connection as ApiExecutor).execute(request) }
    val response = result.getOrElse {
        return Result.failure(APIConnectionException("Failed to execute $request", it))
    }
    // errors.parse runs outside runCatching, so an exception it throws escapes this function
    // instead of becoming a failure.
    if (response.isError) {
        val json = ViewBindings.responseJson(response)
        val error = errors.parse(json)
        val s = response.error?.message
        return Result.failure(APIException(error, s, response.code))
    }
    // A parser that throws is treated the same as one that returns null.
    val model = runCatching { parser.parse(ViewBindings.responseJson(response)) }
    val value = model.getOrNull()
    if (value == null) {
        val json = ViewBindings.responseJson(response)
        return Result.failure(APIException(message = "$parser returns null for $json"))
    }
    return Result.success(value)
}

internal fun digestForParams(params: DigestParams): Digest {
    return digestForOid(params.digestSize, params.digestOid)
}

internal fun serializeModel(serializer: ModelSerializer, model: Any, internalLogger: InternalLogger): ByteArray? {
    var result: ByteArray? = null
    try {
        // A null from the serializer leaves the result null; otherwise the string is encoded as
        // UTF-8.
        val s = serializer.serialize(model)
        if (s != null) {
            val bytes = s.toByteArray(Charsets.UTF_8)
            result = bytes
        }
    } catch (error: Throwable) {
        // Any serialization failure is logged and swallowed, so a null return can mean either no
        // output or an error.
        ExecutorUtil.log(
            internalLogger,
            5,
            listOf(ErrorCategory.USER, ErrorCategory.TELEMETRY),
            ModelLogMessage(model, 6),
            error,
            48
        )
    }
    return result
}
