/*
 * Lets callers register appearance listeners as plain lambdas by wrapping them in an anonymous
 * AppearanceCallback and adding it to the behavior's appearanceCallbacks list. The file also
 * defines a fixed appearance whose height, peek height and adjusted peek height are all zero, for
 * use when the sheet is dismissed.
 */
@file:JvmName("SquireBottomSheetBehaviorKt")

package com.privovik.common.presentation.fragments.bottom_sheet.logic

import com.privovik.common.presentation.fragments.bottom_sheet.appearance.BottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.LayoutInfo

/**
 * Both lambdas default to no-ops, so a caller may pass only the one it needs. The function returns
 * nothing, so the wrapper object is never handed back to the caller.
 */
fun SquireBottomSheetBehavior<*>.addAppearanceCallback(
    onAppearanceMoving: (fromAppearance: BottomSheetAppearance, toAppearance: BottomSheetAppearance, progressInPercents: Float) -> Unit = { _, _, _ -> },
    onAppearanceChanged: (appearance: BottomSheetAppearance, isStableSelected: Boolean) -> Unit = { _, _ -> },
) {
    // Each call adds a new wrapper, so registering the same lambdas twice makes them run twice per
    // event.
    appearanceCallbacks.add(object : SquireBottomSheetBehavior.AppearanceCallback {
        override fun onAppearanceTransition(
            fromAppearance: BottomSheetAppearance,
            toAppearance: BottomSheetAppearance,
            progressInPercents: Float,
        ) {
            onAppearanceMoving(fromAppearance, toAppearance, progressInPercents)
        }

        override fun onAppearanceSelected(appearance: BottomSheetAppearance, isStableSelected: Boolean) {
            onAppearanceChanged(appearance, isStableSelected)
        }
    })
}

/**
 * Every size method returns 0 whatever LayoutInfo it gets, and cornersType is Unknown.
 * adjustPeekHeight ignores both the old peek height and the layout changes.
 */
internal val specialAppearanceForDismiss = object : BottomSheetAppearance {
    override val cornersType = RoundedCornersType.Unknown
    override fun getHeight(info: LayoutInfo): Int {
        return 0
    }
    override fun getPeekHeight(info: LayoutInfo) = 0
    override fun adjustPeekHeight(peekHeight: Int, oldInfo: LayoutInfo, newInfo: LayoutInfo) = 0
}
