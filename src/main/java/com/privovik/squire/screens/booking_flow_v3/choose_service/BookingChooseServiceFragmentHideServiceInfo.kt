/*
 * Suspends while the service info widget runs its hiding animation, then hides the widget and
 * touch zone, animates the list's bottom padding to listPaddingBot plus counter, and dispatches
 * OnServiceInformationHidden.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service

import android.animation.ValueAnimator
import android.view.View
import com.privovik.squireui.utils.awaitAnimatorEnd

internal suspend fun BookingChooseServiceFragment.hideServiceInfo() {
    binding.serviceWidget.isSelected = false
    binding.serviceWidget.hidingInfoAnimator
        .apply { start() }
        .awaitAnimatorEnd()
    binding.serviceWidget.visibility = View.GONE
    binding.vTouchZone.visibility = View.GONE
    // Animation runs from the list's current bottom padding; for example, with listPaddingBot 200
    // and counter 48 it ends at 248, and each frame goes to ChooseServiceListPaddingListener.
    ValueAnimator.ofInt(binding.servicesList.paddingBottom, listPaddingBot + counter).apply {
        duration = 300L
        addUpdateListener(ChooseServiceListPaddingListener(this@hideServiceInfo))
    }.apply { start() }.awaitAnimatorEnd()
    dispatch(BookingChooseService.Msg.OnServiceInformationHidden)
    // After the dispatch, sets the final padding directly so the list ends at exactly
    // listPaddingBot plus counter.
    binding.servicesList.setPadding(
        binding.servicesList.paddingLeft,
        binding.servicesList.paddingTop,
        binding.servicesList.paddingRight,
        (listPaddingBot + counter)
    )
}
