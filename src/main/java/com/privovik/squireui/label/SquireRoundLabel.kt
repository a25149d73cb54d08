/*
 * Shows one tinted icon on a filled circle. The constructor reads the icon, its tint and the
 * background color from styled attributes, with squireRoundLabelStyle and SquireRoundLabelStyle as
 * defaults. It then builds an oval background and hands the icon to state, whose setter pushes it
 * into the inflated ImageView.
 */
package com.privovik.squireui.label

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.res.getColorOrThrow
import com.fullstory.FS
import com.privovik.squireui.R
import com.privovik.squireui.utils.dimenPixels

class SquireRoundLabel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, R.attr.squireRoundLabelStyle, R.style.SquireRoundLabelStyle) {

    /**
     * Inflating with this as root attaches the layout to the label, and !! throws if the layout
     * lacks the icon view.
     */
    private val iconView: ImageView = inflate(context, R.layout.squire_round_label, this)
        .findViewById<ImageView>(R.id.squire_roundLabel_iconView)!!

    /**
     * The initializer writes the field directly, so the setter and its ImageView update first run
     * when init assigns State(icon).
     */
    var state = State()
        set(value) {
            field = value
            iconView.setImageDrawable(state.icon)
        }

    init {
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.SquireRoundLabel,
            R.attr.squireRoundLabelStyle,
            R.style.SquireRoundLabelStyle
        )

        val icon = array.resolveDrawable(R.styleable.SquireRoundLabel_srl_icon)?.apply {
            // getColorOrThrow throws if the attribute is missing, and the icon color is read only
            // when an icon resolved.
            setTint(array.getColorOrThrow(R.styleable.SquireRoundLabel_srl_iconColor))
        }
        val bg = array.getColorOrThrow(R.styleable.SquireRoundLabel_srl_backgroundColor)

        array.recycle()

        background = ShapeDrawable().apply {
            shape = OvalShape()
            paint.color = bg
        }

        state = State(icon)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Whatever the parent offers, the label ends up a square with sides of
        // squire_input_height.
        val dimen = dimenPixels(R.dimen.squire_input_height)
        setMeasuredDimension(dimen, dimen)
    }

    class State(
        val icon: Drawable? = null
    )

    companion object {

        // Drawable lookups through a Context or Resources go via FullStory
        private fun TypedArray.resolveDrawable(index: Int): Drawable? {
            return when (val source: Any = this) {
                is Context -> FS.Resources_getDrawable(source, index)
                is Resources -> FS.Resources_getDrawable(source, index)
                else -> getDrawable(index)
            }
        }
    }
}
