/*
 * Handles a click whose four untyped arguments are cast differently by kind, so a wrong argument
 * type throws ClassCastException. Kind 0 builds player parameters from the current ones with a
 * track override for group third and the entry from option, applies them, updates controls with
 * option.c and dismisses. Any other kind drives cart tips: a focused custom tip field is reset and
 * tipInfo applied, otherwise the predefined tip in fourth is reported to the controller.
 */
package player.ui

import android.view.View
import androidx.media3.exoplayer.a_2
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.d_2
import collect.ListFactory
import com.privovik.squire.data.features.tips.Tip
import com.privovik.squire.screens.booking_flow_v3.booking.data.TipInfo
import com.privovik.squire.screens.booking_flow_v3.cart.TipViewsController
import com.privovik.squire.screens.booking_flow_v3.cart.view.CartCustomTipView
import media.Player
import media.TrackGroupInfo
import media.TrackSelectionOverride

class TipClickListener(
    val first: Any,
    val second: Any,
    val third: Any,
    val fourth: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val controls = first as d_2
                val player = second as Player
                // When the player does not report 29 as available, the whole branch does nothing,
                // including the dismiss.
                if (player.isAvailable(29)) {
                    val exoPlayer = player as a_2
                    val currentParameters = exoPlayer.V().toBuilder()
                    val option = fourth as PlayerControlView.e_2
                    // The override is limited to the single entry option.b, wrapped in a
                    // one-element list.
                    val trackOverride = TrackSelectionOverride(third as TrackGroupInfo, ListFactory.of(option.b))
                    exoPlayer.h0(currentParameters.setOverride(trackOverride).setTrackType(option.a.group.type).build())
                    controls.p(option.c)
                    controls.o0.x0.dismiss()
                }
            }
            else -> {
                val view = first as CartCustomTipView
                val controller = second as TipViewsController
                val tipInfo = third as TipInfo
                // fourth is cast before the focus check, so a non-predefined tip fails even when
                // the focused path would not use it.
                val clickedPredefinedTip = this.fourth as Tip.Predefined
                // A focused custom field takes precedence: the click resets it and applies tipInfo
                // instead of choosing the predefined tip.
                if (view.state == CartCustomTipView.State.Focused) {
                    view.reset()
                    controller.applyCustomTip(tipInfo)
                } else {
                    controller.onPredefinedTipSelected.invoke(clickedPredefinedTip)
                }
            }
        }
    }
}
