/*
 * Builds five rating buttons labelled 1 to 5, each with medium gaps on both sides. It places them
 * on a 5-span grid so all five share one row at one span each.
 */
package com.privovik.surveys.steps.generators

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.gap.LeftGap
import com.privovik.squireui.list.decoration.gap.RightGap
import com.privovik.surveys.steps.ButtonItem
import com.privovik.surveys.steps.RatingButtonStrategy

internal class FiveButtonsStrategy : RatingButtonStrategy {
    override fun buildButtons(): List<Any> {
        // No top gap is added because there is only one row.
        return (1..5).map {
            mutableListOf<Decoration>().apply {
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
