/*
 * Extends NestedScrollView so that a touch starting on its child is not taken for scrolling until
 * the finger has moved touchSlop pixels vertically. ACTION_DOWN records the pointer and the start
 * Y, ACTION_MOVE measures from them, and ACTION_UP clears the pointer. Below the threshold the
 * view declines to intercept, which leaves the events with the child.
 */
package com.privovik.squire.utils.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.core.widget.NestedScrollView

import com.privovik.squireui.utils.dpToPx

import kotlin.math.abs

class HorizontalFavoringNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private val touchSlop = resources.dpToPx(40) // Threshold for vertical movement
    private var lastTouchY = 0 // Last recorded vertical touch position
    private var activePointerId = MotionEvent.INVALID_POINTER_ID

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val y = ev.y.toInt()
                val x = ev.x.toInt()
                // With no child, or with a touch outside the child's scrolled bounds, no pointer
                // is recorded and the base behavior applies.
                val child = if (childCount > 0) getChildAt(0) else return super.onInterceptTouchEvent(ev)
                if (y < child.top - scrollY || y >= child.bottom - scrollY ||
                    x < child.left || x >= child.right
                ) return super.onInterceptTouchEvent(ev)

                lastTouchY = y
                activePointerId = ev.getPointerId(0)
            }

            MotionEvent.ACTION_MOVE -> {
                val pointerId = activePointerId
                if (pointerId == MotionEvent.INVALID_POINTER_ID) return super.onInterceptTouchEvent(ev)
                val pointerIndex = ev.findPointerIndex(pointerId)
                if (pointerIndex == -1) return super.onInterceptTouchEvent(ev)

                val currentY = ev.getY(pointerIndex).toInt()
                // Only vertical distance counts. For example, with lastTouchY 100 and a touchSlop
                // of 80 px, a move to y 150 gives deltaY 50 and returns false.
                val deltaY = abs(currentY - lastTouchY)

                // Lock vertical movement if the user hasn't dragged far enough
                if (deltaY < touchSlop) {
                    return false
                }
            }

            MotionEvent.ACTION_UP -> activePointerId = MotionEvent.INVALID_POINTER_ID
        }
        // Down events, and moves past the threshold, still reach the base class, so its own drag
        // tracking keeps receiving them.
        return super.onInterceptTouchEvent(ev)
    }

    companion object
}
