/*
 * Wraps one review info as a list item whose unique key is its id. Decorations default to empty
 * and can be reassigned because the field is a var.
 */
package com.privovik.squire.screens.appt_reviews.main.adapter

import com.privovik.squire.screens.appt_reviews.main.data.ApptReviewInfo
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

data class ApptReviewListItem(
    val id: String,
    val apptReviewInfo: ApptReviewInfo,
    override var decorations: List<Decoration> = emptyList()
) : SquireUniqueListItem(), HasDecorations {
    /**
     * Two items with the same id share a key even when their review info differs.
     */
    override val uniqueKey: String get() = id
}
