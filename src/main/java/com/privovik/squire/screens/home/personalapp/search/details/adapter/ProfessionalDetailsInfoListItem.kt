/*
 * Header row for a professional, with a title, an optional description, initials and an optional
 * avatar URL. It is keyed by id.
 */
package com.privovik.squire.screens.home.personalapp.search.details.adapter

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class ProfessionalDetailsInfoListItem(
    val id: String,
    val title: Text,
    val description: Text?,
    val initials: String,
    val avatarUrl: String?,
    override var decorations: List<Decoration> = emptyList(),
) : SquireUniqueListItem(), HasDecorations {
    /**
     * Only the id forms the key. The nullable fields and the decorations play no part in it.
     */
    override val uniqueKey: String
        get() = id
}
