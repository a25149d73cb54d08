/*
 * Returns a composable decoration lambda. Given the inner text field, it draws
 * TextFieldWithDecoration with the current text, the optional slots, the state flags and the
 * colors. The displayed text is read from the TextFieldValue parameter named textStyle. Content
 * padding is chosen by whether a placeholder is supplied.
 */
package app.ui2

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

@Composable
internal fun TextFieldInnerContent(
    textStyle: TextFieldValue,
    placeholder: (@Composable () -> Unit)?,
    visualTransformation: VisualTransformation,
    label: (@Composable () -> Unit)?,
    leadingIcon: (@Composable () -> Unit)?,
    enabled: Boolean,
    singleLine: Boolean,
    isError: Boolean,
    shape: InteractionSource,
    colors: TextFieldColors,
): @Composable (@Composable () -> Unit) -> Unit = @Composable { innerTextField ->
    TextFieldWithDecoration(
        textStyle.text,
        innerTextField,
        visualTransformation,
        placeholder,
        label,
        leadingIcon,
        enabled,
        singleLine,
        isError,
        shape,
        if (placeholder == null) {
            // A null placeholder selects the without-label padding, and a non-null placeholder
            // selects the with-label padding.
            TextFieldDefaults.textFieldWithoutLabelPadding()
        } else {
            TextFieldDefaults.textFieldWithLabelPadding()
        },
        colors,
    )
}
