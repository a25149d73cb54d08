/*
 * Provides a Compose Indication base that resolves a color and interaction alphas from the current
 * theme and asks the subclass to build a RippleInstance from them. It then starts a coroutine that
 * feeds the instance every event from the interaction source. Equality is decided by enabled,
 * elevation and the color state, so surfaces with equal values count as the same indication.
 */
package sheet.flow

import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationInstance
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

abstract class AbstractSurface(
    val enabled: Boolean,
    val elevation: Dp,
    val colorState: State<Color>,
) : Indication {

    @Composable
    abstract fun buildSurface(
        interactionSource: InteractionSource,
        enabled: Boolean,
        elevation: Dp,
        color: State<Color>,
        alphas: State<InteractionAlphas>,
    ): RippleInstance

    @Composable
    final override fun rememberUpdatedInstance(interactionSource: InteractionSource): IndicationInstance {
        val theme = LocalIndicationTheme.current
        // An unspecified color falls back to the theme's default color.
        val color =
            if (colorState.value != Color.Unspecified) colorState.value
            else theme.defaultColor()

        // Wrapping the color and alphas in rememberUpdatedState lets the instance read the newest
        // values across recompositions without being rebuilt.
        val colorValue = rememberUpdatedState(color)
        val alphas = rememberUpdatedState(theme.alphas())

        val instance = buildSurface(
            interactionSource,
            enabled,
            elevation,
            colorValue,
            alphas,
        )

        // The effect is keyed on instance and source, so a change to either cancels the old
        // collection and starts a new one.
        LaunchedEffect(instance, interactionSource) {
            StateCollector(interactionSource, instance).invoke(this)
        }

        return instance
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AbstractSurface) return false

        if (enabled != other.enabled) return false
        if (elevation != other.elevation) return false
        if (colorState != other.colorState) return false

        return true
    }

    /**
     * Hashes the same three fields as equals with the usual multiply-by-31 scheme, so equal
     * surfaces hash alike.
     */
    override fun hashCode(): Int {
        var result = enabled.hashCode()
        result = 31 * result + elevation.hashCode()
        result = 31 * result + colorState.hashCode()
        return result
    }
}
