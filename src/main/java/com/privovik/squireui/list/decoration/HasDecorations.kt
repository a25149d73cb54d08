package com.privovik.squireui.list.decoration

/**
 * A list item that SquireItemDecoration decorates, in the order of [decorations].
 */
interface HasDecorations {

    val decorations: List<Decoration>
}
