package com.privovik.common.presentation.fragments.bottom_sheet.appearance

import com.privovik.common.presentation.fragments.bottom_sheet.logic.RoundedCornersType

interface BottomSheetAppearance {
    /**
     * This can be used to perform some calculation.
     * [adjustPeekHeight] for example when changing collapsed height
     */
    fun getHeight(info: LayoutInfo): Int

    /**
     * Peek height of the sheet, without [LayoutInfo.bottomReservedSpace].
     */
    fun getPeekHeight(info: LayoutInfo) : Int

    /**
     * Recalculates [peekHeight] when the layout changes from [oldInfo] to [newInfo].
     */
    fun adjustPeekHeight(peekHeight: Int, oldInfo: LayoutInfo, newInfo: LayoutInfo) : Int


    /**
     * Corners applied to the sheet in this appearance
     */
    val cornersType: RoundedCornersType

    companion object
}

/**
 * Caps the peek height so peek plus reserved space fits under the top inset. Example: parent 2000,
 * top inset 100, content 1800, reserved 200 gives 2000 > 1900, so peek is 1700.
 */
internal fun BottomSheetAppearance.defaultPeekHeight(info: LayoutInfo): Int {
    val parentHeightWithoutStatusBar = info.parentHeight - info.systemInsetsTop
    val peekHeight = info.childWrapContentHeight
    val withReservedSpace = peekHeight + info.bottomReservedSpace

    return if (withReservedSpace > parentHeightWithoutStatusBar) {
        parentHeightWithoutStatusBar - info.bottomReservedSpace
    } else peekHeight
}

internal fun BottomSheetAppearance.defaultAdjustPeekHeight(peekHeight: Int, oldInfo: LayoutInfo, newInfo: LayoutInfo): Int {
    val oldReservedSpace = oldInfo.bottomReservedSpace
    val newReservedSpace = newInfo.bottomReservedSpace

    // When peek plus reserved space is unchanged between layouts, the given peek height is kept as
    // is.
    return if (getPeekHeight(oldInfo) + oldReservedSpace != getPeekHeight(newInfo) + newReservedSpace) {
        // Shifts the given peek height by the change in peek plus reserved space. Example: old
        // peek 500 with 100 reserved, new peek 450 with 200 reserved gives diff -50, so peek grows
        // by 50.
        val diff = getPeekHeight(oldInfo) + (oldReservedSpace - newReservedSpace) - getPeekHeight(newInfo)
        peekHeight - diff
    } else peekHeight
}
