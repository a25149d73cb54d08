/*
 * Fades the service widget out, then hides it and resets it so that a later show starts opaque and
 * Idle.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service

import androidx.core.view.isVisible
import com.privovik.squire.databinding.FragmentBookingChooseServiceBinding
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.ServiceWidget

internal suspend fun FragmentBookingChooseServiceBinding.animatableServiceViewFadeOut(fragment: BookingChooseServiceFragment): ServiceWidget {
    val widget = this.serviceWidget
    fragment.animateAlpha(widget, 0f, 100)
    widget.isVisible = false
    // The reset comes after hiding, so it is never seen on screen.
    widget.alpha = 1f
    widget.setState(ServiceWidget.State.Idle(false))

    return widget
}
