/*
 * Holds one list row of three title and value text pairs describing a professional's experience.
 * Decorations are a mutable property, so they can be replaced after the item is created.
 */
package com.privovik.squire.screens.home.personalapp.search.details.adapter

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class ProfessionalDetailsExperienceInfoListItem(
    val id: String,
    val title1: Text,
    val value1: Text,
    val title2: Text,
    val value2: Text,
    val title3: Text,
    val value3: Text,
    override var decorations: List<Decoration> = emptyList(),
) : SquireUniqueListItem(), HasDecorations {
    /**
     * The key is the id alone, so two items with the same id but different texts share one key.
     */
    override val uniqueKey: String
        get() = id
}
