/*
 * Builds the list delegate that shows one group appointment's timeslots as a nested grid inside a
 * parent list row. Each view holder sets up its inner RecyclerView once, with a cell delegate and
 * a show-all delegate. Every bind resizes the grid to the item's column count and resubmits its
 * cells. Taps report the row's date, appointment id and index.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.group_appt

import com.privovik.squireui.list.SquireListItem
import androidx.recyclerview.widget.GridLayoutManager
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.databinding.ItemBookingChooseTimeListBinding
import com.privovik.squire.databinding.ItemBookingChooseTimeTimesItemShowAllButtonBinding
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.TimeslotItem
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.timeslotDelegate
import com.privovik.squireui.utils.dimenPixels
import com.privovik.squireui.widgets.GridSpaceItemDecoration
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import java.time.LocalDate
import java.time.LocalTime

internal fun bookingChooseTimeGroupApptTimeslotsGridWorkingDelegate(
    timeslotSelectedListener: (LocalDate, LocalTime, String, Int?) -> Unit,
    onShowAllClick: (ShowAllButtonItem) -> Unit
) = adapterDelegateViewBinding<BookingChooseTimeGroupApptTimeslotsGridWorkingItem, SquireListItem, ItemBookingChooseTimeListBinding>(
    viewBinding = { layoutInflater, parent ->
        ItemBookingChooseTimeListBinding.inflate(layoutInflater, parent, false)
    }
) {
    // Kept so that bind can update the span count; the initial 2 is replaced on the first bind.
    val layoutManager = GridLayoutManager(context, 2)
    binding.recyclerView.apply {
        // The grid sits inside a scrolling parent row, so item animations and nested scrolling are
        // switched off.
        itemAnimator = null
        isNestedScrollingEnabled = false
        // The callback reads item at tap time, so it reports the row currently bound to this
        // holder.
        setDelegates(
            timeslotDelegate { _, localTime ->
                timeslotSelectedListener(
                    item.date,
                    localTime.time,
                    item.appointmentId,
                    item.appointmentIndex
                )
            },
            showAllButtonDelegate(onShowAllClick = onShowAllClick)
        )
        this.layoutManager = layoutManager
        addItemDecoration(GridSpaceItemDecoration(dimenPixels(R.dimen.padding_medium)))
    }

    bind {
        layoutManager.spanCount = item.columns
        // Spreading into an ArrayList makes the list mutable so the button can be appended; three
        // timeslots with the flag set give four entries.
        binding.recyclerView.submitItems(
            arrayListOf<SquireListItem>(
                *item.timeslots
                    .map { TimeslotItem(item.date, it) }
                    .toTypedArray()
            )
                .also {
                    if (item.addShowMoreButton) {
                        it += ShowAllButtonItem(
                            text = Text.ResText(R.string.booking_choose_time_show_all),
                            appointmentId = item.appointmentId,
                            isEnabled = item.isEnabled
                        )
                    }
                },
            null
        )
    }
}

private fun showAllButtonDelegate(
    onShowAllClick: (ShowAllButtonItem) -> Unit
) = adapterDelegateViewBinding<ShowAllButtonItem, SquireListItem, ItemBookingChooseTimeTimesItemShowAllButtonBinding>(
    viewBinding = { layoutInflater, parent ->
        ItemBookingChooseTimeTimesItemShowAllButtonBinding.inflate(layoutInflater, parent, false)
    }
) {
    // Set once per holder, it forwards whichever button item is bound when tapped.
    binding.root.setOnClickListener { onShowAllClick(item) }

    bind {
        // The label text is resolved against the view's context on each bind.
        binding.showAllText.text = item.text.resolve(context)
        binding.showAllText.isEnabled = item.isEnabled
    }
}
