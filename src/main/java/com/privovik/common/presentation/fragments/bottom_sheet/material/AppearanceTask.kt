package com.privovik.common.presentation.fragments.bottom_sheet.material

import android.view.ViewGroup
import com.privovik.common.presentation.fragments.bottom_sheet.material.SquireBottomSheetAppearanceLogic.Companion.dispatchNotification
import com.privovik.common.presentation.fragments.bottom_sheet.utils.requestLayoutSafe

/**
 * A [Runnable] that either dispatches a notification or marks the appearances as changed
 * and requests a layout of the bottom sheet root.
 */
internal class AppearanceTask(
    val logic: SquireBottomSheetAppearanceLogic<*>,
    val target: Any,
    val mode: Int,
) : Runnable {

    /**
     * Mode 0 expects target to be an AppearanceNotification; any other mode expects a ViewGroup,
     * and a mismatched target fails the cast.
     */
    override fun run() {
        when (mode) {
            0 -> logic.dispatchNotification(target as AppearanceNotification)
            else -> {
                val root = (target as ViewGroup)
                // Set before the layout request so the coming layout pass sees the changed
                // appearances.
                logic.appearancesChanged = true
                with(logic.getBottomSheetRoot(root)) {
                    requestLayoutSafe(isInLayout, logic.behavior.inLayoutPass)
                }
            }
        }
    }

}
