/*
 * Suspends while owner's animator animates to size with the given MotionSpec, and returns when
 * animateTo returns.
 */
package sheet.flow

import animation.MotionSpec
import coroutines.CoroutineScope

class ScaledFontLoader(
    val owner: AnimatedScale,
    val size: Float,
    val font: MotionSpec,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        owner.animator.animateTo(size, font)
    }
}
