package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import android.view.View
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

            // Each row's container gets an id of its own, so the map is added to this row's
            // container even while a row that is leaving still holds the layout's id.
            id = View.generateViewId()
        }

        delegate.bind(MapItemDelegateAttach(delegate, fragmentManager))

        delegate.onViewAttachedToWindow(MapItemDelegateOnAttached(delegate, fragmentManager))

        delegate.onViewDetachedFromWindow(MapItemDelegateOnDetached(delegate, fragmentManager))
    }
}
