package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.group_appt

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squire.databinding.ItemBookingChooseTimeGroupApptApptInfoLoadingBinding
import jb.c_2

/**
 * Delegate for the placeholder row shown while a group appointment's info is loading.
 */
fun bookingChooseTimeGroupApptApptInfoLoadingDelegate(): c_2<BookingChooseTimeGroupApptApptInfoLoadingItem, Any, ItemBookingChooseTimeGroupApptApptInfoLoadingBinding> {
    return c_2(
            { inflater: LayoutInflater, root: ViewGroup ->
                ItemBookingChooseTimeGroupApptApptInfoLoadingBinding.inflate(
                        inflater,
                        root,
                        false
                )
            },
            { item: Any, _: List<Any>, _: Int -> item is BookingChooseTimeGroupApptApptInfoLoadingItem },
            {
                // w: on view attached to window; u: view binding
                w {
                    // Shimmer runs only while the view is attached, so offscreen recycled rows do
                    // not keep animating.
                    u.shimmerLayout.startShimmer()
                }
                // v: on view detached from window
                v {
                    // Stopping here pairs with the start on attach; each reattach starts the
                    // shimmer again.
                    u.shimmerLayout.stopShimmer()
                }
            },
            { parent: ViewGroup -> LayoutInflater.from(parent.context) }
    )
}
