package com.privovik.squireui.list

/**
 * An item of a [SquireListAdapter]. The adapter's diffing asks the items themselves whether two
 * of them stand for the same row and whether that row's content changed.
 */
interface SquireListItem {

    fun isSameItem(item: SquireListItem): Boolean

    fun isContentSame(item: SquireListItem): Boolean
}
