package com.privovik.squireui.list.decoration.gap

/**
 * The gap field holds a dimension resource id, which TopGapDrawer resolves to pixels. Companion
 * presets are shared instances.
 */
data class TopGap(val gap: Int) : GapDecoration() {
    companion object {
        val smallGap = TopGap(2131165422)
        val mediumGap = TopGap(2131165424)
        val largeGap = TopGap(2131165425)
        val xLargeGap = TopGap(2131165426)
        val xxLargeGap = TopGap(2131165431)
        val xxxLargeGap = TopGap(2131165432)
        val hugeGap = TopGap(2131165435)
        val colossalGap = TopGap(2131165437)
        val maxGap = TopGap(2131165439)
    }
}
