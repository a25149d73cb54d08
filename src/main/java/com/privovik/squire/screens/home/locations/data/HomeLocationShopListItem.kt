/*
 * Holds the data for one shop entry in the home locations list: the shop itself, which text pair
 * to show, a photo or placeholder, distance text and a local logo. It also carries list
 * decorations, which the item can replace because the property is a var.
 */
package com.privovik.squire.screens.home.locations.data

import androidx.annotation.DrawableRes
import com.privovik.resources.Text
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class HomeLocationShopListItem(
	val id: String,
	val fixedWidth: Int? = null,
	val shop: Shop,
	val infoDisplayMode: InfoDisplayMode,
	val actionButtonText: Text,
	val photoUrl: String?,
	val photoPlaceholderText: String?,
	val photoPlaceholderBackground: Int,
	val distanceText: Text?,
	val showDistanceView: Boolean,
	val logoInfo: LocalLogo,
	override var decorations: List<Decoration>,
) : SquireUniqueListItem(), HasDecorations {

	/**
	 * Because the key is only the id, two items with equal ids count as the same list entry even
	 * when their other fields differ.
	 */
	override val uniqueKey: String
		get() = id

	/**
	 * Selects which pair of strings the entry shows. Only ShopNameAndAddress allows both values to
	 * be null.
	 */
	sealed class InfoDisplayMode {
		data class ShopNameAndAddress(
			val shopName: String?,
			val address: String?
		) : InfoDisplayMode()

		data class ShopAliasAndAddress(
			val shopAlias: String,
			val address: String?
		) : InfoDisplayMode()

		data class BrandNameAndAlias(
			val brandName: String,
			val alias: String
		) : InfoDisplayMode()
	}

	data class LocalLogo(
		@DrawableRes val resLogo: Int,
		@DrawableRes val resBackgroundDrawable: Int,
	)
}
