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

        // The map fragment held in this row's container leaves with the row, so it is not kept
        // bound to a container out of the window; the row's next attach adds a fresh one. A map
        // moved out to full screen, or already in another row, stays.
        val mapFragment = fragmentManager.findFragmentByTag("choose_location_map")
        if (mapFragment != null && mapFragment.view?.parent == delegate.binding.mapFragment) {
            fragmentManager.beginTransaction().remove(mapFragment).commitAllowingStateLoss()
        }
    }
}
