package app.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

/**
 * Shows the content in a box faded by [alpha], using the placeholder color and typography.
 *
 * @param modifier the modifier to be applied to the layout.
 * @param alpha the alpha applied to the layout.
 * @param colors [TextFieldColors] that will be used to resolve the colors used for this text field
 *   in different states.
 * @param enabled controls the enabled state of this text field, which selects the color used.
 * @param content the content to decorate.
 */
@Composable
private fun TextFieldContent(
    modifier: Modifier,
    alpha: Float,
    colors: TextFieldColors,
    enabled: Boolean,
    content: @Composable () -> Unit
) {
    // alpha is applied to the whole box, so it fades everything drawn inside it.
    Box(
        modifier = modifier.alpha(alpha)
    ) {
        // The content is decorated with the placeholder color for the current enabled state and
        // with subtitle1 typography. Reading value subscribes this composable to changes in that
        // color.
        Decoration(
            colors.placeholderColor(enabled).value,
            MaterialTheme.typography.subtitle1,
            content
        )
    }
}
