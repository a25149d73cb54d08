package com.privovik.squireui.utils

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import com.google.android.material.color.MaterialColors
import com.google.android.material.textfield.TextInputLayout
import kotlin.math.roundToInt

/**
 * Shows the text, or hides the view when there is none.
 */
fun TextView.setTextOrHide(value: CharSequence?) {
    text = value
    isVisible = !value.isNullOrEmpty()
}

/**
 * The end icon of a TextInputLayout changes its height when it shows up on input; a minimum height
 * of the icon's size keeps the field from jumping.
 */
fun TextInputLayout.fixHeightChangeOnInput() {
    editText?.minHeight = resources.dpToPx(48)
}

/**
 * Density-independent pixels to whole pixels.
 */
fun Resources.dpToPx(dp: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), displayMetrics).roundToInt()

/**
 * The colour the theme gives the attribute.
 */
@ColorInt
fun Context.resolveColorAttr(@AttrRes attr: Int): Int = MaterialColors.getColor(this, attr, "resolveColorAttr")

@ColorInt
fun Context.resolveAttrColor(@AttrRes attr: Int): Int = resolveColorAttr(attr)

@ColorInt
fun Context.getThemeColor(@AttrRes attr: Int): Int = resolveColorAttr(attr)
