/*
 * Decoration holding the color of a divider above a list item; DEFAULT uses the theme's
 * colorDivider attribute.
 */
package com.privovik.squireui.list.decoration.divider

import com.privovik.resources.Color
import com.privovik.squireui.R
import com.privovik.squireui.list.decoration.Decoration

data class TopDivider(val color: Color): Decoration {
    companion object {
        @JvmField val DEFAULT = TopDivider(Color.ThemeColor(R.attr.colorDivider))
    }
}
