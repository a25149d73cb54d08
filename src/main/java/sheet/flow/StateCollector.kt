/*
 * Collects interactions until the flow ends or the caller is cancelled, routing each through
 * SheetEventCollector kind 0, which drives the instance's ripples and state layer.
 */
package sheet.flow

import androidx.compose.foundation.interaction.InteractionSource

import kotlinx.coroutines.CoroutineScope

/** Feeds every interaction of [interactionSource] to [instance]. */
class StateCollector(
    val interactionSource: InteractionSource,
    val instance: RippleInstance,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        interactionSource.interactions.collect(
            SheetEventCollector(instance, 0, scope),
        )
    }
}
