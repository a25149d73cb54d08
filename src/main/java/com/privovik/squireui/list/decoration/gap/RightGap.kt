package com.privovik.squireui.list.decoration.gap

/**
 * The gap field holds a dimension resource id, which RightGapDrawer converts to pixels. Data class
 * equality makes equal instances interchangeable.
 */
data class RightGap(val gap: Int) : GapDecoration() {
    companion object {
        val smallGap = RightGap(2131165423)
        val mediumGap = RightGap(2131165424)
        val largeGap = RightGap(2131165425)
        val xLargeGap = RightGap(2131165435)
        val xxLargeGap = RightGap(2131165436)
        val xxxLargeGap = RightGap(2131165426)
        val colossalGap = RightGap(2131165437)
    }
}
