package com.privovik.squireui.list.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * One drawer serves every item carrying a decoration of type T, so a drawer must not keep per-view
 * state between calls.
 */
interface DecorationDrawer<T : Decoration> {

    /**
     * Draws the decoration of the given item view.
     *
     * @param canvas Canvas to draw into
     * @param view View decorated
     * @param parent RecyclerView this drawer is drawing into
     * @param state The current state of RecyclerView
     * @param decoration Decoration for current View
     */
    fun draw(canvas: Canvas, view: View, parent: RecyclerView?, state: RecyclerView.State, decoration: T)

    /**
     * Retrieve any offsets for the given item. This will be added to the padding of an item
     *
     * @param outRect Rect to receive the output.
     * @param view The child view to decorate
     * @param parent RecyclerView this drawer is drawing into
     * @param state The current state of RecyclerView
     * @param decoration Decoration for current View
     */

    fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State, decoration: T)
}
