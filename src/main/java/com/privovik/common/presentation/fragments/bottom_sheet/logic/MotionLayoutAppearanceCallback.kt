/*
 * Implements the behavior's appearance callback for a bottom sheet root view that is kept in
 * animatingView. Both callbacks only dereference that view with !!. They do nothing with the
 * appearances, the progress or the stability flag they receive.
 */
package com.privovik.common.presentation.fragments.bottom_sheet.logic

import com.privovik.common.presentation.fragments.bottom_sheet.appearance.BottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.views.BottomSheetRootView

internal class MotionLayoutAppearanceCallback : SquireBottomSheetBehavior.AppearanceCallback {

    // Never assigned, so both callbacks fail with a NullPointerException.
    private var animatingView: BottomSheetRootView? = null

    override fun onAppearanceTransition(
        fromAppearance: BottomSheetAppearance,
        toAppearance: BottomSheetAppearance,
        progressInPercents: Float
    ) {
        animatingView!!
    }

    override fun onAppearanceSelected(appearance: BottomSheetAppearance, isStableSelected: Boolean) {
        animatingView!!
    }

}
