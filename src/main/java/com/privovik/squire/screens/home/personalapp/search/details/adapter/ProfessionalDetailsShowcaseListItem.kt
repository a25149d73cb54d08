/*
 * Row for one work photo, keyed by id. The photo URL may be null while the row still exists.
 */
package com.privovik.squire.screens.home.personalapp.search.details.adapter

import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class ProfessionalDetailsShowcaseListItem(
    val id: String,
    val workPhotoUrl: String?,
    override var decorations: List<Decoration> = emptyList()
) : SquireUniqueListItem(), HasDecorations {
    override val uniqueKey: String
        get() = id
}
