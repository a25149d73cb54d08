package com.privovik.squireui.list

/**
 * A list item that a swipe may remove; [isDeletable] says whether this one can go.
 */
interface DeletableItem {
    val isDeletable: Boolean
}
