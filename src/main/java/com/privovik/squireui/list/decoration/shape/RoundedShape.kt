package com.privovik.squireui.list.decoration.shape

import com.privovik.squireui.list.decoration.Decoration

/**
 * A card-like background behind an item: rounded at the top of a group, at its bottom, on both
 * ends (a group of one) or on none (the middle of a group).
 */
sealed class RoundedShape : Decoration {
    object Top : RoundedShape()
    object Bottom : RoundedShape()
    object None : RoundedShape()
    object All : RoundedShape()
}
