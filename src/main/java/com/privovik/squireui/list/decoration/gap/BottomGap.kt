/*
 * Holds a bottom spacing decoration as a dimension resource id, with ready-made instances for
 * common sizes; as a data class, two BottomGap values with the same id compare equal.
 */
package com.privovik.squireui.list.decoration.gap

import com.privovik.squireui.R

data class BottomGap(val gap: Int) : GapDecoration() {
    companion object {
        val smallGap = BottomGap(R.dimen.gap_8)
        val mediumGap = BottomGap(R.dimen.gap_16)
        val largeGap = BottomGap(R.dimen.gap_24)
        val xLargeGap = BottomGap(R.dimen.gap_20)
        val xxLargeGap = BottomGap(R.dimen.gap_32)
        val maxGap = BottomGap(R.dimen.gap_64)
        val xxxLargeGap = BottomGap(R.dimen.gap_12)
        val hugeGap = BottomGap(R.dimen.gap_40)
        val colossalGap = BottomGap(R.dimen.gap_48)
    }
}
