/*
 * Lays out rating buttons labelled 0 to 10 on a 60-span grid where each button takes 10 spans, so
 * six fit in a row. buildButtons puts a spacer at position 6, and getLayoutManager gives that
 * position 5 spans, which shifts the second row in by half a button. The two methods depend on
 * each other: moving the spacer index in one needs the same change in the other.
 */
package com.privovik.surveys.steps.generators

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.gap.LeftGap
import com.privovik.squireui.list.decoration.gap.RightGap
import com.privovik.squireui.list.decoration.gap.TopGap
import com.privovik.squireui.list.delegates.SpaceItem
import com.privovik.surveys.steps.ButtonItem
import com.privovik.surveys.steps.RatingButtonStrategy

internal class ElevenButtonsStrategy : RatingButtonStrategy {
    override fun buildButtons(): MutableList<Any> {
        return (0..10).map<Int, Any> {
            mutableListOf<Decoration>().apply {
                // Values 6 to 10 make up the second row, so only they get the extra top gap.
                if (it > 5) {
                    add(TopGap.xLargeGap)
                }
                add(LeftGap.mediumGap)
                add(RightGap.mediumGap)
            }.let { gaps ->
                ButtonItem(it.toString(), gaps)
            }
        }.toMutableList().apply {
            // Index 6 falls between button 5 and button 6. The trailing spacer gets the default 10
            // spans.
            add(6, SpaceItem())
            add(SpaceItem())
        }
    }

    override fun getLayoutManager(c: Context): GridLayoutManager {
        return GridLayoutManager(c, 60).apply {
            // The spacer at position 6 takes half the width of a button
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (position == 6) 5 else 10
                }
            }
        }
    }
}
