/*
 * A callback taking two floats that launches awaitLoad on the target in the owner scope, using end
 * when enabled and start otherwise, and returns true right away without waiting for that
 * coroutine.
 */
package app.interop

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ComposeLambda(
    private val enabled: Boolean,
    private val owner: CoroutineScope,
    private val target: ProgressState
) : (Float, Float) -> Boolean {

    override fun invoke(start: Float, end: Float): Boolean {
        owner.launch {
            awaitLoad(target, if (enabled) end else start)
        }
        return true
    }
}
