/*
 * Draws a label centered in the scope and, at most, one element at the trailing edge, chosen by
 * the expanded and locked flags. Each trailing element sits in a Box as wide as the scope's
 * maxWidth with 8 dp of end padding. CenterEnd alignment therefore puts it 8 dp in from the right
 * edge, while the label stays centered over the full width.
 */
package app.compose

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.bumptech.glide.d_2

@Composable
fun BoxWithConstraintsScope.LockedBadgeContent(
    label: String,
    tint: Color,
    textStyle: TextStyle,
    expanded: Boolean,
    locked: Boolean,
    iconColor: Color,
    dimmed: Boolean,
) {
    Text(
        text = label,
        modifier = Modifier.align(Alignment.Center),
        color = tint,
        style = textStyle,
    )
    // expanded is checked first, so when expanded and locked are both true only the first branch
    // draws. When both are false, only the label appears.
    if (expanded) {
        // Progress indicator at the trailing edge.
        Box(
            modifier =
            Modifier
                .width(maxWidth)
                .padding(end = 8.dp)
        ) {
            d_2.e(
                Modifier.align(Alignment.CenterEnd),
                MaterialTheme.colors.primary,
            )
        }
    } else if (locked) {
        // Lock icon at the trailing edge; half transparent unless dimmed is set.
        Box(
            modifier =
            Modifier
                .width(maxWidth)
                .padding(end = 8.dp)
        ) {
            // With dimmed false the alpha is fixed at 0.5f, whatever the content alpha around it.
            Icon(
                painter = painterResource(2131231606),
                contentDescription = "lock",
                modifier = Modifier.align(Alignment.CenterEnd),
                tint = iconColor.copy(alpha = if (dimmed) LocalContentAlpha.current else 0.5f),
            )
        }
    }
}
