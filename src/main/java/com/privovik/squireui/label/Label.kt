/*
 * Describes a parcelable text tag that can be styled onto any TextView. Solid fills a rounded
 * background with the color and shows the text as given. Stroke leaves the fill transparent, draws
 * a thin outline in the color and passes the same color into Text.ColoredText for the text. Both
 * take their corner radius from a dimension resource.
 */
package com.privovik.squireui.label

import android.content.res.ColorStateList
import android.os.Parcelable
import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.DimenRes
import com.privovik.resources.Color
import com.privovik.resources.Text
import com.privovik.squireui.R
import kotlinx.parcelize.Parcelize
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

sealed class Label : Parcelable {

    @Parcelize
    data class Solid(
        val text: Text,
        val color: Color,
        @DimenRes val radiusRes: Int = R.dimen.gap_12
    ) : Label()

    @Parcelize
    data class Stroke(
        val text: Text,
        val color: Color,
        @DimenRes val radiusRes: Int = R.dimen.gap_12
    ) : Label()

    /**
     * Replaces the view's background and text on every call, so reapplying to a reused view leaves
     * no background or text from an earlier label.
     */
    fun applyTo(view: TextView) {
        when (this) {
            is Solid -> {
                view.background = MaterialShapeDrawable(
                    ShapeAppearanceModel().withCornerSize(view.resources.getDimension(radiusRes))
                ).apply {
                    fillColor = (ColorStateList.valueOf(color.resolve(view.context)))
                }
                view.text = text.render(view.context)
            }
            is Stroke -> {
                view.background = MaterialShapeDrawable(
                    ShapeAppearanceModel().withCornerSize(view.resources.getDimension(radiusRes))
                ).apply {
                    fillColor = (ColorStateList.valueOf(android.graphics.Color.TRANSPARENT))

                    // The 1 dp width is cut to whole pixels, e.g. 2.625 px on a 2.625 density
                    // screen becomes 2.
                    strokeWidth = (
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            1f,
                            view.resources.displayMetrics
                        ).toInt().toFloat()
                    )
                    strokeColor = ColorStateList.valueOf(color.resolve(view.context))
                }
                view.text = Text.ColoredText(color, text).render(view.context)
            }
        }
    }
}
