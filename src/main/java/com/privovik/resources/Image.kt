/*
 * Describes drawables as parcelable values that are built on demand from a Context. An image can
 * be a drawable resource, a solid fill from a Color, or another Image tinted with a Color.
 * TintedImage builds its inner Image first and then tints it, so images and colors nest
 * recursively.
 */
package com.privovik.resources

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize
import androidx.appcompat.content.res.AppCompatResources

@Parcelize
sealed class Image : Parcelable {
    abstract fun toDrawable(context: Context): Drawable

    /**
     * Gives the same result as toDrawable, so callers may use either name.
     */
    fun asDrawable(context: Context): Drawable = toDrawable(context)

    data class ResImage(
        @DrawableRes val resId: Int,
    ) : Image() {
        override fun toDrawable(context: Context): Drawable {
            // A missing resource throws here instead of returning null, so callers always receive
            // a Drawable.
            return AppCompatResources.getDrawable(context, resId) ?: throw IllegalArgumentException(
                "DrawableRes $resId not found"
            )
        }
    }

    data class ColorImage(
        val color: Color
    ) : Image() {
        override fun toDrawable(context: Context): Drawable {
            val colorInt = color.resolve(context)
            return ColorDrawable(colorInt)
        }
    }

    data class TintedImage(
        val tint: Color,
        val image: Image
    ) : Image() {
        override fun toDrawable(context: Context): Drawable {
            val drawable = image.toDrawable(context)
            val colorInt = tint.resolve(context)
            // Mutate so the tint does not leak into other users of the same drawable state.
            drawable.mutate().setTint(colorInt)
            return drawable
        }
    }
}
