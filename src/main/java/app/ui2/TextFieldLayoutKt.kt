package app.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.LayoutIdParentData
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * This is in dp. calculateWidth multiplies it by density to get pixels.
 */
val HorizontalPadding = 4.dp

/**
 * Layout the decorations of a text field including label, input field, hint and icons.
 *
 * @param textField the composable that should be used as the input field
 * @param label the optional label
 * @param hint the optional hint, placed with the modifier it receives
 * @param leadingIcon the optional leading icon
 * @param trailingIcon the optional trailing icon
 * @param contentPadding the padding around the input field, label and hint
 */
@Composable
fun TextFieldLayout(
    textField: @Composable () -> Unit,
    label: @Composable (() -> Unit)?,
    hint: @Composable ((Modifier) -> Unit)?,
    leadingIcon: @Composable (() -> Unit)?,
    trailingIcon: @Composable (() -> Unit)?,
    singleLine: Boolean,
    animationProgress: Float,
    contentPadding: PaddingValues
) {
    // animationProgress is a key, so a new policy is built for every progress value the label
    // transition produces.
    val measurePolicy = remember(singleLine, animationProgress, contentPadding) {
        TextFieldDecoratorMeasurePolicy(singleLine, animationProgress, contentPadding)
    }
    val layoutDirection = LocalLayoutDirection.current
    // The measure policy finds children by layout id rather than by position, because the icon,
    // hint and label children may be absent.
    Layout(
        content = {
            if (leadingIcon != null) {
                Box(
                    modifier = Modifier.layoutId("Leading").then(IconSizeModifier),
                    contentAlignment = Alignment.Center
                ) {
                    leadingIcon()
                }
            }
            if (trailingIcon != null) {
                Box(
                    modifier = Modifier.layoutId("Trailing").then(IconSizeModifier),
                    contentAlignment = Alignment.Center
                ) {
                    trailingIcon()
                }
            }

            // The icons already bring their own padding, so the content padding shrinks next to them
            var startPadding = contentPadding.calculateStartPadding(layoutDirection)
            var endPadding = contentPadding.calculateEndPadding(layoutDirection)
            if (leadingIcon != null) {
                // The result is clamped at zero because Modifier.padding rejects negative values
                // when the content padding is smaller than the icon padding.
                startPadding = (startPadding - HorizontalIconPadding).coerceAtLeast(0.dp)
            }
            if (trailingIcon != null) {
                endPadding = (endPadding - HorizontalIconPadding).coerceAtLeast(0.dp)
            }
            val padding = Modifier.padding(start = startPadding, end = endPadding)

            if (hint != null) {
                // The hint gets the id and padding as a modifier, so it can chain its own
                // modifiers, such as the alpha box, onto them.
                hint(Modifier.layoutId("Hint").then(padding))
            }
            if (label != null) {
                Box(Modifier.layoutId("Label").then(padding)) {
                    label()
                }
            }
            Box(
                modifier = Modifier.layoutId("TextField").then(padding),
                propagateMinConstraints = true
            ) {
                // The Box propagates its minimum constraints, so the text field is measured at
                // least as large as its slot.
                textField()
            }
        },
        measurePolicy = measurePolicy
    )
}

/**
 * Computes the total height from the content heights, the vertical paddings and the minimum
 * height of the constraints.
 */
fun calculateWidth(
    leading: Int,
    hasLabel: Boolean,
    trailing: Int,
    label: Int,
    min: Int,
    max: Int,
    fontSize: Constraints,
    density: Float,
    measurable: PaddingValues
): Int {
    // The dp values are converted to pixels here, while the Int arguments are already pixels.
    val m1 = HorizontalPadding.value * density
    val f3 = measurable.calculateTopPadding().value * density
    val f4 = measurable.calculateBottomPadding().value * density
    val m = maxOf(leading, max)
    // For example, with density 2, hasLabel true, trailing 20, leading 40 and max 30, the first
    // term is 20 + 8 + 40 + 16 (8dp bottom) = 84. Against label 50, min 60 and minHeight 56, the
    // result is 84.
    return maxOf(
        (if (hasLabel) trailing + m1 + m + f4 else f3 + m + f4).roundToInt(),
        maxOf(maxOf(label, min), fontSize.minHeight)
    )
}

/** Returns the layout id of [measurable], or null when it has none. */
fun getCurrentText(measurable: IntrinsicMeasurable): Any? =
    (measurable.parentData as? LayoutIdParentData)?.layoutId

/** Returns the width of [h], or 0 when it is absent. */
fun getFirstBaseline(h: Placeable?): Int = h?.width ?: 0
