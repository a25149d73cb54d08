/*
 * Swaps the content of the single shared service widget. The old info is animated out to
 * completion, then the widget is rebound to servicePoint's item, the categories expand at its
 * point, and the new info is animated in from the Idle state.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service

import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.ServiceWidget
import com.privovik.squire.screens.booking_flow_v3.choose_service.data.ServicePoint
import com.privovik.squireui.utils.awaitAnimatorEnd
import com.privovik.squireui.utils.awaitNextLayout

/**
 * Hides the info of the previously selected service and shows the info of the new one.
 */
internal suspend fun BookingChooseServiceFragment.hideOldAndShowNewServiceInfo(
    servicePoint: ServicePoint,
) {
    val prevCheckedServiceWidgetView = binding.serviceWidget
    prevCheckedServiceWidgetView.isSelected = false
    prevCheckedServiceWidgetView.hidingInfoAnimator.run {
        start()
        awaitAnimatorEnd()
    }

    bindServiceWidget(servicePoint.listItem)
    expandCategories(servicePoint.point)

    prevCheckedServiceWidgetView.isSelected = true

    // Show the new service info.
    prevCheckedServiceWidgetView.setState(ServiceWidget.State.Idle())
    // Waits one layout pass after the rebind and the state change before starting the showing
    // animator.
    prevCheckedServiceWidgetView.awaitNextLayout()
    prevCheckedServiceWidgetView.showingInfoAnimator.animator.run {
        start()
        awaitAnimatorEnd()
    }
}
