/*
 * Bind callback for the map row. On each bind it puts the shared map fragment into the row's
 * container, but only when the row's view is already in the window.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import androidx.fragment.app.FragmentManager
import com.privovik.squire.databinding.ItemBookingChooseLocationMapBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal class MapItemDelegateAttach(
    val delegate: AdapterDelegateViewBindingViewHolder<BookingChooseLocationMapListItem, ItemBookingChooseLocationMapBinding>,
    val fragmentManager: FragmentManager
) : (List<Any>) -> Unit {

    override fun invoke(items: List<Any>) {

        // A holder bound before it is attached gets its map from MapItemDelegateOnAttached
        // instead.
        if (delegate.binding.root.isAttachedToWindow) {
            attachMapFragment(delegate.binding, fragmentManager)
        }
    }
}
