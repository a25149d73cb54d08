/*
 * Holds a top spacing decoration as a dimension resource id, with ready-made instances ranging
 * from smallGap to maxGap; as a data class, equality follows the id alone.
 */
package com.privovik.squireui.list.decoration.gap

import com.privovik.squireui.R

data class TopGap(val gap: Int) : GapDecoration() {
    companion object {
        val smallGap = TopGap(R.dimen.gap_2)
        val mediumGap = TopGap(R.dimen.gap_8)
        val largeGap = TopGap(R.dimen.gap_12)
        val xLargeGap = TopGap(R.dimen.gap_16)
        val xxLargeGap = TopGap(R.dimen.gap_20)
        val xxxLargeGap = TopGap(R.dimen.gap_24)
        val hugeGap = TopGap(R.dimen.gap_32)
        val colossalGap = TopGap(R.dimen.gap_48)
        val maxGap = TopGap(R.dimen.gap_64)
    }
}
