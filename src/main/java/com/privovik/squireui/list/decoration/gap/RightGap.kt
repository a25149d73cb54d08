/*
 * Holds a right spacing decoration as a dimension resource id, with ready-made instances; as a
 * data class, equal ids give equal values, and no maxGap or hugeGap preset exists here.
 */
package com.privovik.squireui.list.decoration.gap

import com.privovik.squireui.R

data class RightGap(val gap: Int) : GapDecoration() {
    companion object {
        val smallGap = RightGap(R.dimen.gap_4)
        val mediumGap = RightGap(R.dimen.gap_8)
        val largeGap = RightGap(R.dimen.gap_12)
        val xLargeGap = RightGap(R.dimen.gap_32)
        val xxLargeGap = RightGap(R.dimen.gap_40)
        val xxxLargeGap = RightGap(R.dimen.gap_16)
        val colossalGap = RightGap(R.dimen.gap_48)
    }
}
