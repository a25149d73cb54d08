package com.privovik.squireui.list.decoration

/**
 * Something SquireItemDecoration draws around a list item (a gap, a divider, a rounded shape).
 * Decorations are values: equal decorations share one drawer, drawable and offset.
 */
interface Decoration
