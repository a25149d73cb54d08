package com.privovik.squireui.rows

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DimenRes
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.R

/**
 * A row with a label on the start and a value on the end, an optional icon after the value and a
 * [showMore] arrow; the label comes from `rowLabel` in the layout or [setLabel].
 */
class RowInput @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val label = TextView(context)
    private val value = TextView(context)
    private val icon = ImageView(context)
    val showMore = ImageView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = resources.getDimensionPixelSize(R.dimen.book_reviews_padding_start_end)
        setPadding(padding, padding / 2, padding, padding / 2)
        addView(label, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(value, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { marginStart = padding })
        addView(icon)
        addView(showMore)
        val a = context.obtainStyledAttributes(attrs, R.styleable.RowInput)
        label.text = a.getText(R.styleable.RowInput_rowLabel)
        a.recycle()
    }

    fun setLabel(text: CharSequence?) {
        label.text = text
    }

    fun setInput(input: CharSequence?) {
        value.text = input
    }

    fun setInput(input: Text?) {
        value.text = input?.render(context)
    }

    fun setTextSize(@DimenRes size: Int) {
        val px = resources.getDimension(size)
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, px)
        value.setTextSize(TypedValue.COMPLEX_UNIT_PX, px)
    }

    /** A filled row shows its value at full strength, an unfilled one dimmed. */
    fun setFilled(filled: Boolean) {
        value.alpha = if (filled) 1f else 0.6f
    }

    fun setIcon(image: Image?) {
        icon.setImageDrawable(image?.toDrawable(context))
    }
}
