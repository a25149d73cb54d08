/*
 * Decoration holding the color of a bottom divider; DEFAULT reads the color from the theme's
 * colorDivider attribute.
 */
package com.privovik.squireui.list.decoration.divider

import com.privovik.resources.Color
import com.privovik.squireui.R
import com.privovik.squireui.list.decoration.Decoration

data class BottomDividerNoPadding(val color: Color): Decoration {
    companion object {
        @JvmField val DEFAULT = BottomDividerNoPadding(Color.ThemeColor(R.attr.colorDivider))
    }
}
