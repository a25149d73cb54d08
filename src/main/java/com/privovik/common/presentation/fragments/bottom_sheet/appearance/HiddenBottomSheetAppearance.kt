package com.privovik.common.presentation.fragments.bottom_sheet.appearance

import com.privovik.common.presentation.fragments.bottom_sheet.logic.RoundedCornersType

/**
 * Keeps an open sheet out of sight: it shows no height, so it rests below its parent until
 * another appearance is applied.
 */
object HiddenBottomSheetAppearance : BottomSheetAppearance {
    override val cornersType: RoundedCornersType = RoundedCornersType.Unknown

    override fun getHeight(info: LayoutInfo): Int = 0

    override fun getPeekHeight(info: LayoutInfo): Int = 0

    override fun adjustPeekHeight(peekHeight: Int, oldInfo: LayoutInfo, newInfo: LayoutInfo): Int =
        defaultAdjustPeekHeight(peekHeight, oldInfo, newInfo)
}
