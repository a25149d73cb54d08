/*
 * Handles the None decoration by drawing nothing and adding no offset, so outRect keeps whatever
 * it held; as an object, one instance serves every list.
 */
package com.privovik.squireui.list.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

object NoneDecorationDrawer : DecorationDrawer<None> {
    override fun draw(canvas: Canvas, view: View, parent: RecyclerView?, state: RecyclerView.State, decoration: None) {
        // do nothing
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State, decoration: None) {
        // do nothing
    }
}
