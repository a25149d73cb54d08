package com.privovik.squireui.widgets

import android.view.View
import com.privovik.squireui.inputs.SquireDropdownInput

/**
 * One click listener for the kit's own views; kind selects the target's type (2 a dropdown input,
 * 4 the keyboard's backspace key, 5 a top notification), and target must be of that type, or the
 * cast throws ClassCastException.
 */
class ClickDispatcher(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            2 -> {
                val target = target as SquireDropdownInput
                target.input.showDropDown()
            }
            4 -> {
                val target = target as NumberKeyboard
                target.onClick?.onBackspace()
            }
            else -> {
                val target = target as TopNotificationWidget
                // Cancels the pending auto-hide first so it cannot start a second hide animation
                // over this one.
                target.hideHandler.removeCallbacks(target.hideRunnable)
                target.hideRunnable.run()
            }
        }
    }
}
