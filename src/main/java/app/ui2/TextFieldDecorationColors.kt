package app.ui2

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Resolves the label color the text field uses for a given [TextFieldFocusState].
 */
class TextFieldDecorationColors internal constructor(
    val colors: TextFieldColors,
    private val enabled: Boolean,
    private val focused: Boolean,
    private val shape: InteractionSource,
) {
    /**
     * Takes focusState on each call, while enabled and focused are fixed at construction. Only
     * UnfocusedEmpty overrides focused.
     */
    @Composable
    operator fun invoke(focusState: TextFieldFocusState): Color {
        // An unfocused empty field never uses the flagged color
        val shouldShowFocusedColors = if (focusState == TextFieldFocusState.UnfocusedEmpty) false else focused

        // labelColor returns a State. Reading value here makes callers recompose when the color
        // changes.
        return colors.labelColor(
            enabled,
            shouldShowFocusedColors,
            shape
        ).value
    }
}
