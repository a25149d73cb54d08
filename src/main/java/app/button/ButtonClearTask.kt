/*
 * Clears the button's pending action when run; kind 0 also hides the button, and any other kind
 * leaves its visibility unchanged.
 */
package app.button

import android.view.View
import com.privovik.squireui.buttons.SquareButton

class ButtonClearTask(@JvmField val button: SquareButton, @JvmField val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                button.pendingAction = null
                button.setVisibility(View.INVISIBLE)
            }
            else -> {
                button.pendingAction = null
            }
        }
    }
}
