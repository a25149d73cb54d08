/*
 * Horizontal banner on the theme's primary color that inflates its icon and text children and
 * animates size changes with a 200 ms LayoutTransition. It hides itself after its first layout.
 * Later, hideRunnable can be run through hideHandler on the main looper to slide it away, and any
 * pending run is removed when the view detaches. Clicks go to ClickDispatcher with code 5.
 */
package com.privovik.squireui.widgets

import android.animation.LayoutTransition
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.privovik.squireui.R
import com.google.android.material.color.MaterialColors

class TopNotificationWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    val hideHandler = Handler(Looper.getMainLooper())
    val hideRunnable = TopNotificationHideTask(this@TopNotificationWidget)

    val interpolator = AccelerateDecelerateInterpolator()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(
            MaterialColors.getColor(
                context,
                R.attr.sqPrimary,
                "PrimaryColor",
            ),
        )

        val pad = resources.getDimensionPixelSize(R.dimen.gap_48)
        setPadding(pad, pad, pad, pad)
        // Inflating with this as root attaches the layout's views as children, so the findViewById
        // calls below can find them.
        inflate(context, R.layout.widget_top_notification, this)

        val iconView = findViewById<ImageView>(R.id.squire_top_notification_icon)
        val textView = findViewById<TextView>(R.id.squire_top_notification_text)

        val layoutTransition = LayoutTransition()
        layoutTransition.setDuration(200)
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        this.layoutTransition = layoutTransition

        setOnClickListener(ClickDispatcher(this, 5))

        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                // The first layout pass sets the widget to initialState and then removes this
                // listener, so later layouts leave its visibility alone.
                visibility = initialState
                v.removeOnLayoutChangeListener(this)
            }
        })
    }

    override fun onDetachedFromWindow() {
        // Removing pending callbacks before detaching keeps the hide animation from starting on a
        // view that is no longer attached.
        hideHandler.removeCallbacks(hideRunnable)
        super.onDetachedFromWindow()
    }

    companion object {
        /**
         * GONE is the state set after the first layout and again when the hide animation ends.
         */
        val initialState = View.GONE
    }
}
