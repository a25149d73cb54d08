/*
 * Builds a Tooltip that fades in, aligns to its anchor and has an arrow. Its text is the given
 * resource text, styled as small body text in the on-primary theme color, on a 90%-opaque
 * primary-colored background. Arrow size and arrow offset are fixed dp values converted to pixels,
 * while padding, margins and corner radius come from dimension resources.
 */
package com.privovik.squire.utils.tooltip

import kotlin.math.roundToInt
import tooltips.AlignMode
import tooltips.AnimationType
import tooltips.Tooltip
import com.privovik.resources.Color
import com.privovik.resources.Text
import com.privovik.squire.R
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.Gravity

fun buildTooltip(context: Context, text: Text.ResText) = Tooltip.Builder(context)
    .apply {
        arrowEnabled = true
        // Converts 12 dp to pixels using the system-wide display metrics rather than the
        // context's, then rounds to the nearest pixel. At density 2.0 this gives 24.
        arrowWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            12F,
            Resources.getSystem().displayMetrics
        ).roundToInt()
        arrowHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            8F,
            Resources.getSystem().displayMetrics
        ).roundToInt()
        paddingLeft = context.resources.getDimensionPixelSize(R.dimen.padding)
        paddingTop = context.resources.getDimensionPixelSize(R.dimen.padding)
        paddingRight = context.resources.getDimensionPixelSize(R.dimen.padding)
        // Only the bottom side uses the slim padding dimension.
        paddingBottom = context.resources.getDimensionPixelSize(R.dimen.padding_slim)
        alignMode = AlignMode.ALIGN_ANCHOR
        cornerRadius = context.resources.getDimension(R.dimen.radius)
        alpha = 0.9F
        arrowOffset = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16F,
            Resources.getSystem().displayMetrics
        ).roundToInt()
        marginStart = context.resources.getDimensionPixelSize(R.dimen.padding_fat)
        marginEnd = context.resources.getDimensionPixelSize(R.dimen.padding_fat)
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
        backgroundColor = Color.ThemeColor(R.attr.colorSquirePrimary).resolve(context)

        // The resource text first gets the small body appearance, is then colored, and is finally
        // rendered against this context.
        this@apply.text = Text.ColoredText(
            Color.ThemeColor(R.attr.colorOnSquirePrimary),
            Text.AppearanceText(R.style.Squire_Text_Body_Small, text)
        ).render(context)

        animationType = AnimationType.FADE
        clipToBounds = clipToBounds
    }
    .build()
