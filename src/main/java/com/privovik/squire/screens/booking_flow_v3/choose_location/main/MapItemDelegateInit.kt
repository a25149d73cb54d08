package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import androidx.fragment.app.FragmentManager
import com.privovik.squire.databinding.ItemBookingChooseLocationMapBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Wires the map row once per view holder.
 */
internal class MapItemDelegateInit(val fragmentManager: FragmentManager) :
    (AdapterDelegateViewBindingViewHolder<BookingChooseLocationMapListItem, ItemBookingChooseLocationMapBinding>) -> Unit {

    override fun invoke(delegate: AdapterDelegateViewBindingViewHolder<BookingChooseLocationMapListItem, ItemBookingChooseLocationMapBinding>) {

        delegate.binding.mapFragment.apply {

            // Clips the hosted map to the container's outline shape.
            clipToOutline = true
        }

        delegate.bind(MapItemDelegateAttach(delegate, fragmentManager))

        delegate.onViewAttachedToWindow(MapItemDelegateOnAttached(delegate, fragmentManager))

        delegate.onViewDetachedFromWindow(MapItemDelegateOnDetached(delegate, fragmentManager))
    }
}
