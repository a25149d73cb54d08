/*
 * A list entry that carries only an id and decorations, which default to none. Its uniqueKey is
 * the id.
 */
package com.privovik.squire.screens.home.locations.data

import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class HomeLocationShowMoreListItem(
	val id: String,
	override var decorations: List<Decoration> = emptyList(),
) : SquireUniqueListItem(), HasDecorations {

	override val uniqueKey: String
		get() = id
}
