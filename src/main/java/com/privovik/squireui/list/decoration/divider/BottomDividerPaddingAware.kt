/*
 * Decoration holding the color of a bottom divider for the padding-aware drawer; DEFAULT uses the
 * theme's colorDivider attribute.
 */
package com.privovik.squireui.list.decoration.divider

import com.privovik.resources.Color
import com.privovik.squireui.R
import com.privovik.squireui.list.decoration.Decoration

data class BottomDividerPaddingAware(val color: Color): Decoration {
    companion object {
        @JvmField val DEFAULT = BottomDividerPaddingAware(Color.ThemeColor(R.attr.colorDivider))
    }
}
