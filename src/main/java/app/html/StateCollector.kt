/*
 * Passes the scope and a kind 1 StateUpdater, which shares this state and callback, to h1_2.d.
 */
package app.html

import C0.w0_2
import e1.F_2
import m0.h1_2

class StateCollector(
    @JvmField val state: w0_2,
    @JvmField val callback: Function1<Any?, *>
) : suspend (F_2) -> Unit {

    override suspend fun invoke(scope: F_2) {
        h1_2.d(scope, StateUpdater(state, callback, 1))
    }
}
