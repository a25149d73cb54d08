/*
 * Holds the three texts for a waiting-list info row, plus its decorations. The row's identity
 * comes from uniqueKey, which is the id. Content comparison goes through equals and hashCode over
 * all five properties, so two items with the same id but different texts count as the same row
 * with changed content.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you.adapter

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

class BookingThankYouWaitingListInfoListItem(
    val id: String,
    val barberNameInfo: Text,
    val currentPositionInfo: Text,
    val currentPositionNumber: Text,
    override var decorations: List<Decoration> = emptyList(),
) : SquireUniqueListItem(), HasDecorations {

    override val uniqueKey = id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookingThankYouWaitingListInfoListItem) return false

        if (id != other.id) return false
        if (barberNameInfo != other.barberNameInfo) return false
        if (currentPositionInfo != other.currentPositionInfo) return false
        if (currentPositionNumber != other.currentPositionNumber) return false
        // decorations is a var, so reassigning it after construction changes both equality and
        // hashCode.
        if (decorations != other.decorations) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are folded in the same order that equals checks them, multiplying by 31 at each
        // step. None are nullable, so no null guard is needed.
        var result = id.hashCode()
        result = 31 * result + barberNameInfo.hashCode()
        result = 31 * result + currentPositionInfo.hashCode()
        result = 31 * result + currentPositionNumber.hashCode()
        result = 31 * result + decorations.hashCode()
        return result
    }

    override fun toString(): String =
        "BookingThankYouWaitingListInfoListItem(id=$id, barberNameInfo=$barberNameInfo, " +
            "currentPositionInfo=$currentPositionInfo, currentPositionNumber=$currentPositionNumber, " +
            "decorations=$decorations)"
}
