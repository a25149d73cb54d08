/*
 * Chooses the status bar icon style from the background colour of the newest registered bottom
 * sheet whose root reaches the window's top edge. Sheets are added with handle and removed with
 * stopHandling, which also attach or detach one shared appearance callback and recompute the style
 * at once. The callback recomputes whenever an expanded appearance is selected, or is the start or
 * end of a transition. When no opaque sheet touches the top, the primary window's state is reset.
 */
package com.privovik.common.presentation.fragments.bottom_sheet.utils

import android.view.Window
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetWrapperFragment
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.BottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.ExpandedBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.squireui.utils.resetStatusBarLightState
import com.privovik.squireui.utils.setStatusBarLightState
import kotlin.math.pow

class AutoStatusBarLightStateHelper(val primaryWindow: Window) {

    /**
     * Kept in registration order, and the last entry is treated as the top of the stack.
     */
    val fragments: MutableList<BottomSheetWrapperFragment<*, *, *>> = ArrayList()

    val appearanceCallback = object : SquireBottomSheetBehavior.AppearanceCallback {
        override fun onAppearanceTransition(
            fromAppearance: BottomSheetAppearance,
            toAppearance: BottomSheetAppearance,
            percent: Float
        ) {
            if (fromAppearance is ExpandedBottomSheetAppearance ||
                toAppearance is ExpandedBottomSheetAppearance
            ) {
                updateStatusBarStyle()
            }
        }

        override fun onAppearanceSelected(appearance: BottomSheetAppearance, stillMoving: Boolean) {
            if (appearance is ExpandedBottomSheetAppearance) {
                updateStatusBarStyle()
            }
        }

    }

    private val BottomSheetWrapperFragment<*, *, *>.isTouchingActivityTop: Boolean
        get() = wrapperBinding?.root?.let { view ->
            val coordinates = IntArray(2)
            view.getLocationInWindow(coordinates)
            // A sheet counts as touching the top only when its root sits at y = 0 in the window,
            // and a missing binding counts as not touching.
            coordinates[1] == 0
        } ?: false

    /**
     * Follows the sheet's appearances from now on, and picks the icon style again.
     */
    fun handle(fragment: BottomSheetWrapperFragment<*, *, *>) {
        fragments.add(fragment)
        fragment.behavior?.appearanceCallbacks?.add(appearanceCallback)
        updateStatusBarStyle()
    }

    fun stopHandling(fragment: BottomSheetWrapperFragment<*, *, *>) {
        fragments.remove(fragment)
        fragment.behavior?.appearanceCallbacks?.remove(appearanceCallback)
        updateStatusBarStyle()
    }

    fun updateStatusBarStyle() {

        // Walks the list newest first, so the most recently handled sheet at the top wins.
        val topFragment = fragments
            .asReversed()
            .firstOrNull { it.isTouchingActivityTop }

        val shouldUseLightIcons = if(topFragment != null) {
            val backgroundColor = topFragment.backgroundColor
            val resolved = backgroundColor.resolve(topFragment.requireContext())
            val isUnderlyingBackgroundOpaque = android.graphics.Color.alpha(resolved) == 0xff
            // A background with any transparency yields null, which resets the primary window
            // below.
            if(!isUnderlyingBackgroundOpaque){
                null
            } else {
                val rgb = listOf(
                    android.graphics.Color.red(resolved) / 255.0,
                    android.graphics.Color.green(resolved) / 255.0,
                    android.graphics.Color.blue(resolved) / 255.0
                )

                // Relative luminance of the linearised sRGB channels
                val (red, green, blue) = rgb.map { v ->
                    if(v <= 0.03928) v / 12.92 else ((v + 0.055) / 1.055).pow(2.4)
                }

                val relativeLuminance = red * 0.2126 + green * 0.7152 + blue * 0.0722

                // True for bright backgrounds: white gives a luminance of 1.0 and true, and black
                // gives 0.0 and false.
                relativeLuminance > 0.179
            }
        } else {
            null
        }

        if(shouldUseLightIcons == null) {
            primaryWindow.resetStatusBarLightState()
        } else {
            // A non-null result means topFragment was found, so fragments is not empty and last()
            // cannot throw. The style is set on the activity window of the last fragment in the
            // list.
            val lastWindow = fragments.last().activityWindow
            lastWindow?.setStatusBarLightState(shouldUseLightIcons)
        }
    }
}
