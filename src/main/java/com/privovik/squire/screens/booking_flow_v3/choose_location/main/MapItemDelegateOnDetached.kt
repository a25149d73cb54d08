package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import androidx.fragment.app.FragmentManager
import com.privovik.squire.databinding.ItemBookingChooseLocationMapBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Runs when the map row's view leaves the window.
 */
internal class MapItemDelegateOnDetached(
    val delegate: AdapterDelegateViewBindingViewHolder<BookingChooseLocationMapListItem, ItemBookingChooseLocationMapBinding>,
    val fragmentManager: FragmentManager
) : () -> Unit {

    override fun invoke()  {

        attachMapFragment(delegate.binding, fragmentManager)
    }
}
