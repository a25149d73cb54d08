/*
 * Defines the shop location row item and its adapter delegate. The item has an id (used as
 * uniqueKey), an optional static map URL, name and address texts, and decorations, all compared in
 * equals and hashCode. The delegate reports taps on the action text with the current item. On each
 * bind it loads the map through Glide at a fixed rounded square size, then fills in name and
 * address.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you.adapter

import android.app.Activity
import android.util.TypedValue
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.privovik.squire.R
import com.privovik.squire.databinding.ItemShopLocationBinding
import com.privovik.squireui.list.SquireListItem
import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

class ShopLocationListItem(
    val id: String,
    val staticMapUrl: String?,
    val name: Text,
    val address: Text,
    override var decorations: List<Decoration> = emptyList(),
) : SquireUniqueListItem(), HasDecorations {

    override val uniqueKey = id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShopLocationListItem) return false

        if (id != other.id) return false
        if (staticMapUrl != other.staticMapUrl) return false
        if (name != other.name) return false
        if (address != other.address) return false
        if (decorations != other.decorations) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // staticMapUrl is the only nullable field, so a null URL contributes 0 to the hash.
        result = 31 * result + (staticMapUrl?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + decorations.hashCode()
        return result
    }

    override fun toString(): String =
        "ShopLocationListItem(id=$id, staticMapUrl=$staticMapUrl, name=$name, address=$address, " +
            "decorations=$decorations)"
}

fun shopLocationListItemDelegate(onItemClick: (item: ShopLocationListItem) -> Unit) = adapterDelegateViewBinding<ShopLocationListItem, SquireListItem, ItemShopLocationBinding>(
    { layoutInflater, root -> ItemShopLocationBinding.inflate(layoutInflater, root, false) }
) {
    // item is read when the tap happens, not when the listener is set, so a recycled view reports
    // the item it is currently bound to.
    binding.actionTextView.setOnClickListener { onItemClick.invoke(item) }

    binding.mapImageView.clipToOutline = true

    bind {
        binding.apply {
            val activity = itemView.context as Activity

            // Converts 164dp and 8dp to pixels using the display density. At density 2.0, for
            // example, the map is requested at 328x328 px with a 16 px corner radius.
            val siz = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 164f, itemView.resources.displayMetrics).toInt()
            val radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, itemView.resources.displayMetrics).toInt()

            // The placeholder drawable shows until the map image is loaded into mapImageView.
            Glide.with(activity.applicationContext).load(item.staticMapUrl).override(siz, siz).transform(RoundedCorners(radius)).placeholder(
                R.drawable.ic_loading_placeholder).into(mapImageView)
            nameTextView.text = item.name.resolve(context)
            descriptionTextView.text = item.address.resolve(context)
        }
    }
}
