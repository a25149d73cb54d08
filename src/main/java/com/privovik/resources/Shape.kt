package com.privovik.resources

import android.content.Context
import android.os.Parcelable
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import kotlinx.parcelize.Parcelize
import com.google.android.material.shape.AbsoluteCornerSize as CornerSize
import com.google.android.material.shape.ShapeAppearanceModel as ShapeAppearanceBuilder

@Parcelize
sealed class Shape : Parcelable {

    abstract fun apply(
        context: Context,
        shape: ShapeAppearanceBuilder?
    ): ShapeAppearanceBuilder

    /**
     * Both top corners share one size and both bottom corners share the other.
     */
    data class TopBottomCorners(
        @DimenRes val topSizeResId: Int,
        @DimenRes val bottomSizeResId: Int
    ) : Shape() {
        override fun apply(
            context: Context,
            shape: ShapeAppearanceBuilder?
        ): ShapeAppearanceBuilder {
            // getDimension returns pixels scaled for the display, e.g. 8dp at density 2.0 gives
            // 16f.
            @Dimension val topSizePx = context.resources.getDimension(topSizeResId)
            @Dimension val bottomSizePx = context.resources.getDimension(bottomSizeResId)
            val topSize = CornerSize(topSizePx)
            val bottomSize = CornerSize(bottomSizePx)
            // Starts from the given shape, which may be null, and overrides only the four corner
            // sizes.
            return (shape?.let { ShapeAppearanceBuilder.Builder(it) } ?: ShapeAppearanceBuilder.Builder()).apply {
                setTopLeftCornerSize(topSize)
                setTopRightCornerSize(topSize)
                setBottomLeftCornerSize(bottomSize)
                setBottomRightCornerSize(bottomSize)
            }
                .build()
        }
    }

    /**
     * All four corners use the same size from one dimension resource.
     */
    data class AllCorners(
        @DimenRes val sizeResId: Int
    ) : Shape() {
        override fun apply(
            context: Context,
            shape: ShapeAppearanceBuilder?
        ): ShapeAppearanceBuilder {
            @Dimension val sizePx = context.resources.getDimension(sizeResId)
            val size = CornerSize(sizePx)
            return (shape?.let { ShapeAppearanceBuilder.Builder(it) } ?: ShapeAppearanceBuilder.Builder()).apply {
                setTopLeftCornerSize(size)
                setTopRightCornerSize(size)
                setBottomLeftCornerSize(size)
                setBottomRightCornerSize(size)
            }
                .build()
        }
    }
}
