/*
 * Describes a divider drawn under a list item in a given color, with DEFAULT taking the theme's
 * colorDivider attribute.
 */
package com.privovik.squireui.list.decoration.divider

import com.privovik.resources.Color
import com.privovik.squireui.R
import com.privovik.squireui.list.decoration.Decoration

data class BottomDivider(val color: Color): Decoration {
    companion object {
        @JvmField val DEFAULT = BottomDivider(Color.ThemeColor(R.attr.colorDivider))
    }
}
