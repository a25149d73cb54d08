/*
 * A pressable row that inflates the row_action layout into itself and shows an action label, an
 * optional leading icon and an optional hint. The initial values come from the RowAction styleable
 * attributes, and the text color defaults to the theme's on-surface-variant color. The setters
 * change these values later, and a press dims the whole row.
 */
package com.privovik.squire.utils.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout

import com.privovik.resources.Color
import com.privovik.squireui.R
import com.google.android.material.textview.MaterialTextView

class RowAction @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) :
    FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val actionView: MaterialTextView
    private val hintView: MaterialTextView

    init {
        val inflater = LayoutInflater.from(context)
        // Attaches the layout to this FrameLayout, so both lookups search it. requireViewById
        // throws if either id is missing.
        val v = inflater.inflate(R.layout.row_action, this, true)
        actionView = v.requireViewById(R.id.action)
        hintView = v.requireViewById(R.id.hint)

        val a = context.obtainStyledAttributes(attrs, R.styleable.RowAction, defStyleAttr, defStyleRes)
        val action = a.getString(R.styleable.RowAction_action)
        val hint = a.getString(R.styleable.RowAction_hint)
        val icon = a.getDrawable(R.styleable.RowAction_icon)
        val color = a.getColor(
            R.styleable.RowAction_color,
            Color.ThemeColor(R.attr.colorSquireOnSurfaceVariant).resolve(context)
        )
        // The array is recycled only after every attribute has been read from it.
        a.recycle()

        actionView.text = action
        actionView.setTextColor(color)

        if (icon != null) {
            actionView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        }

        // A null or empty hint hides the hint view with GONE, so it takes no layout space.
        if (hint?.isNotEmpty() == true) {
            hintView.text = hint
            hintView.visibility = VISIBLE
        } else {
            hintView.visibility = GONE
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                alpha = 0.5F
            }

            // Both release and cancel restore full opacity, so an interrupted press does not leave
            // the row dimmed.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                alpha = 1F
            }

        }
        return super.onTouchEvent(event)
    }

    fun setAction(text: String) {
        actionView.text = text
    }

    fun setHing(text: String) {
        hintView.text = text
        hintView.visibility = if (text.isNotEmpty()) VISIBLE else GONE
    }

    /**
     * Sets the start drawable from a resource id. The zeros clear any other compound drawables.
     */
    fun setIcon(icon: Int) {
        actionView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
    }
}
