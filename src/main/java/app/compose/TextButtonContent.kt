/*
 * Forwards every argument unchanged to W_2.c, except that textColor's alpha is replaced by the
 * current LocalContentAlpha. The text therefore takes its alpha from enclosing composables, not
 * from the color passed in.
 */
package app.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.launchdarkly.sdk.android.W_2

@Composable
fun RowScope.TextButtonContent(
    text: String,
    textColor: Color,
    textStyle: TextStyle,
    enabled: Boolean,
    selected: Boolean,
    underlined: Boolean,
) {
    W_2.c(
        text,
        textColor.copy(alpha = LocalContentAlpha.current),
        textStyle,
        enabled,
        selected,
        underlined,
    )
}
