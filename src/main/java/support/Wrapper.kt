/*
 * Wraps one object in `value` and presents it through many unrelated interfaces, with `type`
 * recording which role was chosen at construction. Each interface method casts `value` to the one
 * class that role expects and hands the work to it, so calling a method meant for another role
 * throws ClassCastException. `apply_2`, `toString` and `get(index)` are the only members that
 * branch on `type`. Most constructors fix `type` and build `value` from their arguments, while the
 * general constructor takes both from the caller.
 */
package support

import Af.L_2

import a3.w_2

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.InputMethodManager

import androidx.media3.exoplayer.video.VideoSink.VideoSinkException
import androidx.profileinstaller.ProfileInstallReceiver

import bf.k_2

import com.fullstory.FS
import com.google.android.material.navigation.NavigationView
import com.stripe.android.model.AccountRange

import j2.g_2
import j2.h_2
import j2.j_2

import java.io.PrintWriter
import java.io.Serializable
import java.io.StringWriter
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedList
import java.util.Objects
import java.util.Optional

import k0.F_2
import k0.H_2
import k0.u_2

import m0.n_2
import m0.o_2

import mh.C0_2
import mh.X_2
import mh.i0_2

import nf.C_2

import o3.q_2
import o3.t_2
import o3.v_2

import app.payment.W_2
import app.payment.g0_2

import okhttp3.ResponseBody

import p.i_2

class Wrapper : i_2, i9.f_2, gf.c_2, j2.e_2, g_2, j4.c_2, u_2, l3.e_2, lc.d_2, o_2, mj.o_2, k_2, q_2, v_2,
        ic.b_2, j_2, qb.f_2 {

    // Selects which of the implemented behaviours is active and what [value] holds.
    val type: Int

    /**
     * Only the constructors assign this field, and later calls only read it, so the wrapped object
     * never changes.
     */
    val value: Any?

    constructor(value: Any?, type: Int) {

        this.value = value

        this.type = type

    }

    override fun a(uri: Uri?) {
        g2.f_2.u(value as ContentInfo.Builder, uri)
    }

    /**
     * Type 2 sorts the given list in place with `value` as the comparator and returns that same
     * list; every other type passes `o` in a one-element array to the `Y` function of a `C_2`.
     */
    override fun apply_2(o: Any?): Any? {
        return when (type) {
            2 -> {
                val list = o as MutableList<Any?>
                Collections.sort(list, value as C0.u_2)
                list
            }
            else -> {
                val result = (value as C_2).Y.apply_2(arrayOf<Any?>(o))
                // The result and a message go to a check before the result is returned.
                if_.a_2.a(result, "The zipper returned a null value")
                result
            }
        }
    }

    override fun b(disposable: df.b_2?) {
        hf.b_2.f(value as nf.j_2, disposable)
    }

    override fun build(): h_2 {
        return h_2(Wrapper((value as ContentInfo.Builder).build()))
    }

    override fun c(): Uri? {
        return (value as ContentInfo).linkUri
    }

    override fun convert(o: Any?): Any? {
        val body = o as ResponseBody
        return Optional.ofNullable((value as mj.o_2).convert(body))
    }

    override fun d(): ClipData {
        return (value as ContentInfo).clip
    }

    override fun e(): Int {
        return (value as ContentInfo).flags
    }

    /**
     * Maps a profile-install result code to its name; code 9 and any unknown code map to an empty
     * string and are still logged and passed on.
     */
    override fun f(resultCode: Int, data: Serializable?) {
        val message = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6 to 8 are failures and carry the throwable that caused them.
        if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
            FS.log_d(LOG_TAG, message)
        } else {
            // `data` is cast to Throwable here, so a failure code must arrive with a Throwable or
            // null.
            FS.log_e(LOG_TAG, message, data as Throwable?)
        }
        (value as ProfileInstallReceiver).setResultCode(resultCode)
    }

    /**
     * The `w_2` task is posted only when the dispatcher has a handler and it is stamped with the
     * current elapsed realtime, but `g2` is set to true either way.
     */
    override fun g() {
        val renderer = value as o3.i_2
        U2.c_2.m(renderer.d2)
        val surface = renderer.d2
        val dispatcher: t_2 = renderer.S1
        val handler = dispatcher.a
        if (handler != null) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            handler.post(w_2(dispatcher, surface, elapsedRealtime, 1))
        }
        renderer.g2 = true
    }

    override fun get(): String {
        val writer = StringWriter()
        val printWriter = PrintWriter(writer)
        (value as Throwable).printStackTrace(printWriter)
        return writer.toString()
    }

    override fun getExtras(): Bundle? {
        return (value as ContentInfo).extras
    }

    override fun getSource(): Int {
        return (value as ContentInfo).source
    }

    override fun h() {
        FS.log_d(LOG_TAG, "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun i(menu: p.k_2?, item: MenuItem?): Boolean {
        value as NavigationView
        return false
    }

    override fun j(e: VideoSinkException) {
        val renderer = value as o3.i_2
        renderer.J1 = renderer.r(e, e.X, false, 7001)
    }

    override fun k(flags: Int) {
        g2.f_2.t(value as ContentInfo.Builder, flags)
    }

    override fun l() {
        (value as o3.i_2).K0(0, 1)
    }

    /**
     * The `b` field is updated only when `L_2.J` yields a non-null range, while the mapped values
     * of every range are still sent on, even for an empty list.
     */
    override fun m(accountRanges: ArrayList<*>) {
        val range = L_2.J(accountRanges) as AccountRange?
        val element = value as g0_2
        if (range != null) {
            (element.f as W_2).b = range.Y
        }
        val rangeValues = accountRanges.map { (it as AccountRange).Z.Y }
        val distinctValues = L_2.C(rangeValues)
        element.l_2.j(null, distinctValues)
    }

    override fun n(): ContentInfo {
        return value as ContentInfo
    }

    override fun o(menu: p.k_2?) {}

    override fun onComplete() {
        (value as nf.j_2).X.onComplete()
    }

    override fun onError(e: Throwable) {
        (value as nf.j_2).X.onError(e)
    }

    override fun onSuccess(o: Any?) {
        (value as nf.j_2).X.onSuccess(o)
    }

    // Returns the current value, or suspends until the flow emits a non-null one.
    fun awaitValue(continuation: Ff.c_2): Any? {
        // A null current value counts as not yet set, so the call suspends through `mh.t_2.k` on
        // an `X_2` over the flow.
        val stateFlow: C0_2 = value as i0_2
        val current = stateFlow.value
        return if (current == null) mh.t_2.k(X_2(stateFlow), continuation) else current
    }

    // Distance to scroll so that the range [x, x + y] fits in [0, max]; zero when it already does.
    fun computeScrollDelta(x: Float, y: Float, max: Float): Float {
        var delta = x
        val end = y + x
        // A range that already sits inside [0, max], or that starts before 0 and ends past max,
        // gets no scroll; for example x = -5, y = 120 and max = 100 returns 0.
        if (x >= 0.0f && end <= max || x < 0.0f && end > max) {
            delta = 0.0f
        } else {
            val abs = Math.abs(x)
            val overflow = end - max
            // Otherwise the smaller of x and the overflow in magnitude wins, with ties going to
            // the overflow: x = 80, y = 40, max = 100 gives overflow 20, so 20 is returned; x =
            // -10, y = 50 gives overflow -60, so -10 is returned.
            if (!(abs < Math.abs(overflow))) {
                delta = overflow
            }
        }
        return delta
    }

    fun hideKeyboard() {
        val view = value as View?
        if (view != null) {
            (view.context.getSystemService("input_method") as InputMethodManager)
                    .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun setExtras(bundle: Bundle?) {
        g2.f_2.v(value as ContentInfo.Builder, bundle)
    }

    /**
     * Installs the delegate first, then runs each pending entry after a `zaa` call on the helper,
     * and only then empties the list and resets the delegate to null.
     */
    fun drainCallbacks(delegate: i9.d_2?) {
        val helper = value as i9.a_2
        i9.a_2.zac(helper, delegate)
        for (pending in i9.a_2.zab(helper) as LinkedList<i9.l>) {
            i9.a_2.zaa(helper)
            pending.zab()
        }
        // The list is cleared after the loop and not during it, because removing entries inside
        // the for-each would break the iteration.
        i9.a_2.zab(helper).clear()
        i9.a_2.zad(helper, null)
    }

    override fun toString(): String {
        return when (type) {
            // Type 26 prints the exception's stack trace in the same way `get()` does, and type 29
            // defers to the wrapped object's own `get()`.
            4 -> "ContentInfoCompat{" + (value as ContentInfo) + "}"
            26 -> {
                val writer = StringWriter()
                val printWriter = PrintWriter(writer)
                (value as Exception).printStackTrace(printWriter)
                writer.toString()
            }
            29 -> (value as qb.f_2).get()
            else -> super.toString()
        }
    }

    fun requestFocusIfPossible() {
        val view = value as View? ?: return
        var target: View?
        if (!view.isInEditMode && !view.onCheckIsTextEditor()) {
            // A view that is not in edit mode and is not a text editor does not take focus itself,
            // so whatever already holds focus in its window becomes the target.
            target = view.rootView.findFocus()
        } else {
            view.requestFocus()
            target = view
        }
        if (target == null) {
            // With nothing focused, the window's content view is the fallback target.
            target = view.rootView.findViewById<View>(android.R.id.content)
        }
        // The task is posted only when the target's window has focus, because nothing would
        // receive it otherwise.
        if (target != null && target.hasWindowFocus()) {
            target.post(O9.a_2(target, 2))
        }
    }

    /**
     * Type 15 takes the shared `n_2.b` object, and any other type gets a new `N3.e_2`.
     */
    constructor(type: Int) {
        this.type = type
        value = when (type) {
            15 -> n_2.b
            else -> N3.e_2()
        }
    }

    /**
     * Type 8 returns the element at `index`, type 9 returns its single `H_2` for any index, and
     * other types return `value` itself whatever the index is.
     */
    override fun get(index: Int): F_2 {
        return when (type) {
            8 -> (value as ArrayList<*>)[index] as H_2
            9 -> value as H_2
            else -> value as F_2
        }
    }

    constructor(info: ContentInfo) {
        type = 4
        value = info
    }

    constructor(data: ClipData, source: Int) {
        type = 3
        value = g2.f_2.f(data, source)
    }

    constructor(compat: h_2) {
        type = 3
        g2.f_2.r()
        val info = compat.a.n()
        Objects.requireNonNull(info)
        value = g2.f_2.g(info)
    }

    /**
     * Builds one `H_2` per index from 0 up to `vector.b()`, so `get(index)` only accepts indexes
     * in that range.
     */
    constructor(first: Float, second: Float, vector: k0.t_2) {
        type = 8
        value = (0 until vector.b()).map { H_2(first, second, vector.a(it)) }
    }

    constructor(first: Float, second: Float) {
        type = 9
        value = H_2(first, second)
    }

    companion object {

        private const val LOG_TAG = "ProfileInstaller"

        @JvmStatic
        fun obtainCollectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int): Wrapper {
            // The collection info is always created as non-hierarchical and stored under type 11.
            return Wrapper(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode), 11)
        }
    }

}
