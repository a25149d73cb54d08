package com.privovik.squireui.list.decoration

/**
 * A list item that SquireItemDecoration decorates, in the order of [decorations].
 */
interface HasDecorations {

    val decorations: List<Decoration>

    /**
     * Replaces the decorations of items that hold them in a var; others keep theirs.
     */
    fun setDecorations(decorations: ArrayList<Decoration>) {}
}
