/*
 * List item pairing a face image with its description text; its id is the list's unique key, and
 * its decorations can be replaced after creation.
 */
package com.privovik.surveys.steps

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class FaceItem(
    val id: String,
    val faceImage: Image,
    val descriptionText: Text,
    override var decorations: List<Decoration> = emptyList(),
) : SquireUniqueListItem(), HasDecorations {
    override val uniqueKey: String
        get() = id
}
