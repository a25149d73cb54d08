/*
 * Lets an item carry exactly one decoration while still exposing it to the decorations machinery
 * as a one-element list.
 */
package com.privovik.squireui.list.decoration

interface HasDecoration : HasDecorations {

    var decoration: Decoration

    override val decorations: List<Decoration> get() = listOf(decoration)

    fun setDecorations(value: List<Decoration>) {
        // An empty list becomes None, and more than one element throws IllegalArgumentException.
        decoration = (when (value.size) {
            0 -> None
            1 -> value.single()
            else -> throw IllegalArgumentException("Applying few decorations to HasDecoration instance is prohibited. Use HasDecorations")
        })
    }
}
