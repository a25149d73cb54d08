/*
 * Shows a shimmering grid of placeholder cells while timeslots load. The outer delegate inflates a
 * nested RecyclerView and fills it with identical cells from a second delegate. The bound item's
 * columns and rows decide the grid size.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter

import com.privovik.squireui.list.SquireListItem
import androidx.recyclerview.widget.GridLayoutManager
import com.privovik.squire.R
import com.privovik.squire.databinding.ItemBookingChooseTimeListBinding
import com.privovik.squire.databinding.ItemBookingChooseTimeTimesItemLoadingBinding
import com.privovik.squireui.utils.dimenPixels
import com.privovik.squireui.widgets.GridSpaceItemDecoration
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun bookingChooseTimeTimeslotsGridLoadingDelegate() =
    adapterDelegateViewBinding<BookingChooseTimeTimeslotsGridLoadingItem, SquireListItem, ItemBookingChooseTimeListBinding>(
        { inflater, root -> ItemBookingChooseTimeListBinding.inflate(inflater, root, false) }
    ) {
        // Created once per view holder with two columns, then kept so each bind can reset its span
        // count.
        val layoutManager = GridLayoutManager(context, 2)

        binding.recyclerView.run {
            // The inner grid does not scroll on its own, so it moves with the outer list.
            isNestedScrollingEnabled = false
            setDelegates(loadingDelegate())
            this.layoutManager = layoutManager
            val itemSpacing = binding.recyclerView.dimenPixels(R.dimen.squire_spacing)
            addItemDecoration(GridSpaceItemDecoration(itemSpacing))
        }

        // Shimmer runs only while the row is attached, so off-screen rows do not animate.
        onViewAttachedToWindow { binding.shimmerRoot.startShimmer() }
        onViewDetachedFromWindow { binding.shimmerRoot.stopShimmer() }

        bind {
            // For example, 3 columns and 4 rows give three columns of 12 cells.
            layoutManager.spanCount = item.columns

            // One placeholder cell for every slot of the grid
            binding.recyclerView.submitItems(
                List(item.columns * item.rows) { TimesLoadingItem },
                null
            )
        }
    }

private fun loadingDelegate() =
    adapterDelegateViewBinding<TimesLoadingItem, SquireListItem, ItemBookingChooseTimeTimesItemLoadingBinding>(
        { inflater, root -> ItemBookingChooseTimeTimesItemLoadingBinding.inflate(inflater, root, false) }
    ) {
        // Placeholder cells need no binding
    }
