/*
 * Applies one of four updates to a shared state holder and a callback, chosen by kind. Kind 0
 * stores a layout and forwards it. Kind 1 turns an offset into an index by using the stored
 * layout. Kind 2 sets the state to false and then forwards a card. Every other kind forwards a
 * dropdown item and then sets the state to false. Kind 1 reports nothing until a layout has been
 * stored, for example by kind 0.
 */
package app.html

import Af.L_2
import C0.w0_2
import C0.z1_2
import app.paymentsheet.ui2.CardDetails
import dropdown.DropdownModel
import r1.C_2

class StateUpdater(
    @JvmField val state: w0_2,
    @JvmField val callback: Function1<Any?, *>,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {

    /**
     * Takes the callback before the state, for call sites that pass them in that order, and
     * forwards both unchanged.
     */
    constructor(callback: Function1<Any?, *>, state: w0_2, kind: Int) : this(state, callback, kind)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val layout = p1 as C_2
                state.value = layout
                callback.invoke(layout)
                return Unit
            }
            1 -> {
                val offset = p1 as T0.e_2
                var position = offset.a
                val holder: z1_2 = state
                val layout = holder.value as C_2?
                if (layout != null) {
                    val rects = layout.f
                    if (rects != null) {
                        // Find the rectangle whose horizontal span contains the tap
                        val iterator = L_2.F(rects).iterator()
                        var found: Any?
                        while (true) {
                            if (!iterator.hasNext()) {
                                found = null
                                break
                            }
                            found = iterator.next()
                            val rect = found as T0.f_2
                            val tap = offset.a
                            val x = T0.e_2.d(tap)
                            val left = rect.a
                            val top = rect.b
                            // Both comparisons are strict, so a value equal to either bound does
                            // not match and the search goes on.
                            if (x > T0.e_2.d(K.g_2.j(left, top)) && T0.e_2.d(tap) < T0.e_2.d(K.g_2.j(rect.c, top))) {
                                break
                            }
                        }
                        val match = found as T0.f_2?
                        if (match != null) {
                            val right = match.c
                            val top = match.b
                            // On a match, T0.e_2.a rebuilds position from (c, b) of the rect,
                            // adding 0.1f to the T0.e_2.d value of that point.
                            position = T0.e_2.a(K.g_2.j(right, top), T0.e_2.d(K.g_2.j(right, top)) + 0.1f, 2)
                        }
                    }
                }
                val current = holder.value as C_2?
                if (current != null) {
                    // The reported value is one less than m(position): a result of 5 sends 4, and
                    // 0 sends -1.
                    val index: Int = current.m(position) - 1
                    callback.invoke(index)
                }
                return Unit
            }
            2 -> {
                val item = p1 as CardDetails
                // The state is set to false before the callback here, but after it in the default
                // branch, so a callback that reads the state sees false only in this branch.
                state.value = false
                callback.invoke(item)
                return Unit
            }
            else -> {
                val item = p1 as DropdownModel.Options.Item
                callback.invoke(item)
                state.value = false
                return Unit
            }
        }
    }
}
