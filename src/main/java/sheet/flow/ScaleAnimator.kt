/*
 * Suspends while a 75 ms linear tween brings the wrapped animation's alpha to 1.0, and returns
 * once the animation stops.
 */
package sheet.flow

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

import kotlinx.coroutines.CoroutineScope

/** Animates the alpha of [animation] to fully visible. */
class ScaleAnimator(val animation: AlphaAnimation) {
    suspend operator fun invoke(scope: CoroutineScope) {
        animation.alpha.animateTo(
            1.0F,
            tween(durationMillis = 75, easing = LinearEasing),
        )
    }
}
