/*
 * Adapter delegates for the choose-service list, all rendering SquireListItem rows from generated
 * view bindings: a main service, a category filter, a loading placeholder, an available service
 * and an add-ons title. Callbacks passed in by the caller receive clicks, info taps and filter
 * positions. Each delegate wires listeners once per view holder, and those listeners read the
 * bound item only when they fire. The bind blocks then refresh the widgets either from the current
 * item or from a change payload.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service.adapter

import com.privovik.common.Point
import com.privovik.squire.databinding.ItemBookingChooseServiceAddonsTitleBinding
import com.privovik.squire.databinding.ItemBookingChooseServiceAvailableServiceBinding
import com.privovik.squire.databinding.ItemBookingChooseServiceCategoryFilterBinding
import com.privovik.squire.databinding.ItemBookingChooseServiceLoadingBinding
import com.privovik.squire.databinding.ItemBookingChooseServiceMainServiceBinding
import com.privovik.squire.screens.booking_flow_v3.choose_service.data.ServicePoint
import com.privovik.squireui.list.ItemChange
import com.privovik.squireui.list.SquireListItem
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * The click listener is set once per holder but passes whatever item is bound when the click
 * happens.
 */
internal fun bookingChooseServiceMainServiceDelegate(onItemClick: (Any) -> Unit) = adapterDelegateViewBinding<
    BookingChooseServiceMainServiceItem,
    SquireListItem,
    ItemBookingChooseServiceMainServiceBinding>(
    { inflater, root ->
        ItemBookingChooseServiceMainServiceBinding.inflate(inflater, root, false)
    }
) {
    with(binding) {

        root.setOnClickListener {
            onItemClick(item)
        }

        // Every bind redraws the full data and marks the widget checked, with no payload handling.
        bind {
            val item = item as BookingChooseServiceMainServiceItem
            widget.setData(
                item.name,
                item.description,
                item.cost,
                item.duration.resolve(context),
                true
            )
            // The state is always Selected(false), whatever the item holds.
            widget.setState(ServiceWidget.State.Selected(false))
        }
    }
}

internal fun bookingChooseServiceCategoryFilterDelegate(onSelected: (Point) -> Unit) = adapterDelegateViewBinding<
    BookingChooseServiceCategoryFilterItem,
    SquireListItem,
    ItemBookingChooseServiceCategoryFilterBinding>(
    { inflater, root ->
        ItemBookingChooseServiceCategoryFilterBinding.inflate(inflater, root, false)
    }
) {
    with(binding) {

        // Reused buffer for the widget's on-screen position
        val locationIntArray = IntArray(2)
        // Selection reports the row root's window coordinates, so a row whose root sits at x 0, y
        // 480 yields Point(0, 480).
        firstItem.setSelectedListener {


            this@adapterDelegateViewBinding.binding.root.getLocationInWindow(locationIntArray)
            onSelected(Point(locationIntArray[0], locationIntArray[1]))
        }

        bind {

            val item = item as BookingChooseServiceCategoryFilterItem
            // The second widget gets a one-element list holding only the selected category.
            secondItem.setItems(listOf(item.selectedCategory))
        }
    }
}

internal fun bookingChooseServiceLoadingDelegate() = adapterDelegateViewBinding<
    BookingChooseServiceLoadingItem,
    SquireListItem,
    ItemBookingChooseServiceLoadingBinding>(
    { inflater, root ->
        ItemBookingChooseServiceLoadingBinding.inflate(inflater, root, false)
    }
) {
    with(binding) {
        // The shimmer runs only while the row is attached, so detached or recycled rows stop
        // animating.
        onViewAttachedToWindow {
            binding.shimmerLayout.startShimmer()
        }
        onViewDetachedFromWindow {
            binding.shimmerLayout.stopShimmer()
        }
    }
}

internal fun bookingChooseServiceAvailableServiceDelegate(
    onInfoClick: (ServicePoint) -> Unit,
    onItemClick: (Any) -> Unit
) = adapterDelegateViewBinding<
    BookingChooseServiceAvailableServiceItem,
    SquireListItem,
    ItemBookingChooseServiceAvailableServiceBinding>(
    { inflater, root ->
        ItemBookingChooseServiceAvailableServiceBinding.inflate(inflater, root, false)
    }
) {
    with(binding) {
        // The info callback pairs the currently bound item with the point the widget supplies.
        root.setOnInfoClickListener { point ->
            onInfoClick(
                ServicePoint(
                    item as BookingChooseServiceAvailableServiceItem,
                    point
                )
            )
        }
        root.setOnClickListener {
            onItemClick(item)
        }

        // Only the first payload entry is read, and it must be an ItemChange or the cast throws.
        bind { payload ->

            // A non-empty payload carries the changed item
            val item = if (payload.isEmpty()) {
                item as BookingChooseServiceAvailableServiceItem
            } else {
                (payload[0] as ItemChange).newItem as BookingChooseServiceAvailableServiceItem
            }

            binding.root.setData(
                item.name,
                item.description,
                item.cost,
                item.duration.resolve(context),
                item.isChecked
            )

            // Full binds rely on setData's checked argument, while payload updates also call
            // setChecked.
            if (!payload.isEmpty()) {
                binding.root.setChecked(item.isChecked)
            }

            // The state follows the widget's checkedState after the updates above, and its flag is
            // true only for payload updates: a checked row updated by payload gets Selected(true),
            // while an unchecked row on a full bind gets Idle(false).
            if (item.shouldUpdateServiceWidgetsStates) {
                binding.root.setState(
                    if (binding.root.checkedState) {
                        ServiceWidget.State.Selected(!payload.isEmpty())
                    } else {
                        ServiceWidget.State.Idle(!payload.isEmpty())
                    }
                )
            }
        }
    }
}

/**
 * This row has no listeners or bind logic, so it shows only what its layout inflates.
 */
internal fun bookingChooseServiceAddonsTitleDelegate() = adapterDelegateViewBinding<
    AddonsTitleItem,
    SquireListItem,
    ItemBookingChooseServiceAddonsTitleBinding>(
    { inflater, root ->
        ItemBookingChooseServiceAddonsTitleBinding.inflate(inflater, root, false)
    }
) {}
