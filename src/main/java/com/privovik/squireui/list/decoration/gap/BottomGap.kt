package com.privovik.squireui.list.decoration.gap

/**
 * The gap field holds a dimension resource id, not a pixel count. It is resolved to pixels by
 * BottomGapDrawer through the Context resources.
 */
data class BottomGap(val gap: Int) : GapDecoration() {
    companion object {
        val smallGap = BottomGap(2131165424)
        val mediumGap = BottomGap(2131165426)
        val largeGap = BottomGap(2131165432)
        val xLargeGap = BottomGap(2131165431)
        val xxLargeGap = BottomGap(2131165435)
        val maxGap = BottomGap(2131165439)
        val xxxLargeGap = BottomGap(2131165425)
        val hugeGap = BottomGap(2131165436)
        val colossalGap = BottomGap(2131165437)
    }
}
