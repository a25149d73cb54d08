/*
 * Builds the two delegates of the home shops list; the shop card binds from a
 * HomeLocationShopListItem and reports clicks and its photo's screen position through the
 * callbacks the caller passes in.
 */
package com.privovik.squire.screens.home.locations.data

import android.graphics.Point
import android.widget.FrameLayout
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.privovik.squire.R
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.databinding.ItemHomeLocationShopBinding
import com.privovik.squire.databinding.ItemHomeLocationShowMoreBinding
import com.privovik.squireui.list.SquireListItem

/**
 * A shop card: its photo, name and address, and a button that books there. The first card reports
 * where its logo stands on the screen.
 */
fun homeLocationShopListItemDelegate(
    selectShopForBooking: (Shop) -> Unit,
    latestLogoPosition: (Point?) -> Unit,
): AdapterDelegate<List<SquireListItem>> =
    adapterDelegateViewBinding<HomeLocationShopListItem, SquireListItem, ItemHomeLocationShopBinding>(
        { inflater, root -> ItemHomeLocationShopBinding.inflate(inflater, root, false) }
    ) {
        // The button and the whole card book the same shop; item is read at click time, so it is
        // the shop bound now.
        binding.actionButton.setOnClickListener { selectShopForBooking(item.shop) }
        binding.root.setOnClickListener { selectShopForBooking(item.shop) }
        bind {
            // A fixed width, when the item has one, overrides the layout's width for this card.
            item.fixedWidth?.let { binding.root.layoutParams.width = it }
            // The display mode picks the two lines: for ShopNameAndAddress the name and address,
            // for BrandNameAndAlias the brand and the alias.
            val (title, subtitle) = when (val mode = item.infoDisplayMode) {
                is HomeLocationShopListItem.InfoDisplayMode.ShopNameAndAddress -> mode.shopName to mode.address
                is HomeLocationShopListItem.InfoDisplayMode.ShopAliasAndAddress -> mode.shopAlias to mode.address
                is HomeLocationShopListItem.InfoDisplayMode.BrandNameAndAlias -> mode.brandName to mode.alias
            }
            binding.nameText.text = title
            binding.addressText.text = subtitle
            binding.distanceText.isVisible = item.showDistanceView
            binding.distanceText.text = item.distanceText?.render(context)
            binding.actionButton.text = item.actionButtonText.render(context)
            binding.placeholderText.text = item.photoPlaceholderText
            Glide.with(binding.photo).load(item.photoUrl).into(binding.photo)
            // Only the card at adapter position 0 reports; doOnLayout waits until its photo is
            // laid out, so the point is not read before the view has a position.
            if (bindingAdapterPosition == 0) {
                binding.photo.doOnLayout { logo ->
                    val location = IntArray(2)
                    // getLocationOnScreen fills x into index 0 and y into index 1, in pixels from
                    // the screen's top-left corner.
                    logo.getLocationOnScreen(location)
                    latestLogoPosition(Point(location[0], location[1]))
                }
            }
        }
    }

/** The last card of the list, which opens every location. */
fun homeLocationShowMoreListItemDelegate(
    showMoreLocations: () -> Unit,
): AdapterDelegate<List<SquireListItem>> =
    adapterDelegateViewBinding<HomeLocationShowMoreListItem, SquireListItem, ItemHomeLocationShowMoreBinding>(
        { inflater, root ->
            ItemHomeLocationShowMoreBinding(inflater.inflate(R.layout.item_home_location_show_more, root, false) as FrameLayout)
        }
    ) {
        binding.container.setOnClickListener { showMoreLocations() }
    }
