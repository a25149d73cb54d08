package com.privovik.squireui.list.delegates.interpolatable

/**
 * A list item whose row can animate into its new state; a row that should not animate jumps
 * straight to its end state.
 */
interface InterpolatableItem {
    fun shouldAnimate(): Boolean
}
