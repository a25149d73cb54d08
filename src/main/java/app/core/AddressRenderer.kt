/*
 * Implements binary-field arithmetic in two sizes chosen by variant: 12-bit elements when it is 0
 * and 13-bit elements otherwise. The companion holds unrelated helpers: Material button and label
 * composables, pointer routines for mouse and touch text selection, protobuf-lite extension
 * lookups, conversions between org.json values and Kotlin lists and maps, a lenient %s formatter,
 * a cancellable coroutine starter and an ExtractedText builder. The field operations form
 * carry-less products and pass them to reduce, which folds the high bits back in; square,
 * squareMultiply and squareTwiceMultiply feed the exponent chain in inverse. The companion helpers
 * share no state; the JSON converters recurse into each other for nested values, and TextButton
 * delegates to Button.
 */
package app.core

import alpha.disabledAlpha
import android.net.Uri
import android.view.inputmethod.ExtractedText
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.gestures.awaitLongPressOrCancellation
import androidx.compose.foundation.gestures.drag
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.foundation.text.selection.ClicksCounter
import androidx.compose.foundation.text.selection.MouseSelectionObserver
import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.changedToDownIgnoreConsumed
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.internal.resumeCancellableWith
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import theme.appColors
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Arithmetic in GF(2^12) when [variant] is 0, otherwise in GF(2^13),
 * plus a set of unrelated static helpers.
 */
class AddressRenderer(val variant: Int) {

    fun inverse(value: Short): Short {
        when (variant) {
            0 -> {
                // Counting each square as doubling the exponent and each multiply as adding
                // exponents, first is value^3 and second is value^15.
                val first = multiply(square(value), value)
                val second = multiply(square(square(first)), first)
                // The nested calls continue the chain: 15·16+15 = 255, then 255·4+3 = 1023, then
                // 1023·2+1 = 2047, and a final square gives 4094 = 2^12 − 2, the inverse exponent
                // in a field of 4096 elements.
                return square(multiply(square(multiply(square(square(multiply(square(square(square(square(second)))), second))), first)), value))
            }
            else -> {
                // This branch uses the helpers whose folding constants match the 13-bit field; by
                // their contracts cubed is value^2·value and power is cubed^4·cubed.
                val cubed = squareMultiply(value, value)
                val power = squareTwiceMultiply(cubed, cubed)
                // The outermost squareMultiply has b = 1, so it only squares its first argument.
                return squareMultiply(
                    squareTwiceMultiply(
                        reduce(ni.a_2.a(reduce(ni.a_2.a(squareTwiceMultiply(reduce(ni.a_2.a(reduce(ni.a_2.a(power.toInt())).toInt())), power).toInt())).toInt())),
                        power
                    ),
                    1.toShort()
                )
            }
        }
    }

    /**
     * Forms a carry-less product: for every set bit k of b, a times 2^k (a shifted left by k) is
     * XORed in, so no carries propagate. For example a = 3 and b = 2 give 6, which is (x+1)·x =
     * x^2+x. With inputs below 2^12 or 2^13, the unreduced product fits in 23 or 25 bits before
     * reduce.
     */
    fun multiply(a: Short, b: Short): Short {
        when (variant) {
            0 -> {
                // Bit 0 of b is handled before the loop and the loop covers bits 1 through 11 (or
                // 12), so any higher bits of b are ignored.
                var product = (b.toInt() and 1) * a
                for (bit in 1 until 12) {
                    product = product xor (((1 shl bit) and b.toInt()) * a)
                }
                return reduce(product)
            }
            else -> {
                var product = (b.toInt() and 1) * a
                for (bit in 1 until 13) {
                    product = product xor (((1 shl bit) and b.toInt()) * a)
                }
                return reduce(product)
            }
        }
    }

    // Reduces an unreduced product modulo the field polynomial.
    fun reduce(value: Int): Short {
        when (variant) {
            // With h = value ushr 12, x^12 is replaced by x^3 + 1, so h is XORed in at offset 0
            // and its low nine bits at offset 3. Bits 21–23, which would reach bit 12 or above
            // after that shift, are folded once more through value ushr 21 and the 0xe00000 mask.
            // Input must stay below 2^24, which a product of two 12-bit values does.
            0 -> return ((value ushr 21) xor ((value and 0xfff) xor (value ushr 12) xor ((0x1ff000 and value) ushr 9) xor ((0xe00000 and value) ushr 18))).toShort()
            else -> {
                // Here x^13 is replaced by x^4 + x^3 + x + 1: high is XORed in directly and also
                // shifted by 4, 3 and 1 inside folded.
                val high = value ushr 13
                val folded = (high shl 4) xor (high shl 3) xor (high shl 1)
                // Shifting high left by up to 4 can push bits past bit 12 again, so carry catches
                // them and folds them a second time with the same shifts. This is enough for
                // inputs below 2^26, the range the squaring helpers pass.
                val carry = folded ushr 13
                return (high xor (value and 0x1fff) xor carry xor (folded and 0x1fff) xor ((carry shl 4) xor (carry shl 3) xor (carry shl 1))).toShort()
            }
        }
    }

    fun square(value: Short): Short {
        // The result of ni.a_2.a goes through reduce, so it must fall within reduce's input range
        // for the current variant.
        return reduce(ni.a_2.a(value.toInt()))
    }

    // Computes a^4 * b.
    fun squareTwiceMultiply(a: Short, b: Short): Short {
        val x = a.toLong()
        val y = b.toLong()
        // spread copies a into bits 21 and up, so each mask below picks bit i and bit i+7 of a at
        // once; for example, spread bit 28 holds a's bit 7.
        val spread = x xor (x shl 21)
        // Each term shifts b so that bit i of a lands at bit 4i. For example, mask 0x20000002 with
        // y shl 3 sends a's bit 1 to 1+3 = 4 and a's bit 8 to 29+3 = 32, while bit 6 alone uses
        // 0x40 with y shl 18 to reach 24. The sum is the unreduced a^4·b, reaching bit 60 at most.
        val product = ((y shl 15) * (spread and 0x200000020L)) xor (((y shl 18) * (0x40L and x)) xor ((0x10000001L and spread) * y)
                xor ((y shl 3) * (0x20000002L and spread)) xor ((y shl 6) * (0x40000004L and spread)) xor ((y shl 9) * (0x80000008L and spread))
                xor ((y shl 12) * (0x100000010L and spread)))
        // Bits 43 to 60 are folded down by 26, 24, 20 and 18. This matches x^26 = x^8 + x^6 + x^2
        // + 1 modulo the 13-bit polynomial in reduce, and the folded bits land no higher than bit
        // 42.
        val high = 0x1ffff80000000000L and product
        val partial = product xor ((high ushr 26) xor ((high ushr 18) xor (high ushr 20) xor (high ushr 24)))
        // A second fold of bits 26 to 42 brings everything below bit 26. The original high bits
        // are not cleared but are dropped by the 0x3ffffff mask, which is why both folds must
        // happen before it.
        val middle = 0x7fffc000000L and partial
        return reduce((partial xor ((middle ushr 26) xor ((middle ushr 18) xor (middle ushr 20) xor (middle ushr 24)))).toInt() and 0x3ffffff)
    }

    // Computes a^2 * b.
    fun squareMultiply(a: Short, b: Short): Short {
        val x = a.toLong()
        val y = b.toLong()
        // Uses the same scheme as squareTwiceMultiply with a shift of 7: each mask pairs a's bit i
        // with bit i+7 and places them at bit 2i. For example, 0x4001 puts bit 7 of a at 14, and
        // 0x80020 with y shl 5 puts bit 12 at 19+5 = 24.
        val spread = x xor (x shl 7)
        val product = ((y shl 5) * (spread and 0x80020L)) xor (((y shl 6) * (0x40L and x)) xor ((0x4001L and spread) * y)
                xor ((y shl 1) * (0x8002L and spread)) xor ((y shl 2) * (0x10004L and spread)) xor ((y shl 3) * (0x20008L and spread))
                xor ((y shl 4) * (0x40010L and spread)))
        // The unreduced a^2·b reaches bit 36 at most, so one fold of bits 26 to 36 by the x^26
        // rule is enough; bit 36 lands at 18 at most.
        val high = 0x1ffc000000L and product
        return reduce((product xor ((high ushr 26) xor ((high ushr 18) xor (high ushr 20) xor (high ushr 24)))).toInt() and 0x3ffffff)
    }

    /**
     * These helpers are exposed to Java through JvmStatic, and none of them reads variant or any
     * instance state.
     */
    companion object {

        @OptIn(ExperimentalMaterialApi::class)
        @Composable
        @JvmStatic
        fun Button(
            onClick: () -> Unit,
            modifier: Modifier,
            enabled: Boolean = true,
            interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
            elevation: ButtonElevation? = ButtonDefaults.elevation(),
            shape: Shape = MaterialTheme.shapes.small,
            border: BorderStroke? = null,
            colors: ButtonColors = ButtonDefaults.buttonColors(),
            contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
            content: @Composable RowScope.() -> Unit
        ) {
            val contentColor by colors.contentColor(enabled)
            // Surface gets the content color with alpha forced to 1, while LocalContentAlpha below
            // carries the real alpha, so disabled content still looks dimmed. A null elevation
            // gives 0.dp.
            Surface(
                onClick = onClick,
                modifier = modifier.semantics { role = Role.Button },
                enabled = enabled,
                shape = shape,
                color = colors.backgroundColor(enabled).value,
                contentColor = contentColor.copy(alpha = 1f),
                border = border,
                elevation = elevation?.elevation(enabled, interactionSource)?.value ?: 0.dp,
                interactionSource = interactionSource
            ) {
                CompositionLocalProvider(LocalContentAlpha provides contentColor.alpha) {
                    Row(
                        Modifier.padding(contentPadding),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                        content = content
                    )
                }
            }
        }

        @Composable
        @JvmStatic
        fun LabelText(text: String, modifier: Modifier = Modifier, enabled: Boolean = true) {
            // Disabled labels keep the theme text color but take their alpha from
            // disabledAlpha(0).
            val color = appColors().text
            Text(
                text = text,
                modifier = modifier,
                color = if (!enabled) color.copy(alpha = disabledAlpha(0)) else color,
                style = MaterialTheme.typography.subtitle1
            )
        }

        @Composable
        @JvmStatic
        fun TextButton(
            onClick: () -> Unit,
            modifier: Modifier = Modifier,
            enabled: Boolean = true,
            shape: Shape = MaterialTheme.shapes.small,
            border: BorderStroke? = null,
            colors: ButtonColors = ButtonDefaults.textButtonColors(),
            content: @Composable RowScope.() -> Unit
        ) {
            // Delegates to Button with no elevation and the text-button padding, and creates its
            // own remembered interaction source because callers cannot pass one.
            Button(
                onClick = onClick,
                modifier = modifier,
                enabled = enabled,
                interactionSource = remember { MutableInteractionSource() },
                elevation = null,
                shape = shape,
                border = border,
                colors = colors,
                contentPadding = ButtonDefaults.TextButtonContentPadding,
                content = content
            )
        }

        // Waits until every pointer of an event has just gone down.
        @JvmStatic
        suspend fun AwaitPointerEventScope.awaitAllDown(): PointerEvent {
            var event: PointerEvent
            do {
                // changedToDownIgnoreConsumed also accepts downs already consumed by other
                // handlers. Any event in which even one pointer is not newly down, such as a move,
                // is skipped and the loop waits again.
                event = awaitPointerEvent(PointerEventPass.Main)
            } while (!event.changes.all { it.changedToDownIgnoreConsumed() })
            return event
        }

        @JvmStatic
        suspend fun AwaitPointerEventScope.handleMouseSelection(
            observer: MouseSelectionObserver,
            clicksCounter: ClicksCounter,
            down: PointerEvent
        ) {
            // A down within the double-tap timeout and less than 100 pixels from the previous
            // click extends the click streak; otherwise the streak restarts at 1. The previous
            // click is replaced in either case.
            val prevClick = clicksCounter.prevClick
            val downChange = down.changes[0]
            if (prevClick != null &&
                downChange.uptimeMillis - prevClick.uptimeMillis < clicksCounter.viewConfiguration.doubleTapTimeoutMillis &&
                (downChange.position - prevClick.position).getDistance() < 100.0
            ) {
                clicksCounter.clicks++
            } else {
                clicksCounter.clicks = 1
            }
            clicksCounter.prevClick = downChange

            val firstChange = down.changes[0]
            // One click selects with no adjustment, two select by word, and three or more by
            // paragraph; for example, a third quick click gives clicks = 3, which maps to
            // Paragraph.
            val adjustment = when (clicksCounter.clicks) {
                1 -> SelectionAdjustment.None
                2 -> SelectionAdjustment.Word
                else -> SelectionAdjustment.Paragraph
            }
            val started = observer.onStart(firstChange.position, adjustment)
            // If the observer declines the start, no drag is tracked and onDragDone is not called.
            if (!started) {
                return
            }
            // drag follows this pointer until it lifts (returns true) or the gesture is cancelled
            // (returns false). A move is consumed only when the observer reports that it used it.
            val shouldConsumeUp = drag(firstChange.id) {
                if (observer.onDrag(it.position, adjustment)) {
                    it.consume()
                }
            }
            // The final up is consumed only after a completed drag, so later handlers see it as
            // consumed.
            if (shouldConsumeUp) {
                currentEvent.changes.forEach {
                    if (it.changedToUp()) {
                        it.consume()
                    }
                }
            }
            // Called whether or not the drag completed.
            observer.onDragDone()
        }

        @JvmStatic
        suspend fun AwaitPointerEventScope.handleTouchSelection(observer: TextDragObserver, down: PointerEvent) {
            try {
                val firstDown = down.changes.first()
                // Returns without any observer call when the pointer lifts or is cancelled before
                // the long-press timeout.
                val longPress = awaitLongPressOrCancellation(firstDown.id) ?: return
                // Only a long press that stayed within the touch slop starts a selection drag.
                if (!((firstDown.position - longPress.position).getDistance() < viewConfiguration.touchSlop)) {
                    return
                }
                observer.onStart(longPress.position)
                // Every move is reported to the observer as a delta and consumed, unlike the mouse
                // path, which consumes only the moves the observer accepted.
                val dragCompleted = drag(longPress.id) {
                    observer.onDrag(it.positionChange())
                    it.consume()
                }
                // A completed drag ends with onStop and a cancelled one with onCancel.
                if (dragCompleted) {
                    currentEvent.changes.forEach {
                        if (it.changedToUp()) {
                            it.consume()
                        }
                    }
                    observer.onStop()
                } else {
                    observer.onCancel()
                }
            } catch (e: CancellationException) {
                // Coroutine cancellation also ends in onCancel, and the exception is rethrown so
                // that cancellation still propagates.
                observer.onCancel()
                throw e
            }
        }

        @JvmStatic
        fun <M : GeneratedMessageLite.ExtendableMessage<M>, T> M.extensionOrNull(
            extension: GeneratedMessageLite.GeneratedExtension<M, T>
        ): T? {
            // Returns null instead of the extension's default value when the message does not have
            // the extension.
            return if (hasExtension(extension)) getExtension(extension) else null
        }

        @JvmStatic
        fun <M : GeneratedMessageLite.ExtendableMessage<M>, T> M.repeatedExtensionOrNull(
            extension: GeneratedMessageLite.GeneratedExtension<M, List<T>>,
            index: Int
        ): T? {
            // An index at or beyond the element count gives null rather than an exception.
            return if (index < getExtensionCount(extension)) getExtension(extension, index) else null
        }

        @JvmStatic
        fun isMediaStoreUri(uri: Uri?): Boolean {
            // Only content URIs whose authority is exactly "media" match, and a null URI gives
            // false.
            return uri != null && "content" == uri.scheme && "media" == uri.authority
        }

        @JvmStatic
        fun isMouseEvent(event: PointerEvent): Boolean {
            // An event with no changes counts as a mouse event, because all is true on an empty
            // list.
            return event.changes.all { it.type == PointerType.Mouse }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun jsonArrayToList(array: JSONArray?): List<Any>? {
            if (array == null) {
                return null
            }
            // Elements are converted in order: nested arrays and objects recurse, and the string
            // "null" is dropped, so ["a","null",1] becomes [a, 1].
            return (0 until array.length())
                .map { array.get(it) }
                .mapNotNull { value ->
                    when {
                        value is JSONArray -> jsonArrayToList(value)
                        value is JSONObject -> jsonObjectToMap(value)
                        value == "null" -> null
                        else -> value
                    }
                }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun jsonObjectToMap(json: JSONObject?): Map<String, Any?>? {
            if (json == null) {
                return null
            }
            // names() is null when the object has no keys, and that case yields an empty map.
            val names = json.names() ?: JSONArray()
            return (0 until names.length())
                .map { names.getString(it) }
                .mapNotNull { key ->
                    val value = json.opt(key)
                    // A key whose value is absent or is the string "null" is left out of the map
                    // entirely.
                    if (value != null && value != "null") {
                        // Each kept key becomes a one-entry map, and the fold below merges these
                        // into a single result.
                        mapOf(
                            key to when (value) {
                                is JSONObject -> jsonObjectToMap(value)
                                is JSONArray -> jsonArrayToList(value)
                                else -> value
                            }
                        )
                    } else {
                        null
                    }
                }
                .fold(emptyMap()) { acc, entry -> acc + entry }
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun lenientFormat(template: String?, vararg args: Any?): String {
            // A null template becomes the text "null" through Kotlin's nullable toString.
            val templateText = template.toString()
            // values is the args array itself, so each argument is overwritten in place with its
            // string form.
            val values = args as Array<Any?>
            for (index in values.indices) {
                val arg = values[index]
                values[index] = if (arg == null) {
                    "null"
                } else {
                    try {
                        arg.toString()
                    } catch (e: Exception) {
                        // If an argument's toString throws, a warning is logged and the argument
                        // is replaced by text naming its class, identity hash and exception, so
                        // one bad argument does not stop the formatting.
                        val objectToString = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                        Logger.getLogger("qi.i").log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                        "<" + objectToString + " threw " + e.javaClass.name + ">"
                    }
                }
            }

            // The capacity estimate allows 16 characters per argument.
            val builder = StringBuilder(values.size * 16 + templateText.length)
            var templateStart = 0
            var argIndex = 0
            // Each %s takes the next argument in order. Any %s left after the arguments run out
            // stays as text, so ("a %s b %s", 1) gives "a 1 b %s".
            while (argIndex < values.size) {
                val placeholderStart = templateText.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(templateText, templateStart, placeholderStart)
                builder.append(values[argIndex])
                templateStart = placeholderStart + 2
                argIndex++
            }
            builder.append(templateText, templateStart, templateText.length)

            // Arguments without a placeholder are appended in square brackets.
            if (argIndex < values.size) {
                // For example, ("x %s", 1, 2) gives "x 1 [2]".
                builder.append(" [")
                builder.append(values[argIndex])
                for (rest in argIndex + 1 until values.size) {
                    builder.append(", ")
                    builder.append(values[rest])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        @JvmStatic
        fun listToJsonArray(list: List<*>?): JSONArray? {
            if (list == null) {
                return null
            }
            val array = JSONArray()
            for (item in list) {
                // Maps and lists recurse and numbers and booleans go in as they are. Anything
                // else, including a null element, is stored as its toString text, so null becomes
                // the string "null".
                val value = when (item) {
                    is Map<*, *> -> mapToJsonObject(item)
                    is List<*> -> listToJsonArray(item)
                    is Number, is Boolean -> item
                    else -> item.toString()
                }
                array.put(value)
            }
            return array
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun mapToJsonObject(map: Map<*, *>?): JSONObject? {
            if (map == null) {
                return null
            }
            val json = JSONObject()
            // Keys are treated as strings, and an entry with a null value is skipped.
            for (key in map.keys as Set<String>) {
                val value = map[key] ?: continue
                try {
                    if (value is Map<*, *>) {
                        try {
                            json.put(key, mapToJsonObject(value))
                        } catch (e: ClassCastException) {
                            // Entries that cannot be converted are skipped.
                        }
                    } else if (value is List<*>) {
                        json.put(key, listToJsonArray(value))
                    } else if (value !is Number && value !is Boolean) {
                        // Values other than maps, lists, numbers and booleans are stored as their
                        // toString text.
                        json.put(key, value.toString())
                    } else {
                        json.put(key, value)
                    }
                } catch (e: JSONException) {
                    // Entries that cannot be converted are skipped.
                }
            }
            return json
        }

        @JvmStatic
        fun stringOrNull(value: String?): String? {
            // The literal text "null" and the empty string are treated the same as a null value.
            return if (value == null || "null" == value || value.isEmpty()) null else value
        }

        @JvmStatic
        fun currencyCode(json: JSONObject): String? {
            // optString yields an empty string for an absent key, which stringOrNull turns into
            // null; only codes of exactly three characters pass.
            val currency = stringOrNull(json.optString("currency"))
            return if (currency == null || currency.length != 3) null else currency
        }

        @JvmStatic
        fun optStringOrNull(json: JSONObject?, key: String): String? {
            // A null object gives null.
            return stringOrNull(json?.optString(key))
        }

        @JvmStatic
        fun <R, T> startCancellable(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
            try {
                // The coroutine is created without a dispatcher, then wrapped by the context's
                // interceptor and started with Unit through cancellable resumption.
                block.createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit))
            } catch (e: Throwable) {
                // A failure thrown while starting is delivered to completion and is also rethrown
                // to the caller.
                completion.resumeWith(Result.failure(e))
                throw e
            }
        }

        @JvmStatic
        fun toExtractedText(value: TextFieldValue): ExtractedText {
            val extracted = ExtractedText()
            val text = value.annotatedString.text
            extracted.text = text
            // The whole text is reported: startOffset 0 together with partialStartOffset -1 marks
            // the full text rather than a changed range.
            extracted.startOffset = 0
            extracted.partialEndOffset = text.length
            extracted.partialStartOffset = -1
            // min and max keep the selection in order even when it was made backwards.
            extracted.selectionStart = value.selection.min
            extracted.selectionEnd = value.selection.max
            // The single-line flag is set only when the text contains no newline.
            extracted.flags = if ('\n' !in value.annotatedString.text) ExtractedText.FLAG_SINGLE_LINE else 0
            return extracted
        }
    }
}
