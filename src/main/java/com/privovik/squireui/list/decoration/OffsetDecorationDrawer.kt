/*
 * Base for decorations that only reserve space around an item: draw is final and empty, so
 * subclasses contribute through getItemOffsets alone.
 */
package com.privovik.squireui.list.decoration

import android.graphics.Canvas
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.privovik.squireui.list.decoration.gap.GapDecoration

abstract class OffsetDecorationDrawer<T : Decoration> : DecorationDrawer<T> {

    private val offsetCache = mutableMapOf<GapDecoration, Int>()

    final override fun draw(
        canvas: Canvas,
        view: View,
        parent: RecyclerView?,
        state: RecyclerView.State,
        decoration: T
    ) {
        // nop
    }

    /**
     * The callback runs only on the first request for an equal GapDecoration; later calls return
     * the stored Int without calling it again.
     */
    protected fun getCachedOffset(decoration: GapDecoration, callback: () -> Int): Int {
        return offsetCache[decoration] ?: callback().also {
            offsetCache[decoration] = it
        }
    }
}
