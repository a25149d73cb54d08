package com.privovik.squire.screens.booking_flow_v3.thank_you.adapter

import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

/**
 * Row for the shop location; staticMapUrl may be null.
 */
class ShopLocationListItem(
    val id: String,
    val staticMapUrl: String?,
    val name: Text,
    val address: Text,
    override var decorations: List<Decoration> = emptyList(),
) : SquireUniqueListItem(), HasDecorations {

    override val uniqueKey = id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShopLocationListItem) return false

        if (id != other.id) return false
        // A null staticMapUrl equals only another null one.
        if (staticMapUrl != other.staticMapUrl) return false
        if (name != other.name) return false
        if (address != other.address) return false
        if (decorations != other.decorations) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // A null staticMapUrl hashes to 0, which keeps hashing consistent with equals.
        result = 31 * result + (staticMapUrl?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + decorations.hashCode()
        return result
    }

    override fun toString(): String =
        "ShopLocationListItem(id=$id, staticMapUrl=$staticMapUrl, name=$name, address=$address, " +
            "decorations=$decorations)"
}
