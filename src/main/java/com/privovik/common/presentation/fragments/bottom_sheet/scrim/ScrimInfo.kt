package com.privovik.common.presentation.fragments.bottom_sheet.scrim

import android.content.Context
import com.privovik.common.presentation.R
import com.privovik.resources.Color

/**
 * Information about the scrim that should be applied below the bottom sheet.
 * @param color The color to use in the scrim.
 * @param opacity The opacity to use in the scrim.
 * @param blocksInteractionBelow If true, it will block touches below the bottom sheet.
 */
data class ScrimInfo(
    val color: Color,
    val opacity: Float,
    val blocksInteractionBelow: Boolean = opacity > 0f,
) {
    companion object {

        /**
         * The color keeps the theme attribute at full alpha and moves the theme alpha into
         * opacity, e.g. a scrim alpha of 128 gives opacity 128/255 ≈ 0.5.
         */
        fun fromThemeColor(context: Context): ScrimInfo {
            val baseScrim = Color.ThemeColor(R.attr.colorScrim)
            val themeScrim = baseScrim.resolve(context)
            return ScrimInfo(Color.AlphaColor(1f, baseScrim), android.graphics.Color.alpha(themeScrim) / 255f)
        }

        /**
         * Opacity is zero, so blocking must be passed explicitly; the default would always be
         * false here.
         */
        fun transparentWithBlocking(blocksInteractionBelow: Boolean) =
            ScrimInfo(Color.PlainColor(android.graphics.Color.TRANSPARENT), 0f, blocksInteractionBelow)

    }
}
