package com.privovik.squireui.list.decoration.gap

/**
 * The gap field holds a dimension resource id, which LeftGapDrawer turns into pixels. Equal
 * LeftGap values share one cached offset.
 */
data class LeftGap(val gap: Int) : GapDecoration() {
    companion object {
        val smallGap = LeftGap(2131165423)
        val mediumGap = LeftGap(2131165424)
        val largeGap = LeftGap(2131165425)
        val xLargeGap = LeftGap(2131165432)
        val xxLargeGap = LeftGap(2131165435)
        val maxGap = LeftGap(2131165436)
        val xxxLargeGap = LeftGap(2131165426)
        val colossalGap = LeftGap(2131165437)
    }
}
