/*
 * Draws a translucent mask over the whole view with a rounded square cut out of it, plus optional
 * rule-of-thirds guide lines inside the square. onMeasure works out the square's position and size
 * from the measured width and height, then rebuilds the path and guide coordinates. onDraw only
 * paints from those cached values. frameTop, frameBottom and frameSize are public so they can be
 * read after measurement.
 */
package com.privovik.take_photo.capture_photo

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.privovik.features.take_photo.R
import kotlin.jvm.JvmOverloads

class ViewFinderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val maskColor: Int = ContextCompat.getColor(context, R.color.spectre_95)
    private val guideColor: Int = ContextCompat.getColor(context, R.color.white_010)
    /**
     * CLEAR erases the mask pixels under the rounded square, and this is what makes the cut-out.
     */
    private val clearMode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    private val path: Path = Path()
    private val rect: RectF = RectF()
    private val showGuides: Boolean
    private val cornerRadii: FloatArray
    private val verticalGuides: FloatArray = FloatArray(2)
    private val horizontalGuides: FloatArray = FloatArray(2)

    var frameTop = 0F
    var frameBottom = 0F
    var frameSize = 0F

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.xfermode = null
        paint.color = maskColor
        // Alpha is set after color, so it replaces the color's own alpha.
        paint.alpha = 180
        paint.style = Paint.Style.FILL
        canvas.drawPaint(paint)
        paint.xfermode = clearMode
        paint.style = Paint.Style.FILL
        canvas.drawPath(path, paint)

        if (showGuides) {
            paint.xfermode = null
            paint.style = Paint.Style.STROKE
            paint.color = guideColor
            paint.strokeWidth = 0.5F
            canvas.drawLine(0F, horizontalGuides[0], frameSize, horizontalGuides[0], paint)
            canvas.drawLine(0F, horizontalGuides[1], frameSize, horizontalGuides[1], paint)
            canvas.drawLine(verticalGuides[0], frameTop, verticalGuides[0], frameBottom, paint)
            canvas.drawLine(verticalGuides[1], frameTop, verticalGuides[1], frameBottom, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The square is as wide as the view, and its top sits at a quarter of the leftover height.
        // For example, 1000×2000 gives frameTop 250 and frameBottom 1250.
        frameTop = (measuredHeight - measuredWidth) / 4F
        frameSize = measuredWidth.toFloat()
        frameBottom = frameTop + frameSize
        path.reset()
        rect.set(0f, frameTop, frameSize, frameTop + frameSize)
        path.addRoundRect(rect, cornerRadii, Path.Direction.CW)

        // The guides split the square into thirds. For a width of 900 they sit 300 and 600 from
        // the square's left edge and top.
        val thirdSize = measuredWidth / 3f
        val thirdPosition = frameTop + thirdSize
        horizontalGuides[0] = thirdPosition
        horizontalGuides[1] = thirdPosition + thirdSize
        verticalGuides[0] = thirdSize
        verticalGuides[1] = thirdSize + thirdSize
    }

    init {
        // The same radius is used for all four corners, given as x and y pairs.
        cornerRadii = FloatArray(8) { context.resources.getDimension(R.dimen.corners_radius) }
        val attributes =
            context.theme.obtainStyledAttributes(attrs, R.styleable.ViewFinderView, 0, 0)
        // Guides default to on when the attribute is absent, and the typed array is recycled even
        // if reading fails.
        showGuides = try {
            attributes.getBoolean(R.styleable.ViewFinderView_showGuides, true)
        } finally {
            attributes.recycle()
        }
        // The view draws into its own hardware layer, so the CLEAR pass erases only this view's
        // mask and leaves the square see-through to what lies beneath.
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }
}
