/*
 * Shows a loading placeholder for the group appointment info row. It has no data to bind and only
 * runs the shimmer on the row root while the view is attached to the window.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.group_appt

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squire.databinding.ItemBookingChooseTimeGroupApptApptInfoLoadingBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.privovik.squireui.list.SquireListItem

internal fun bookingChooseTimeGroupApptApptInfoLoadingDelegate() =
    adapterDelegateViewBinding<BookingChooseTimeGroupApptApptInfoLoadingItem, SquireListItem, ItemBookingChooseTimeGroupApptApptInfoLoadingBinding>(
            { inflater: LayoutInflater, root: ViewGroup ->
                ItemBookingChooseTimeGroupApptApptInfoLoadingBinding.inflate(
                        inflater,
                        root,
                        false
                )
            },
            block = {
                onViewAttachedToWindow {
                    // The shimmer starts on attach, so rows that are off screen do not animate.
                    binding.rootView.startShimmer()
                }
                onViewDetachedFromWindow {
                    // The shimmer stops on detach, and the next attach starts it again.
                    binding.rootView.stopShimmer()
                }
            }
    )
