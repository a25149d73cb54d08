/*
 * Describes colors as parcelable values that become ARGB ints only once a Context is available. A
 * color can come from a theme attribute, a color resource or a fixed int, or it can be another
 * Color with its alpha replaced. AlphaColor wraps another Color, so resolving it recurses through
 * the wrapped value first.
 */
package com.privovik.resources

import android.content.Context
import android.os.Parcelable
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import annotations.TypeMarker
import com.google.android.material.color.MaterialColors
import kotlinx.parcelize.Parcelize
import kotlin.math.roundToInt

@Parcelize
sealed class Color : Parcelable {
    abstract fun resolve(context: Context): Int

    data class ThemeColor(
        @AttrRes val colorAttributeResId: Int
    ) : Color() {
        override fun resolve(context: Context): Int {
            return MaterialColors.getColor(context, colorAttributeResId, "ThemeColor")
        }
    }

    data class AlphaColor(
        val alpha: Float,
        val color: Color,
    ) : Color() {
        override fun resolve(context: Context): Int {
            val resolvedColor = color.resolve(context)
            // Alpha is a 0..1 fraction scaled to the 0..255 byte range. For example, 0.5 gives
            // 127.5, which rounds to 128.
            val alphaInt = (alpha * 255).roundToInt()
            // The wrapped color's own alpha is replaced outright, not multiplied.
            return ColorUtils.setAlphaComponent(resolvedColor, alphaInt)
        }
    }

    data class PlainColor(@ColorInt val colorInt: Int) : Color() {
        override fun resolve(context: Context) = colorInt
    }

    @TypeMarker
    data class ResColor(
        @ColorRes val colorResId: Int
    ) : Color() {
        override fun resolve(context: Context): Int {
            return ContextCompat.getColor(context, colorResId)
        }
    }

    companion object {
        val TRANSPARENT = PlainColor(0)
    }
}
