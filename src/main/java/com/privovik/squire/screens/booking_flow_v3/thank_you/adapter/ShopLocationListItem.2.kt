package com.privovik.squire.screens.booking_flow_v3.thank_you.adapter

import android.app.Activity
import android.util.TypedValue
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.privovik.squire.R
import com.privovik.squire.databinding.ItemShopLocationBinding
import jb.adapterDelegateViewBinding

/**
 * Builds the delegate for shop location rows; onItemClick receives the bound item when the action
 * text is tapped.
 */
fun shopLocationListItemDelegate(onItemClick: (item: ShopLocationListItem) -> Unit) = adapterDelegateViewBinding<ShopLocationListItem, ItemShopLocationBinding>(
    { layoutInflater, root -> ItemShopLocationBinding.inflate(layoutInflater, root, false) }
) {
    // Set once per view holder, but item is read at click time, so it reports whatever item is
    // currently bound.
    binding.actionTextView.setOnClickListener { onItemClick.invoke(item) }

    binding.mapImageView.clipToOutline = true

    bind {
        binding.apply {
            val activity = itemView.context as Activity

            // Sizes the map load to 164dp square in pixels, so a density of 2.0 gives 328 by 328.
            val siz = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 164f, itemView.resources.displayMetrics).toInt()
            val radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, itemView.resources.displayMetrics).toInt()

            // Loads through the application context so the request is not tied to this activity's
            // lifecycle.
            Glide.with(activity.applicationContext).load(item.staticMapUrl).override(siz, siz).transform(RoundedCorners(radius)).j(
                R.drawable.ic_loading_placeholder).into(mapImageView)
            nameTextView.text = item.name.resolve(context)
            descriptionTextView.text = item.address.resolve(context)
        }
    }
}
