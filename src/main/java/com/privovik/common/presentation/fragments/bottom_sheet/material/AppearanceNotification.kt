/*
 * Models the two kinds of appearance event a bottom sheet behavior reports: a settled appearance,
 * or a transition between two appearances with a progress value. Each variant holds its data plus
 * an action lambda that replays the event onto an AppearanceCallback, so a notification can be
 * stored and dispatched later.
 */
package com.privovik.common.presentation.fragments.bottom_sheet.material

import com.privovik.common.presentation.fragments.bottom_sheet.appearance.BottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior

/**
 * The callback a notification's action is made on.
 */
internal typealias BottomSheetAppearanceAction = SquireBottomSheetBehavior.AppearanceCallback

internal sealed class AppearanceNotification {

    /**
     * Built once per instance from the data class's own properties, so invoking it on any callback
     * replays the same event with the same values.
     */
    abstract val action: (SquireBottomSheetBehavior.AppearanceCallback) -> Unit

    data class Idle(val appearance: BottomSheetAppearance, val stillMoving: Boolean) :
        AppearanceNotification() {
        override val action: (SquireBottomSheetBehavior.AppearanceCallback) -> Unit = { callback ->
            callback.onAppearanceSelected(appearance, stillMoving)
        }
    }

    data class Moving(
        val from: BottomSheetAppearance,
        val to: BottomSheetAppearance,
        val percent: Float
    ) : AppearanceNotification() {
        override val action: (SquireBottomSheetBehavior.AppearanceCallback) -> Unit = { callback ->
            callback.onAppearanceTransition(from, to, percent)
        }
    }
}
