/*
 * Gives the sheet a fixed pixel height, optionally plus the bottom system inset, that still
 * shrinks to fit its content and the parent below the top inset. The peek height follows the
 * shared default rule.
 */
package com.privovik.common.presentation.fragments.bottom_sheet.appearance

import com.privovik.common.presentation.fragments.bottom_sheet.logic.RoundedCornersType
import kotlin.math.min

data class StaticBottomSheetAppearance(
    val heightInPx: Int,

    val appendSystemBottomInset: Boolean,
    override val cornersType: RoundedCornersType = RoundedCornersType.AlwaysRounded()
) : BottomSheetAppearance {

    /**
     * Uses the smallest of three limits: e.g. fixed 600+48+100=748, parent 2000-80=1920 and
     * content 400+100=500 give 500.
     */
    override fun getHeight(info: LayoutInfo): Int {
        val parentHeightWithoutStatusBar = info.parentHeight - info.systemInsetsTop
        val withReservedSpace = info.childWrapContentHeight + info.bottomReservedSpace

        val fixedHeight = getFixedHeight(info)
        return min(fixedHeight, min(parentHeightWithoutStatusBar, withReservedSpace))
    }

    override fun getPeekHeight(info: LayoutInfo): Int {
        return defaultPeekHeight(info)
    }

    override fun adjustPeekHeight(peekHeight: Int, oldInfo: LayoutInfo, newInfo: LayoutInfo): Int {
        val newHeight = getFixedHeight(newInfo)
        // The peek is kept only while the fixed height is unchanged and the old layout was
        // actually at that fixed height.
        return if (newHeight == getFixedHeight(oldInfo) && newHeight == getHeight(oldInfo)) {
            peekHeight
        } else {
            defaultAdjustPeekHeight(peekHeight, oldInfo, newInfo)
        }
    }

    private fun getFixedHeight(info: LayoutInfo) = heightInPx + (if (appendSystemBottomInset) info.systemInsetsBottom else 0) + info.bottomReservedSpace
}
