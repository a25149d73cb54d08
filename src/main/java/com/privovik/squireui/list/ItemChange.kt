/*
 * Pairs a list item's previous and updated values.
 */
package com.privovik.squireui.list

data class ItemChange(
    val oldItem: SquireListItem,
    val newItem: SquireListItem
)
