/*
 * Lays out four pin images in a row, each drawing pin_selector, and shows how many are filled
 * through their selected state. Only the first view's params are sized. The same LayoutParams
 * object is then given to the other three, so a change to it applies to all four.
 */
package com.privovik.squireui.indicators

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.LinearLayout

import com.privovik.squireui.R

class PinCodeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val pinViews = ArrayList<ImageView>()

    init {
        orientation = HORIZONTAL
        // The first pin's layout params are shared by all the pins.
        val pinLayoutParams = ImageView(context, attrs, defStyleAttr, defStyleRes).let { view ->
            pinViews.add(view)
            addView(view)
            // The cast holds because addView without params gives the child the default
            // LinearLayout.LayoutParams.
            val layoutParams = view.layoutParams as LayoutParams
            layoutParams.width =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics)
                    .toInt()
            layoutParams.height =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics)
                    .toInt()
            // Because the params are shared, every pin gets this 16 dp end margin, the last one
            // included.
            layoutParams.marginEnd =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics)
                    .toInt()
            view.layoutParams = layoutParams
            layoutParams
        }
        ImageView(context, attrs, defStyleAttr, defStyleRes).also { view ->
            pinViews.add(view)
            addView(view)
            // This is the same instance as the first pin's params, not a copy.
            view.layoutParams = pinLayoutParams
        }
        ImageView(context, attrs, defStyleAttr, defStyleRes).also { view ->
            pinViews.add(view)
            addView(view)
            view.layoutParams = pinLayoutParams
        }
        ImageView(context, attrs, defStyleAttr, defStyleRes).also { view ->
            pinViews.add(view)
            addView(view)
            view.layoutParams = pinLayoutParams
        }
        pinViews.forEach {
            it.setImageResource(R.drawable.pin_selector)
        }
    }

    /**
     * Selects the first number pins and clears the rest. For example, 2 selects indexes 0 and 1
     * and clears 2 and 3. Zero or a negative value clears all of them, and 4 or more selects all
     * of them.
     */
    fun setActivePins(number: Int) {
        var i = 0
        while (i < pinViews.size) {
            pinViews[i].isSelected = i < number
            i++
        }
    }

}
