/*
 * Builds a vertical card in code, with the icon, name, duration, cost badge and a details text
 * that starts hidden. Callers fill it with bind or setData and mark it with setChecked or
 * setState. setOnInfoClickListener reports the card's top-left window point when the icon is
 * tapped. To expand a card, showingInfoAnimator makes the details visible and measures them,
 * returning a fade-in plus the height they add. hidingInfoAnimator only fades them out. Both
 * animators read animationDuration when they are built.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service.adapter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.privovik.common.Point
import com.privovik.resources.Text
import com.privovik.squire.R

/**
 * A service card: name, duration, cost and, shown on request, the description. Its info icon
 * reports the card's window position; checked and selected cards are drawn activated.
 */
class ServiceWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    sealed class State {
        data class Idle(val animate: Boolean = false) : State()
        data class Selected(val animate: Boolean = false) : State()
    }

    /** How far the card grows when its description shows, and the animator that shows it. */
    class InfoAnimator(val animator: Animator, val offset: Int)

    private val nameView = TextView(context)
    private val durationView = TextView(context)
    val badgeView = TextView(context)
    val detailsView = TextView(context)
    val iconView = ImageView(context).apply { setImageResource(R.drawable.ic_picture) }

    /**
     * Only animators built after a call to setAnimationDuration use the new value, because the
     * getters read this field when they run.
     */
    private var animationDuration = 150L
    private var serviceId: String? = null

    /**
     * Holds the last value passed to setChecked. setState changes isActivated without updating
     * this field.
     */
    var checkedState: Boolean = false
        private set

    /**
     * Window coordinates rather than screen coordinates, and recomputed on each read.
     */
    val topLeftPoint: Point
        get() = IntArray(2).also { getLocationInWindow(it) }.let { Point(it[0], it[1]) }

    /**
     * Before layout the icon's width and height are 0, so the rect collapses to its top-left
     * point.
     */
    val infoIconRect: Rect
        get() = IntArray(2).also { iconView.getLocationInWindow(it) }
            .let { Rect(it[0], it[1], it[0] + iconView.width, it[1] + iconView.height) }

    /**
     * Reading this property has side effects: the details become visible and are measured again on
     * each read. For example, a 400 px card with 24 px side padding measures the details exactly
     * 352 px wide with unbounded height, and their measuredHeight becomes the offset.
     */
    val showingInfoAnimator: InfoAnimator
        get() {
            detailsView.isVisible = true
            detailsView.measure(
                View.MeasureSpec.makeMeasureSpec(width - paddingLeft - paddingRight, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            return InfoAnimator(
                ObjectAnimator.ofFloat(detailsView, View.ALPHA, 0f, 1f).setDuration(animationDuration),
                detailsView.measuredHeight
            )
        }

    /**
     * Fades the details out only; their visibility is left unchanged.
     */
    val hidingInfoAnimator: Animator
        get() = ObjectAnimator.ofFloat(detailsView, View.ALPHA, 1f, 0f).setDuration(animationDuration)

    init {
        orientation = VERTICAL
        // These padding values are raw pixels, not dp.
        setPadding(24, 24, 24, 24)
        addView(iconView)
        addView(nameView)
        addView(durationView)
        addView(badgeView)
        addView(detailsView)
        detailsView.isVisible = false
    }

    fun setAnimationDuration(duration: Long) {
        animationDuration = duration
    }

    fun setOnInfoClickListener(listener: (Point) -> Unit) {
        iconView.setOnClickListener { listener(topLeftPoint) }
    }

    /**
     * Keeps the id and shows an empty duration text.
     */
    fun bind(id: String, name: String, price: Text, description: String, isSelected: Boolean) {
        serviceId = id
        setData(name, description, price, "", isSelected)
    }

    fun setData(name: String, description: String?, cost: Text, duration: String, checked: Boolean) {
        nameView.text = name
        durationView.text = duration
        badgeView.text = cost.resolve(context)
        detailsView.text = description
        setChecked(checked)
    }

    fun setChecked(checked: Boolean) {
        checkedState = checked
        // isActivated sets the activated drawable state that styles the card.
        isActivated = checked
    }

    /**
     * Leaves checkedState as it was, so it can differ from the activation this sets.
     */
    fun setState(state: State) {
        isActivated = state is State.Selected
        detailsView.isVisible = isSelected
    }
}
