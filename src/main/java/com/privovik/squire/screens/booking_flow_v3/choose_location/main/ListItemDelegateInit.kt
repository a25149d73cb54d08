/*
 * Sets up a location row's view holder once. Taps on the row, its action view and its clear button
 * each pass the holder's current item to the matching callback. Binding is left to
 * listItemDelegateUpdate. The listeners read adapterDelegate.item at click time, so they stay
 * correct after the holder is rebound to another item.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import com.privovik.squire.databinding.ItemBookingChooseLocationBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal typealias ListItemDelegateInit =
    (AdapterDelegateViewBindingViewHolder<BookingChooseLocationListItem, ItemBookingChooseLocationBinding>) -> Unit
/**
 * This is curried: it takes the callbacks first and the holder second, and the getter builds a new
 * lambda on each read.
 */
internal val listItemDelegateInit get() = { onItemClick: (BookingChooseLocationListItem) -> Unit,
                                            onActionClick: (BookingChooseLocationListItem) -> Unit,
                                            onClearClick: (BookingChooseLocationListItem) -> Unit ->

    val init: ListItemDelegateInit = { adapterDelegate ->

        val binding = adapterDelegate.binding

        binding.root.setOnClickListener { onItemClick(adapterDelegate.item) }

        binding.action.setOnClickListener { onActionClick(adapterDelegate.item) }

        binding.clearButton.setOnClickListener { onClearClick(adapterDelegate.item) }

        binding.photo.clipToOutline = true

        adapterDelegate.bind(listItemDelegateUpdate(adapterDelegate))
    }
    init
}
