package com.privovik.squire.screens.booking_flow_v3.choose_service

import android.animation.ValueAnimator
import android.view.View
import com.privovik.squireui.utils.awaitAnimation

/**
 * Waits for the info view's hide animation to finish, then hides it and the overlay, then animates
 * the list's bottom padding back.
 */
private suspend fun BookingChooseServiceFragment.hideServiceInfo() {
    binding.serviceInfoView.isSelected = false
    binding.serviceInfoView.hidingInfoAnimator
        .apply { start() }
        .awaitAnimation()
    binding.serviceInfoView.visibility = View.GONE
    binding.overlay.visibility = View.GONE
    // The target padding is listPaddingBot plus the system bar inset kept in counter, e.g. 16 + 48
    // = 64 px.
    ValueAnimator.ofInt(binding.serviceList.paddingBottom, listPaddingBot + counter).apply {
        duration = 300L
        addUpdateListener(ChooseServiceListPaddingListener(this@hideServiceInfo))
    }.apply { start() }.awaitAnimation()
    send(BookingChooseService.Msg.OnServiceInformationHidden)
    // Sets the final padding explicitly after the message is sent, so the list ends at the target
    // value.
    binding.serviceList.setPadding(
        binding.serviceList.paddingLeft,
        binding.serviceList.paddingTop,
        binding.serviceList.paddingRight,
        (listPaddingBot + counter)
    )
}
