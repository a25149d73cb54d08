/*
 * Inflates the location row's binding with attachToParent set to false, because RecyclerView adds
 * the view itself; the parent only supplies layout parameters.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squire.databinding.ItemBookingChooseLocationBinding

internal typealias ListItemDelegateViewFactory = (LayoutInflater, ViewGroup) -> ItemBookingChooseLocationBinding
internal val listItemDelegateViewFactory: ListItemDelegateViewFactory = {
        inflater: LayoutInflater, parent: ViewGroup -> ItemBookingChooseLocationBinding.inflate(inflater, parent, false)
}
