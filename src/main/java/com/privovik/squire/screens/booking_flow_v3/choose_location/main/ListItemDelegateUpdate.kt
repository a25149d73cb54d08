/*
 * Builds the bind callback for a location row; it runs on every bind and ignores the payload list.
 * It copies the holder's current item into the row's views: selection, optional distance, photo,
 * name, alias, address and the clear button's visibility.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import android.app.Activity
import android.util.TypedValue
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.privovik.squire.databinding.ItemBookingChooseLocationBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal typealias ListItemDelegateUpdate = (List<Any>) -> Unit
internal val listItemDelegateUpdate: (delegate: AdapterDelegateViewBindingViewHolder<BookingChooseLocationListItem, ItemBookingChooseLocationBinding>) -> ListItemDelegateUpdate
    get() = { delegate ->

    { items: List<Any> ->

        val listItem = delegate.binding

        listItem.root.isSelected = delegate.item.selected

        listItem.distance.apply {

            visibility = if(delegate.item.showDistanceView) View.VISIBLE else View.GONE

            // The text is resolved only when the distance is shown, so a hidden distance view
            // keeps its previous text.
            if(delegate.item.showDistanceView) {

                text = delegate.item.distanceText?.resolve(delegate.context)
            }
        }

        // This converts 8 dp to pixels for the current display; at density 2.0 it gives 16 px, cut
        // to an integer by toInt.
        val pixels = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            8f,
            delegate.itemView.resources.displayMetrics
        ).toInt()

        // The cast requires the item view's context to be an Activity. Passing the application
        // context ties Glide's request to the application's lifecycle, not the activity's.
        Glide.with((delegate.itemView.context as Activity).applicationContext)
            .load(delegate.item.photoUrl)
            .transform(CenterCrop(), RoundedCorners(pixels))
            .placeholder(delegate.item.photoPlaceholderBackground)
            .into(listItem.photo)

        listItem.name.text = delegate.item.name

        // infoType is used directly as the name's maximum line count.
        listItem.name.maxLines = delegate.item.infoType

        listItem.alias.text = delegate.item.alias

        listItem.alias.visibility = if(delegate.item.hasBrandNameAndAlias) View.VISIBLE else View.GONE

        listItem.address.text = delegate.item.addressMultiLines

        // The clear button shows only on rows that are not selected.
        listItem.clearButton.visibility = if(delegate.item.selected) View.GONE else View.VISIBLE
    }
}
