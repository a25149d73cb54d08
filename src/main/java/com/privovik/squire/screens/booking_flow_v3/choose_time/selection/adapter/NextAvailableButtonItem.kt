/*
 * A list item for a "next available" button that holds a date, an icon and a text.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import java.time.LocalDate

data class NextAvailableButtonItem(
    val date: LocalDate,
    val icon: Image,
    val text: Text,
): SquireUniqueListItem() {
    /**
     * The data class toString() covers all three fields and is computed only once.
     */
    private val _id by lazy { toString() }

    override val uniqueKey: String
        get() = _id
}
