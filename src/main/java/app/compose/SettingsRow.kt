/*
 * Renders a full-width text button inside a full-width Box that centers it and carries the
 * caller's modifier. The caller's modifier goes only to the outer Box, and the button starts from
 * a fresh Modifier. Padding or size from the caller therefore shapes the wrapper, not the button
 * itself.
 */
package app.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle

@Composable
fun SettingsRow(
    modifier: Modifier,
    onClick: (() -> Unit),
    enabled: Boolean,
    shape: RoundedCornerShape,
    border: BorderStroke?,
    containerColor: Color,
    label: String,
    contentColor: Color,
    textStyle: TextStyle,
    checked: Boolean,
    isLoading: Boolean,
) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // The height comes from a dimension resource as a minimum only, so content can make the
        // button taller but never shorter.
        TextButton(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = dimensionResource(2131166225)),
            enabled = enabled,
            shape = shape,
            border = border,
            // The container color is also used for disabled content.
            colors = ButtonDefaults.textButtonColors(
                backgroundColor = containerColor,
                disabledContentColor = containerColor,
            ),
        ) {
            // checked and isLoading fill TextButtonContent's selected and underlined parameters;
            // only their position links them.
            TextButtonContent(
                label,
                contentColor,
                textStyle,
                enabled,
                checked,
                isLoading,
            )
        }
    }
}
