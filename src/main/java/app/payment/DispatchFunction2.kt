/*
 * Packs many unrelated two-argument callbacks into one class and picks the behavior by the
 * constructor index. Each branch casts the untyped arguments to the types it expects, so a wrong
 * argument fails with ClassCastException. Any index not listed falls through to w_2.w.
 */
package app.payment

import brand.CardBrand
import coroutinecontext.Element
import form.FieldValue
import h1.w_2
import http.HttpConfig
import http.HttpMethod
import http.HttpRequest
import threadcontext.Accumulator
import threadcontext.Leaf
import ui.dropdown.FieldState
import java.net.HttpURLConnection

/** Two-argument callbacks, selected by [index]. */
class DispatchFunction2(val index: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(o: Any?, o2: Any?): Any? {
        when (index) {
            // FieldValue takes the text first and the flag second, so the arguments are swapped
            // here compared with index 12.
            1 -> {
                val flag = o as Boolean
                return FieldValue(o2 as String, flag)
            }
            2 -> {
                val choices = o as List<*>
                val selected = o2 as CardBrand
                // Exactly one candidate wins. An empty or longer list keeps the current selection:
                // [Visa] gives Visa, while [Visa, Mastercard] gives the selected brand.
                return choices.singleOrNull() as CardBrand? ?: selected
            }
            4 -> {
                // Counts the thread context elements; a zero count yields the element itself.
                val element = o2 as Element
                if (element is Leaf) {
                    // A non-Int accumulator counts as 1. A count of 0 returns the element itself,
                    // and otherwise 1 becomes 2.
                    val count = o as? Int ?: 1
                    return if (count == 0) element else count + 1
                }
                // Elements that are not Leaf leave the accumulator unchanged.
                return o
            }
            5 -> {
                val found = o as Leaf?
                val element = o2 as Element
                // Keeps the first Leaf found, so once found is non-null, later elements are
                // ignored.
                return found ?: element as? Leaf
            }
            6 -> {
                val a = o as Accumulator
                val b = o2 as Element
                if (b is Leaf) {
                    // Stores the value for the context together with its element at the next slot.
                    val value = b.lookup(a.source)
                    val position = a.count
                    a.values[position] = value
                    // The value and its element are written at the same position, so the two
                    // stores stay paired by index.
                    a.count = 1 + position
                    a.elements[position] = b
                }
                return a
            }
            12 -> return FieldValue(o as String, o2 as Boolean)
            15 -> return (o as w_2).d(o2 as Int)
            3, 9, 10, 14 -> {
                val flag = o as Boolean
                return FieldValue(o2 as String, flag)
            }
            0 -> {
                val showError = o as Boolean
                val error = (o2 as FieldState).getError()
                // The error is returned only when showing is requested and the state has one;
                // otherwise the result is null.
                return if (error != null && showError) error else null
            }
            16 -> return (o as w_2).t(o2 as Int)
            17 -> return (o as w_2).P(o2 as Int)
            11 -> {
                val value = o as String
                return (o2 as com.stripe.android.uicore.elements.e_2).e(value)
            }
            // Indices 13 and 8 share this behavior.
            13, 8 -> return (o as FieldState).shouldShowError(o2 as Boolean)
            7 -> {
                val c = o as HttpURLConnection
                val b = o2 as HttpRequest
                // Every request gets the same shared timeouts from HttpConfig.
                c.connectTimeout = HttpConfig.connectTimeout
                c.readTimeout = HttpConfig.readTimeout
                c.useCaches = b.useCaches
                c.requestMethod = b.method.value
                for (entry in b.headers.entries)
                    c.setRequestProperty(entry.key, entry.value)
                // Only POST opens an output stream. doOutput must be set and all request
                // properties added before outputStream is requested, because HttpURLConnection
                // rejects header changes once connected.
                if (HttpMethod.POST == b.method) {
                    c.doOutput = true
                    // The body's entries are sent as extra request properties as well as being
                    // written out.
                    b.body?.run {
                        for (entry in entries)
                            c.setRequestProperty(entry.key, entry.value)
                    }
                    // use closes the stream after the body is written, even if writing throws.
                    c.outputStream.use { b.writeBody(it) }
                }
                return Unit
            }
            else -> return (o as w_2).w(o2 as Int)
        }
    }
}
