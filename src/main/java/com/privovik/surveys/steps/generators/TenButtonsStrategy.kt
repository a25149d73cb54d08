/*
 * Builds ten rating buttons labelled 1 to 10 with medium side gaps. It places them on a 5-span
 * grid at one span per button, so they wrap into two rows of five.
 */
package com.privovik.surveys.steps.generators

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.gap.LeftGap
import com.privovik.squireui.list.decoration.gap.RightGap
import com.privovik.squireui.list.decoration.gap.TopGap
import com.privovik.surveys.steps.ButtonItem
import com.privovik.surveys.steps.RatingButtonStrategy

internal class TenButtonsStrategy : RatingButtonStrategy {
    override fun buildButtons(): List<Any> {
        return (1..10).map {
            mutableListOf<Decoration>().apply {
                // Values 6 to 10 land in the second row, so only they get the extra top gap that
                // separates the rows.
                if (it > 5) {
                    add(TopGap.xLargeGap)
                }
                add(LeftGap.mediumGap)
                add(RightGap.mediumGap)
            }.let { gaps ->
                ButtonItem(it.toString(), gaps)
            }
        }
    }

    override fun getLayoutManager(c: Context): GridLayoutManager {
        return GridLayoutManager(c, 5)
    }
}
