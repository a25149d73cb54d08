package com.privovik.squireui.list

import l4.i_2

/**
 * Items decide their own identity and content equality.
 */
class SquireDiffUtil : i_2<SquireListItem>() {

    override fun a(oldItem: SquireListItem, newItem: SquireListItem): Boolean {
        return oldItem.hasSameContentAs(newItem)
    }

    override fun b(oldItem: SquireListItem, newItem: SquireListItem): Boolean {
        return oldItem.isSameItemAs(newItem)
    }

    /**
     * The change payload carries both items, so a bind can compare old and new.
     */
    override fun c(oldItem: SquireListItem, newItem: SquireListItem): Any? {
        return ItemChange(oldItem, newItem)
    }
}
