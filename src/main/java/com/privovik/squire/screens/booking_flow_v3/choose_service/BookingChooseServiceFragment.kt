package com.privovik.squire.screens.booking_flow_v3.choose_service

import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.privovik.common.Point
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.BookingChooseServiceAvailableServiceItem
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.ServiceWidget
import com.privovik.squire.screens.booking_flow_v3.choose_service.data.ServicePoint
import com.privovik.squireui.utils.awaitAnimationEnd
import com.privovik.squireui.utils.awaitLayout
import com.privovik.squireui.utils.awaitScrollEnd
import logging.BookingLogger

suspend fun BookingChooseServiceFragment.showServiceInfo(servicePoint: ServicePoint, bounce: Boolean) {
    binding.vTouchZone.isVisible = true
    val widget = binding.serviceWidget
    bindServiceItem(servicePoint.listItem)
    // Made invisible rather than gone so it still takes part in layout and its animator can be
    // read after measuring.
    binding.serviceWidget.isInvisible = true
    awaitLayout(binding.serviceWidget)
    val showingInfoAnimator = widget.showingInfoAnimator
    val animator = showingInfoAnimator.animator
    // Hidden again once measured; expandCategories and the animator bring it back.
    binding.serviceWidget.isGone = true
    val location = IntArray(2)
    binding.servicesList.getLocationInWindow(location)
    // The widget's info offset is added so the check covers where the expanded block will end, not
    // the tapped row.
    val servicePointY = servicePoint.point.Y + showingInfoAnimator.offset
    val infoBlockBottomY = location[1] + binding.servicesList.height
    val bounceAdditional = if (bounce) listPaddingBot else 0
    val bottomMarginForInfoView = bottomMarginForInfoView.value
    val offset = servicePointY - infoBlockBottomY
    // Scrolls when the block would end less than the margin (plus bounce padding) above the list's
    // bottom edge, or below it.
    val isScrollAhead = offset > 0 - bottomMarginForInfoView - bounceAdditional
    val needScroll = when {
        isScrollAhead -> offset + bottomMarginForInfoView + bounceAdditional + counter
        else -> 0
    }

    if (isScrollAhead) {
        // Enlarge the list's bottom padding so it can scroll the info block into view
        binding.servicesList.let {
            // Padding grows by the full scroll distance so the list has room to scroll that far
            // even near its last item.
            val additional = listPaddingBot + needScroll + bottomMarginForInfoView + counter
            it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, additional)
            awaitLayout(binding.servicesList)
            // The scroll must finish before the point is read again, or expandCategories would get
            // a stale position.
            binding.servicesList.scrollBy(0, needScroll, false)
            binding.servicesList.awaitScrollEnd()
        }
    }
    // The tapped point moves up by exactly needScroll, e.g. Y 900 with needScroll 200 becomes 700.
    val scrolledPoint = when {
        !isScrollAhead -> servicePoint
        else -> ServicePoint(
            servicePoint.listItem,
            Point(servicePoint.point.X, servicePoint.point.Y - needScroll)
        )
    }

    expandCategories(scrolledPoint.point)
    widget.isSelected = true
    widget.state = ServiceWidget.State.Idle()
    awaitLayout(widget)

    // The shown message goes out before the animation starts, not after it ends.
    dispatch(BookingChooseService.Msg.OnServiceInformationShown)
    animator.start()
    animator.awaitAnimationEnd()
}

internal suspend fun BookingChooseServiceFragment.updateAnimatableServiceWidgetSize() {
    val binding = this.binding
    awaitLayout(binding.servicesList)

    // The view holder of the first available-service item gives the size for the animatable widget
    val targetItem = binding.servicesList.adapter.items
        .asSequence()
        .mapIndexed { index, item ->
            return@mapIndexed when (item) {
                is BookingChooseServiceAvailableServiceItem -> {
                    // Yields null when no view holder is bound at that index, so off-screen items
                    // are skipped.
                    binding.servicesList.I(index)
                }
                else -> {
                    null
                }
            }
        }
        .filterNotNull()
        .firstOrNull()

    when (targetItem) {
        // With no available-service row on screen there is nothing to copy a size from, so
        // measuring is asked for again.
        null -> {
            BookingLogger.e("could not measure block, can not find needed item")
            dispatch(BookingChooseService.Msg.OnServiceWidgetNeedsMeasure)
        }
        else -> {
            binding.serviceWidget.run {
                layoutParams = layoutParams.apply {
                    width = targetItem.itemView.width
                    height = targetItem.itemView.height
                }
            }
            dispatch(BookingChooseService.Msg.OnServiceWidgetMeasured)
        }
    }
}
