/*
 * Builds the list delegates for one day's timeslot grid. The outer delegate hosts a nested
 * RecyclerView with a GridLayoutManager. On each bind it sets the column count and submits that
 * day's timeslots, each wrapped with the day's date. The inner delegate draws one timeslot and
 * reports taps as the date plus the timeslot.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter

import androidx.recyclerview.widget.GridLayoutManager
import com.privovik.squire.R
import com.privovik.squire.databinding.ItemBookingChooseTimeListBinding
import com.privovik.squire.databinding.ItemBookingChooseTimeTimesItemWorkingBinding
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.utils.dimenPixels
import com.privovik.squireui.widgets.GridSpaceItemDecoration
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import java.time.LocalDate

fun bookingChooseTimeSingleApptTimeslotsGridWorkingDelegate(
    onItemClick: (LocalDate, Timeslot) -> Unit,
) = adapterDelegateViewBinding<BookingChooseTimeSingleApptTimeslotsGridWorkingItem, SquireListItem, ItemBookingChooseTimeListBinding>(
    { inflater, root -> ItemBookingChooseTimeListBinding.inflate(inflater, root, false) }
) {
    // Created once per view holder. The initial span count of 2 is replaced on every bind by
    // item.columns.
    val layoutManager = GridLayoutManager(context, 2)

    binding.recyclerView.apply {
        // Animations are turned off so rebinding a recycled row swaps its slots without animating
        // them, and nested scrolling is off so the outer list does the scrolling.
        itemAnimator = null
        isNestedScrollingEnabled = false

        setDelegates(
            timeslotDelegate(onItemClick)
        )

        this.layoutManager = layoutManager

        addItemDecoration(
            GridSpaceItemDecoration(
                dimenPixels(R.dimen.distance_default)
            )
        )
    }

    bind {
        // The span count is set before the items are submitted. For example, with columns = 3,
        // seven slots fill three rows and the last row holds one slot.
        layoutManager.spanCount = item.columns

        binding.recyclerView.submitItems(
            item.timeslots.map { TimeslotItem(item.date, it) },
            null,
        )
    }
}

fun timeslotDelegate(
    onItemClick: (LocalDate, Timeslot) -> Unit,
) = adapterDelegateViewBinding<TimeslotItem, SquireListItem, ItemBookingChooseTimeTimesItemWorkingBinding>(
    { inflater, root -> ItemBookingChooseTimeTimesItemWorkingBinding.inflate(inflater, root, false) }
) {
    // The listener is set once and reads item when tapped, so it always reports the most recently
    // bound slot.
    binding.root.setOnClickListener { onItemClick(item.date, item.timeslot) }

    bind {
        // A null backgroundImage clears any background left over from a recycled view.
        binding.backgroundView.background = item.timeslot.backgroundImage?.toDrawable(context)
        binding.backgroundView.foreground = item.timeslot.foregroundImage.toDrawable(context)
        binding.dayIcon.setImageDrawable(item.timeslot.dayIcon.toDrawable(context))
        binding.timeText.text = item.timeslot.timeText.toCharSequence(context)

        when (val timeslotBorder = item.timeslot.border) {
            is Timeslot.Border.Disabled -> {
                // Disabled border.
                binding.card.isBorderEnabled = false
            }
            is Timeslot.Border.EnabledNoAnimation -> {
                // Enabled border.
                timeslotBorder.run {
                    binding.card.isBorderEnabled = true
                    // The same color is used for the default and darker strokes, so the border
                    // shows one steady color.
                    val borderColor = color.resolve(binding.card.context)
                    binding.card.strokeDefaultColor = borderColor
                    binding.card.strokeDarkerColor = borderColor

                    binding.card.isBorderEnabled = true
                    // Jump the border animation straight to its final state.
                    binding.card.borderAnimator.run {
                        start()
                        end()
                    }
                }
            }
        }

        // The slot's availability is stored on the card under R.id.tTag0.
        binding.card.setTag(R.id.tTag0, item.timeslot.isAvailable)
    }
}
