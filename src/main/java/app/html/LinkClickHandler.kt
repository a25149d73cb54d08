/*
 * Handles input in one of two ways, chosen by kind. Kind 0 takes a list, runs the callback and
 * opens the range that L_2.J picks from it, if there is one. Any other kind takes a p_2 state and,
 * when state.a() is true, launches a FocusedScrollTask through k_2.Z. With enabled false, both
 * branches do nothing and return Unit.
 */
package app.html

import Af.L_2
import S0.p_2
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import jh.z_2
import jj.k_2
import r0.e_2
import r1.b_2
import scrolling.FocusedScrollTask

class LinkClickHandler(
    @JvmField val kind: Int,
    @JvmField val callback: Any?,
    @JvmField val context: Any?,
    @JvmField val enabled: Boolean
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val list = p1 as List<*>
                // The callback runs before the link lookup, so it fires even when the list yields
                // no range.
                if (enabled) {
                    (callback as Function0<*>).invoke()
                    val range = L_2.J(list) as b_2.b_3?
                    if (range != null) {
                        val intent = Intent("android.intent.action.VIEW")
                        // The annotation value is taken as a URL string and handed to an
                        // ACTION_VIEW intent; a link that no app can handle is not opened.
                        intent.data = Uri.parse(range.a as String)
                        try {
                            (context as Context).startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                        }
                    }
                }
                return Unit
            }
            else -> {
                val state = p1 as p_2
                if (state.a() && enabled) {
                    val task = FocusedScrollTask(context as e_2, null)
                    // callback is used here as the z_2 scope, so for these kinds it must be a z_2
                    // rather than a Function0.
                    k_2.Z(callback as z_2, null, null, task, 3)
                }
                return Unit
            }
        }
    }
}
