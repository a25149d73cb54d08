/*
 * Builds the list adapter delegate for the single-appointment date header row, which inflates its
 * view binding and binds a BookingChooseTimeSingleApptDateHeaderItem to it. The date and the
 * description are handled separately: each shows its shimmer placeholder while its text is null,
 * and shows the rendered text with the shimmer stopped once the text is present.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.single_appt

import com.privovik.squireui.list.SquireListItem
import com.privovik.squire.databinding.ItemBookingChooseTimeSingleApptDateHeaderBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun bookingChooseTimeSingleApptDateHeaderDelegate(): AdapterDelegate<List<SquireListItem>> {
  return adapterDelegateViewBinding<BookingChooseTimeSingleApptDateHeaderItem, SquireListItem, ItemBookingChooseTimeSingleApptDateHeaderBinding>(
    { inflater, root ->
      ItemBookingChooseTimeSingleApptDateHeaderBinding.inflate(
        inflater,
        root,
        false
      )
    })
    // on-view-holder-created
    {
      // on-detached
      onViewDetachedFromWindow {
        // Both shimmers are stopped when the row leaves the window, so no placeholder keeps
        // running for an off-screen row.
        binding.dateShimmer.stopPlaceholders()
        binding.descriptionShimmer.stopPlaceholders()
      }

      bind {
        val item = item
        val ctx = context

        // Date
        if (item.dateText == null) {
          // While dateText is null, dateView's previous text is left as it was under the
          // placeholder; the description branch follows the same rule.
          binding.dateShimmer.startPlaceholders()
        }
        else {
          binding.dateView.text = item.dateText?.render(ctx)
          binding.dateShimmer.stopPlaceholders()
        }

        // Description
        if (item.descriptionText == null) {
          binding.descriptionShimmer.startPlaceholders()
        }
        else {
          binding.descriptionShimmer.stopPlaceholders()
          binding.descriptionView.text = item.descriptionText?.render(ctx)
        }
      }
    }
}
