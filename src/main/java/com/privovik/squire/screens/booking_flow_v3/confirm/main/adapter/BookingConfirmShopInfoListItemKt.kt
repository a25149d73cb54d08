/*
 * Provides the adapter delegate that renders shop-info rows. When a view holder is created, it
 * inflates the binding and enables image clipping. On each bind, it loads the photo and copies the
 * item's precomputed title, line limit, alias and address into the views.
 */
@file:JvmName("BookingConfirmShopInfoListItemKt")

package com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter

import android.app.Activity
import android.util.TypedValue
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.privovik.squire.databinding.ItemBookingConfirmShopInfoBinding
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.utils.applyText
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * Matches only BookingConfirmShopInfoListItem entries of a SquireListItem list. It inflates
 * without attaching, because the RecyclerView attaches item views itself.
 */
fun bookingConfirmShopInfoListItemDelegate() = adapterDelegateViewBinding<BookingConfirmShopInfoListItem, SquireListItem, ItemBookingConfirmShopInfoBinding>(
    { inflater, root -> ItemBookingConfirmShopInfoBinding.inflate(inflater, root, false) }
) {
    // This is set once per view holder, not per bind, so the image is clipped to its outline
    // shape.
    binding.image.clipToOutline = true
    bind {
        // Using the application context ties the Glide request to the app's lifecycle rather than
        // the Activity's.
        Glide.with((itemView.context as Activity).applicationContext)
            .load(item.photoUrl)
            .transform(
                CenterCrop(),
                // 8dp corner radius converted to pixels
                RoundedCorners(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        8f,
                        itemView.resources.displayMetrics
                    ).toInt()
                )
            )
            .placeholder(item.photoPlaceholderBackground)
            .into(binding.image)

        binding.title.applyText(item.displayName)
        // The limit comes from the item: 1 line when the alias is shown, 2 otherwise.
        binding.title.maxLines = item.maxLines
        binding.alias.applyText(item.alias)
        binding.alias.isVisible = item.showAlias

        binding.address.applyText(item.addressMultiLines)
    }
}
