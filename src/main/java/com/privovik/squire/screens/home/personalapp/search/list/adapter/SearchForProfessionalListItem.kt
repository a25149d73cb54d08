/*
 * Holds one professional row of the search results list. The row's key is barberId, and its
 * decorations can be replaced through setDecorations.
 */
package com.privovik.squire.screens.home.personalapp.search.list.adapter

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class SearchForProfessionalListItem(
    val barberId: String,
    val avatarUrl: String?,
    val avatarInitials: String,
    val title: Text,
    val description: Text,
    override var decorations: List<Decoration>
) : SquireUniqueListItem(), HasDecorations {

    override fun setDecorations(decorations: ArrayList<Decoration>) {
        this.decorations = decorations
    }

    /**
     * Two items with the same barberId share a key even when their avatar, title or description
     * differ.
     */
    override val uniqueKey: String
        get() = barberId

}
