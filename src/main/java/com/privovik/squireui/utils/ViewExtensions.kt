package com.privovik.squireui.utils

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.core.view.isVisible
import com.google.android.material.color.MaterialColors
import com.google.android.material.textfield.TextInputLayout
import com.privovik.resources.Text
import kotlin.math.roundToInt

/**
 * Shows the text, or hides the view when there is none.
 */
fun TextView.setTextOrHide(value: CharSequence?) {
    text = value
    isVisible = !value.isNullOrEmpty()
}

fun TextView.setTextOrHide(value: Text?) = setTextOrHide(value?.render(context))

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

@ColorInt
fun Context.themeColor(@AttrRes attr: Int): Int = resolveColorAttr(attr)

/**
 * The style resource that the theme's text appearance attribute points at.
 */
fun Context.textAppearance(@AttrRes attr: Int): Int = resolveAttrResource(attr)

/**
 * The dimension in whole pixels.
 */
fun View.dimenPixels(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

/**
 * Shows the text.
 */
fun TextView.applyText(value: CharSequence?) {
    text = value
}

/**
 * Shows the text only when it differs from the one shown, so an unchanged label is not laid out again.
 */
fun TextView.updateText(value: CharSequence?) {
    if (text?.toString() != value?.toString()) text = value
}

/** Shows the text rendered with the view's context; null shows none. */
fun TextView.bindText(value: Text?) {
    text = value?.render(context)
}

/** Shows the text rendered with the view's context. */
fun TextView.setText(value: Text) {
    text = value.render(context)
}
