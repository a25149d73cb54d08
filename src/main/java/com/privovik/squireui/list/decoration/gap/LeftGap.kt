/*
 * Holds a left spacing decoration as a dimension resource id, with ready-made instances for common
 * sizes; as a data class, equality follows the id alone.
 */
package com.privovik.squireui.list.decoration.gap

import com.privovik.squireui.R

data class LeftGap(val gap: Int) : GapDecoration() {
    companion object {
        val smallGap = LeftGap(R.dimen.gap_4)
        val mediumGap = LeftGap(R.dimen.gap_8)
        val largeGap = LeftGap(R.dimen.gap_12)
        val xLargeGap = LeftGap(R.dimen.gap_24)
        val xxLargeGap = LeftGap(R.dimen.gap_32)
        val maxGap = LeftGap(R.dimen.gap_40)
        val xxxLargeGap = LeftGap(R.dimen.gap_16)
        val colossalGap = LeftGap(R.dimen.gap_48)
    }
}
