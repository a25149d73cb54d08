/*
 * Span that copies a DrawStyle onto the TextPaint each time text is drawn. Fill sets only the
 * paint style. Stroke also sets width, miter, join, cap and path effect, so a later Fill leaves
 * those stroke settings on the paint.
 */
package spans

import graphics.AndroidPathEffect
import graphics.StrokeCap
import graphics.StrokeJoin

import drawing.DrawStyle
import drawing.Fill
import drawing.Stroke

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

class StrokeStyleSpan(
    val style: DrawStyle
) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(paint: TextPaint?) {
        // A null paint is ignored.
        paint?.apply {
            // Inside apply, a bare "style" would resolve to the paint's style
            when (val style = this@StrokeStyleSpan.style) {
                Fill -> this.style = Paint.Style.FILL
                is Stroke -> {
                    this.style = Paint.Style.STROKE
                    strokeWidth = style.width
                    strokeMiter = style.miter
                    // Join 0 and any unknown value both map to MITER.
                    strokeJoin = when (style.join) {
                        0 -> Paint.Join.MITER
                        StrokeJoin.ROUND -> Paint.Join.ROUND
                        StrokeJoin.BEVEL -> Paint.Join.BEVEL
                        else -> Paint.Join.MITER
                    }
                    // Cap 0 and any unknown value both map to BUTT.
                    strokeCap = when (style.cap) {
                        0 -> Paint.Cap.BUTT
                        StrokeCap.ROUND -> Paint.Cap.ROUND
                        StrokeCap.SQUARE -> Paint.Cap.SQUARE
                        else -> Paint.Cap.BUTT
                    }
                    // A null pathEffect clears any path effect the paint already had.
                    pathEffect = (style.pathEffect as AndroidPathEffect?)?.nativePathEffect
                }
            }
        }
    }
}
