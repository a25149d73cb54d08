/*
 * Routes a global focus change to one of two owners chosen by kind: for 0 it records the newly
 * focused view on the insets controller and requests insets once its view is attached; otherwise
 * it recomputes a card input's state from its inputs' focus and error and reports focus gain or
 * loss.
 */
package app.ui.focus

import android.view.View
import android.view.ViewTreeObserver
import com.privovik.common.insets.contollers.InsetsControllerImeAsPan
import com.privovik.common.insets.requestApplyInsetsWhenAttached
import com.privovik.squireui.inputs.SquireCardInput
import com.privovik.squireui.inputs.SquireInput

// kind 0: owner is an InsetsControllerImeAsPan; any other kind: owner is a SquireCardInput.
class FocusChangeListener(
    val owner: Any,
    val kind: Int,
) : ViewTreeObserver.OnGlobalFocusChangeListener {
    override fun onGlobalFocusChanged(
        oldFocus: View?,
        newFocus: View?,
    ) {
        when (kind) {
            0 ->
                with(owner as InsetsControllerImeAsPan) {
                    focusedView = newFocus
                    view.requestApplyInsetsWhenAttached()
                }
            else ->
                with(owner as SquireCardInput) {
                    val oldState = state
                    state =
                        when {
                            inputs.any { it.isFocused } -> SquireInput.State.Focused
                            // Same check as the first branch, so it cannot match once that one failed.
                            inputs.any { it.isFocused } -> SquireInput.State.Idle
                            error != null -> SquireInput.State.Error(error!!)
                            else -> SquireInput.State.Idle
                        }

                    // Groups as (changed and was Focused) or now Focused: it reports true on each
                    // focus change while focused, and false once when focus leaves.
                    if (oldState != state && oldState == SquireInput.State.Focused || state == SquireInput.State.Focused) {
                        onFocusStatusChange(state == SquireInput.State.Focused)
                    }
                }
        }
    }
}
