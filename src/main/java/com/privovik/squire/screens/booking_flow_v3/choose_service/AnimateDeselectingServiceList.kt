package com.privovik.squire.screens.booking_flow_v3.choose_service

import com.privovik.squire.databinding.FragmentBookingChooseServiceBinding
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.utils.awaitNextLayout
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun BookingChooseServiceFragment.animateDeselectingServiceList(
    binding: FragmentBookingChooseServiceBinding,
    newList: List<SquireListItem>
) = coroutineScope {
    // Set before the fade starts and cleared only after the new list has been laid out; if a step
    // throws, it stays true and the old animator is never restored.
    animBlockingListItemsUpdate = true
    // The item animator is switched off while the list is swapped and restored once the new list has faded in.
    val oldItemAnimator = binding.servicesList.itemAnimator
    binding.servicesList.itemAnimator = null

    // 1. Fade out the current list
    val fadeOutList = async { binding.animateListFadeOut(this@animateDeselectingServiceList) }
    // Awaited at once, so the fade-out always finishes before the list is replaced.
    fadeOutList.await()
    // 2. Update list with no item animator
    binding.servicesList.submitItems(newList, null)
    // Waits for the new items to be laid out before the call below, so it acts on the new list
    // rather than the old one.
    binding.servicesList.awaitNextLayout()
    binding.servicesList.scrollToPosition(0)

    // 3. Now fading-in the new list
    animBlockingListItemsUpdate = false
    val fadeInList = async { binding.animateListFadeIn(this@animateDeselectingServiceList) }
    fadeInList.await()
    binding.servicesList.itemAnimator = oldItemAnimator
}
