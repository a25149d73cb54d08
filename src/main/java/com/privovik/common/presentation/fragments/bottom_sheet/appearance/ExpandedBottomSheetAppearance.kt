package com.privovik.common.presentation.fragments.bottom_sheet.appearance

import com.privovik.common.presentation.fragments.bottom_sheet.logic.RoundedCornersType
import kotlin.math.max

/**
 * Used to fill screen height based on who defines margin from top.
 */
data class ExpandedBottomSheetAppearance(
    override val cornersType: RoundedCornersType = RoundedCornersType.AutoRounded(),
    val topMarginCalculator: LayoutInfo.() -> Int
) : BottomSheetAppearance {

    // Without arguments the corners are never rounded and there is no top margin
    constructor() : this(RoundedCornersType.Never, { 0 })

    override fun getHeight(info: LayoutInfo): Int {
        // A negative margin from the calculator is treated as zero.
        val topMargin = max(0, topMarginCalculator(info))
        val parentHeight = info.parentHeight

        // When the margin is not smaller than the parent height, the full parent height is used
        // instead of a zero or negative height.
        return if (parentHeight > topMargin) parentHeight - topMargin
        else parentHeight
    }

    override fun adjustPeekHeight(peekHeight: Int, oldInfo: LayoutInfo, newInfo: LayoutInfo): Int {
        return defaultAdjustPeekHeight(peekHeight, oldInfo, newInfo)
    }

    /**
     * Peek height is the full height minus reserved space, never below zero.
     */
    override fun getPeekHeight(info: LayoutInfo): Int = max(0, getHeight(info) - info.bottomReservedSpace)
}
