/*
 * Draggable square bug-icon button for opening the debug panel. When attached, it sizes itself to
 * 42dp and takes the window's stable insets as margins. After a posted step it moves to the
 * top-left inset. Touch handling drags it under the finger within the parent, minus those margins.
 * The click listener runs on release unless the finger moved the view too far.
 */
package com.privovik.debugpanel

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

class MovableDebugPanelStartView(context: Context) : AppCompatImageView(context) {
    var dragOffsetY = 0F
    var dragOffsetX = 0F
    var isClickCandidate = false
    /**
     * The listener is kept here because setOnClickListener is overridden. View's own click
     * handling never receives it, and only onTouchEvent calls it.
     */
    private var onClickListener: OnClickListener? = null

    init {
        setImageResource(R.drawable.ic_bug)
        imageTintList = ColorStateList.valueOf(Color.WHITE)
        setBackgroundColor(Color.BLACK)
    }

    /**
     * The parent must give MarginLayoutParams; any other layout params throw ClassCastException
     * when the view is attached.
     */
    private val marginParams: ViewGroup.MarginLayoutParams get() = layoutParams as ViewGroup.MarginLayoutParams
    /**
     * 42dp converted to pixels and truncated, e.g. 126px at density 3.
     */
    private val sizePx = TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42f, context.resources.displayMetrics)
        .toInt()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        marginParams.let { lp ->
            lp.height = sizePx
            lp.width = sizePx
            val r: WindowInsets = rootWindowInsets
            lp.topMargin = r.stableInsetTop
            lp.leftMargin = r.stableInsetLeft
            lp.rightMargin = r.stableInsetRight
            lp.bottomMargin = r.stableInsetBottom
            layoutParams = lp
            // The view stays hidden until the posted block has set x and y, so it never flashes at
            // another position first.
            visibility = GONE
            post {
                x = lp.leftMargin.toFloat()
                y = lp.topMargin.toFloat()
                visibility = VISIBLE
            }
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        onClickListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stores the gap between the view and the raw finger position, so the grabbed
                // point stays under the finger while dragging.
                dragOffsetX = x - event.rawX
                dragOffsetY = y - event.rawY
                isClickCandidate = true
            }
            MotionEvent.ACTION_CANCEL -> isClickCandidate = false
            MotionEvent.ACTION_UP -> if (isClickCandidate) {
                isClickCandidate = false
                onClickListener?.onClick(this)
            }
            MotionEvent.ACTION_MOVE -> {
                val parent = parent as View
                val newX = event.rawX + dragOffsetX
                val newY = event.rawY + dragOffsetY
                // Any move whose target lies 4px or more from the current position ends the click;
                // it stays false until the next ACTION_DOWN.
                if (isClickCandidate) {
                    isClickCandidate =
                        sqrt((newX - x).pow(2) + (newY - y).pow(2)) < 4f
                }
                // Clamps each axis between the near margin and the parent size minus view size and
                // far margin. E.g. parent width 1080, view 126, right margin 0 gives a maximum x
                // of 954, so 1000 becomes 954 and −20 becomes the left margin.
                animate()
                    .x(
                        min(
                            newX,
                            (parent.width - width.toFloat() - marginParams.rightMargin)
                        ).coerceAtLeast(marginParams.leftMargin.toFloat())

                    )
                    .y(
                        min(
                            newY,
                            (parent.height - height.toFloat() - marginParams.bottomMargin)
                        ).coerceAtLeast(marginParams.topMargin.toFloat())
                    )
                    .setDuration(0)
                    .start()
            }
        }
        // Consuming every event keeps the move and up events of the gesture coming to this view.
        return true
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
