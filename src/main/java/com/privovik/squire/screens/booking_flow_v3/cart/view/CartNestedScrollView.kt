package com.privovik.squire.screens.booking_flow_v3.cart.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * NestedScrollView whose scrolling can be switched off through scrollEnabled.
 */
class CartNestedScrollView : NestedScrollView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var scrollEnabled: Boolean = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (scrollEnabled) {
            // Scrolling is enabled, proceed with normal behavior
            super.onInterceptTouchEvent(ev)
        } else {
            // Scrolling is disabled, do not intercept touch events
            requestDisallowInterceptTouchEvent(true)
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (scrollEnabled) {
            // Scrolling is enabled, proceed with normal touch event handling
            if (ev.actionMasked == MotionEvent.ACTION_MOVE) {

                // Prevent parent from intercepting the touch event
                parent?.requestDisallowInterceptTouchEvent(true)

            }
            super.onTouchEvent(ev)
        } else {
            // Scrolling is disabled, do not handle touch events
            requestDisallowInterceptTouchEvent(true)
            false
        }
    }
}
