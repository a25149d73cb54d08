/*
 * Handles a click on the choice at index, branching on kind: kind 0 casts target to the
 * control-view adapter and acts on the entry at index, while any other kind calls target as an Int
 * callback.
 */
package player.ui

import android.view.View
import androidx.media3.ui.PlayerControlView

class ChoiceClickListener(
    val target: Any,
    val index: Int,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = target as PlayerControlView.a_2
                val selectedIndex = adapter.p0
                val trackSelector = adapter.`this$0`
                // A click on the index already stored in the adapter skips the update but still
                // reaches the dismiss call.
                if (index != selectedIndex) {
                    PlayerControlView.b(trackSelector, adapter.o0[index])
                }
                trackSelector.x0.dismiss()
            }
            else -> {
                val callback = target as (Int) -> Unit
                // The callback gets a one-based position, so index 2 is passed as 3.
                callback?.invoke(index + 1)
            }
        }
    }

}
