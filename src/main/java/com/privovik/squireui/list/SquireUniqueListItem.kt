package com.privovik.squireui.list

/**
 * A more easy-to-use version of [SquireListItem]
 *
 * Squire items are considered being the same if they have the same [uniqueKey]
 * Their content is always considered the same if the items are equal.
 * That's why [data class][kotlin.data] is a perfect concrete instance of the [SquireUniqueListItem]
 *
 * To have a more complex data item, just not extending from [SquireUniqueListItem] and implement [SquireListItem] instead
 */
abstract class SquireUniqueListItem : SquireListItem {

    abstract val uniqueKey: String

    final override fun isSameItem(item: SquireListItem): Boolean {
        // The class check keeps two different item types with the same key from being matched, so
        // each type has its own key space.
        return item is SquireUniqueListItem && javaClass == item.javaClass && uniqueKey == item.uniqueKey
    }

    final override fun isContentSame(item: SquireListItem): Boolean {
        // Relies on equals, so a data class compares every constructor property here.
        return this == item
    }
}
