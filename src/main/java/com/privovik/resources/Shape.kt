/*
 * Describes corner shapes as parcelable values that set absolute corner sizes, read from dimension
 * resources, on a Material ShapeAppearanceModel. When a model is passed in, each variant copies it
 * into a builder, so the model's other settings are kept and only the four corner sizes are
 * replaced. When null is passed, a fresh default builder is used.
 */
package com.privovik.resources

import android.content.Context
import android.os.Parcelable
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import kotlinx.parcelize.Parcelize
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.ShapeAppearanceModel

@Parcelize
sealed class Shape : Parcelable {

    abstract fun apply(
        context: Context,
        shape: ShapeAppearanceModel?
    ): ShapeAppearanceModel

    data class TopBottomCorners(
        @DimenRes val topSizeResId: Int,
        @DimenRes val bottomSizeResId: Int
    ) : Shape() {
        override fun apply(
            context: Context,
            shape: ShapeAppearanceModel?
        ): ShapeAppearanceModel {
            // getDimension returns a float already scaled to pixels, so the corner sizes are
            // absolute pixels. For example, 8dp at density 2 gives 16px.
            @Dimension val topSizePx = context.resources.getDimension(topSizeResId)
            @Dimension val bottomSizePx = context.resources.getDimension(bottomSizeResId)
            val topSize = AbsoluteCornerSize(topSizePx)
            val bottomSize = AbsoluteCornerSize(bottomSizePx)
            return (shape?.let { ShapeAppearanceModel.Builder(it) } ?: ShapeAppearanceModel.Builder()).apply {
                setTopLeftCornerSize(topSize)
                setTopRightCornerSize(topSize)
                setBottomLeftCornerSize(bottomSize)
                setBottomRightCornerSize(bottomSize)
            }
                .build()
        }
    }

    data class AllCorners(
        @DimenRes val sizeResId: Int
    ) : Shape() {
        override fun apply(
            context: Context,
            shape: ShapeAppearanceModel?
        ): ShapeAppearanceModel {
            // A single size serves all four corners, unlike TopBottomCorners, which sets top and
            // bottom separately.
            @Dimension val sizePx = context.resources.getDimension(sizeResId)
            val size = AbsoluteCornerSize(sizePx)
            return (shape?.let { ShapeAppearanceModel.Builder(it) } ?: ShapeAppearanceModel.Builder()).apply {
                setTopLeftCornerSize(size)
                setTopRightCornerSize(size)
                setBottomLeftCornerSize(size)
                setBottomRightCornerSize(size)
            }
                .build()
        }
    }
}
