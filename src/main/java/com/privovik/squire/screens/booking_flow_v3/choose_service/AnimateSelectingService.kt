/*
 * Runs the suspending animation played when a service is chosen: list updates are blocked, the
 * RecyclerView item animator is turned off, and the old list fades out. The list items are then
 * replaced and the new first card and its checkmark scale in while the list fades back in. Finally
 * the card border animation plays and the item animator is restored. Each stage launches its
 * animations as async jobs in animationScope and awaits all of them, so the next stage starts only
 * after the current one has finished.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service

import android.view.View
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentBookingChooseServiceBinding
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.BookingChooseServiceAvailableServiceItem
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.ServiceWidget
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.utils.awaitAnimatorEnd
import com.privovik.squireui.utils.awaitNextLayout
import com.privovik.squireui.widgets.CardBorderLayout
import com.privovik.squireui.widgets.SquireCheckmarkView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

/**
 * Animates the selected service out of the list, replaces the list items with [serviceListItems]
 * and animates the selected service item in.
 */
internal suspend fun BookingChooseServiceFragment.animateSelectingService(
    binding: FragmentBookingChooseServiceBinding,
    selectedServiceListItem: BookingChooseServiceAvailableServiceItem,
    serviceListItems: List<SquireListItem>,
    animationScope: CoroutineScope,
) {
    // Block list items updates until the animation finishes.
    animBlockingListItemsUpdate = true

    // We disable animation of list items until our animation finishes.
    val prevItemAnimator = binding.servicesList.itemAnimator
    // With the animator set to null, RecyclerView runs no change animations when submitItems
    // replaces the list below; the previous animator is kept and put back at the very end.
    binding.servicesList.itemAnimator = null
    // Find the position of the selected service in the current list.
    val selectedServicePosition = this.binding.servicesList.adapter.items
        .indexOfFirst { item ->
            (item as? BookingChooseServiceAvailableServiceItem)?.id == selectedServiceListItem.id
        }
        .takeIf { it >= 0 }
    // This is null when the selected id is not in the current items or its row has no view holder.
    // In that case the service widget is not prefilled and its fade-out is skipped.
    val selectedServiceView: ServiceWidget? = if (selectedServicePosition != null) {
        this.binding.servicesList.findViewHolderForAdapterPosition(selectedServicePosition)?.itemView as ServiceWidget?
    } else { null }

    if (selectedServiceView != null) {
        // The service widget is bound to the chosen item and the categories expand at the tapped
        // row's top-left point before the list starts fading.
        bindServiceWidget(selectedServiceListItem)
        expandCategories(selectedServiceView.topLeftPoint)
        binding.serviceWidget.setState(ServiceWidget.State.Selected(true))
        delay(150)
    }

    // Both fade-outs run concurrently, and both are awaited before the items are replaced.
    val listFadeOut = animationScope.async {
        binding.animateListFadeOut(this@animateSelectingService)
    }
    val animatableServiceViewFadeOut = if (selectedServiceView != null) {
        animationScope.async {
            binding.animatableServiceViewFadeOut(this@animateSelectingService)
        }
    } else { null }

    listFadeOut.await()
    animatableServiceViewFadeOut?.await()

    // Replace items in recycler view without animating item changes
    binding.servicesList.submitItems(serviceListItems, null)

    // Waits for the layout of the new items, scrolls to the top and waits for another layout pass,
    // so position 0 has a view holder for the lookups below. The !! calls throw if it has none or
    // if the card views are missing.
    binding.servicesList.awaitNextLayout()
    delay(50)
    binding.servicesList.scrollToPosition(0)
    binding.servicesList.awaitNextLayout()

    val selectedServiceItemView = binding.servicesList.findViewHolderForAdapterPosition(0)!!.itemView
    val selectedServiceCheckbox = selectedServiceItemView
        .findViewById<SquireCheckmarkView>(R.id.card_selected_service_checkbox)!!
    val scaledViewBorderLayout = selectedServiceItemView
        .findViewById<CardBorderLayout>(R.id.card_selected_service_border_layout)!!

    // Clears the block once the new items are in place, before the entrance animations run.
    animBlockingListItemsUpdate = false

    // Sets the starting values for the entrance: border off and card at 0.9 scale, checkmark at 0
    // scale.
    scaledViewBorderLayout.isBorderEnabled = false
    scaledViewBorderLayout.visibility = View.VISIBLE
    scaledViewBorderLayout.scaleX = 0.9f
    scaledViewBorderLayout.scaleY = 0.9f
    selectedServiceCheckbox.scaleX = 0f
    selectedServiceCheckbox.scaleY = 0f
    val selectedServiceViewFadeAndScaleIn = animationScope.async {
        selectedServiceViewFadeAndScaleIn(
            view = scaledViewBorderLayout,
        )
    }
    val checkmarkScaleIn = animationScope.async {
        checkmarkScaleIn(
            checkmarkView = selectedServiceCheckbox,
        )
    }
    val listFadeIn = animationScope.async {
        binding.animateListFadeIn(this@animateSelectingService)
    }

    selectedServiceViewFadeAndScaleIn.await()
    checkmarkScaleIn.await()
    listFadeIn.await()

    // After a 700 ms pause the border is enabled and its animator runs to the end, so the item
    // animator stays off for the whole sequence.
    delay(700)
    scaledViewBorderLayout.isBorderEnabled = true
    scaledViewBorderLayout.borderAnimator.run {
        start()
        awaitAnimatorEnd()
    }

    // Restore the item animator
    binding.servicesList.itemAnimator = prevItemAnimator
}
