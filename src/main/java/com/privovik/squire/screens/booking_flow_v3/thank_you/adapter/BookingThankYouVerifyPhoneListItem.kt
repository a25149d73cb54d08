/*
 * A list item for a thank-you screen that asks the user to verify a phone, holding the phone
 * ending and mutable decorations. Its list identity is the id alone, while equality and hashing
 * compare id, phone ending and decorations.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you.adapter

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

class BookingThankYouVerifyPhoneListItem(
    private val id: String,
    val phoneEnding: Text,
    override var decorations: List<Decoration> = listOf(),
) : SquireUniqueListItem(), HasDecorations {

    /**
     * Replacing the decorations changes equals and hashCode, so an item whose decorations are
     * replaced while stored in a hash-based set or map can no longer be found there.
     */
    override fun setDecorations(decorations: ArrayList<Decoration>) {
        this.decorations = decorations
    }

    /**
     * Two items with the same id share this key even when their phone ending or decorations differ
     * and they are not equal.
     */
    override val uniqueKey: String get() = id

    /**
     * This combines the same three fields that equals compares, each step multiplying by 31, so
     * equal items always hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + phoneEnding.hashCode()
        result = 31 * result + decorations.hashCode()
        return result
    }

    override fun toString(): String {
        return "BookingThankYouVerifyPhoneListItem(id=$id, phoneEnding=$phoneEnding, decorations=$decorations)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookingThankYouVerifyPhoneListItem) return false
        if (id != other.id) return false
        if (phoneEnding != other.phoneEnding) return false
        if (decorations != other.decorations) return false
        return true
    }
}
