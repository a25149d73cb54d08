/*
 * Draws a row of up to three segments, each a tinted drawable or a text label, on a rounded
 * background, with a rounded indicator behind the selected segment. Segments come from styled
 * attributes 0 to 2 in init. onMeasure sums their widths with padding and margins, onSizeChanged
 * lays them out left to right and places the indicator, and onDraw paints over that layout.
 * Releasing a touch inside a segment's padded area selects it and starts a 200 ms slide of the
 * indicator. onSwitched runs only when that animation ends.
 */
package com.privovik.squireui.widgets

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.SoundEffectConstants
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.fullstory.FS
import com.privovik.squireui.R
import kotlin.math.roundToInt

/**
 * # Segmented switcher
 */
class SegmentedSwitcher @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  // default style attribute
  defStyle: Int = R.attr.segmentedSwitcherStyle
) : View(context, attrs, defStyle) {

  private val defaultHeight: Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, resources.displayMetrics).toInt()
  private val segmentPadding =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
  private val innerMargin: Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics).toInt()
  private val cornerRadius: Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt().toFloat()
  private val indicatorRadius: Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, resources.displayMetrics).toInt().toFloat()
  private val indicatorPaint: Paint
  private val backgroundPaint: Paint
  private val textPaint: Paint
  private val animator: ValueAnimator
  private val segments: List<Segment>
  private val textColor: Int
  private val selectedTextColor: Int
  /**
   * Changed only by touch handling. Every frame and layout indexes segments with it, so at least
   * one segment must resolve.
   */
  var selectedSegmentIndex: Int = DEFAULT_INDEX
    private set
  /**
   * Called from onAnimationEnd, so it runs after the indicator slide rather than at touch time.
   */
  var onSwitched: (index: Int) -> Unit = { }
  /**
   * Replaced on every animation frame and on each size change.
   */
  private var indicatorRect = Rect()

  init {
    val ta = context.obtainStyledAttributes(attrs, R.styleable.SegmentedSwitcher, defStyle, 0)

    // Attributes that resolve to neither a drawable nor a string drop out, and the rest keep
    // attribute order.
    segments = listOfNotNull(
      readSegment(ta, 0),
      readSegment(ta, 1),
      readSegment(ta, 2)
    )

    indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
      color = ta.getColor(5, Color.GRAY)
    }
    backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
      color = ta.getColor(6, Color.DKGRAY)
    }
    textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
      val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11f, resources.displayMetrics).toInt().toFloat()
      textSize = size
      typeface = Typeface.DEFAULT_BOLD
    }
    // Also the paint's initial colour, which onDraw restores after drawing the selected segment.
    textColor = ta.getColor(3, Color.BLACK).also { textPaint.color = it }
    selectedTextColor = ta.getColor(4, Color.WHITE)

    animator = ValueAnimator.ofFloat(0f, 1f)
      .setDuration(200L)
      .also {
        it.interpolator = AccelerateDecelerateInterpolator()
        // Each frame moves left and right by a fraction of the distance still remaining from the
        // current rect, not from the start. For example, left 10 with target 110 at fraction 0.5
        // gives 60, then fraction 0.8 gives 100. Fraction 1 lands exactly on the target, while top
        // and bottom jump to it at once.
        it.addUpdateListener { animation ->
          // moves the indicator towards the selected segment
          val fraction = animation.animatedValue as Float
          val target = segmentBoundsFor(height, segments[selectedSegmentIndex].bounds)
          indicatorRect = Rect(
            indicatorRect.left + ((target.left - indicatorRect.left) * fraction).roundToInt(),
            target.top,
            indicatorRect.right + ((target.right - indicatorRect.right) * fraction).roundToInt(),
            target.bottom
          )
          invalidate()
        }
        it.addListener(object : Animator.AnimatorListener {

          override fun onAnimationRepeat(p0: Animator) { }

          override fun onAnimationEnd(p0: Animator) = onSwitched(selectedSegmentIndex)

          override fun onAnimationCancel(p0: Animator) { }

          override fun onAnimationStart(p0: Animator) { }
        })
      }

    // Every attribute read, including readSegment, must happen before this recycle.
    ta.recycle()
  }

  /**
   * Widens a segment by segmentPadding on each side and spans the height minus innerMargin. For
   * example, bounds 18..58 at height 32 with padding 16 and margin 2 gives (2, 2, 74, 30).
   */
  private fun segmentBoundsFor(height: Int, r: Rect): Rect =
    Rect(r.left - segmentPadding, innerMargin, r.right + segmentPadding, height - innerMargin)

  override fun onDraw(canvas: Canvas) {
    val w = width.toFloat()
    val h = height.toFloat()
    canvas.drawRoundRect(0f, 0f, w, h, cornerRadius, cornerRadius, backgroundPaint)
    // Every segment is drawn in textColor first. The indicator then covers the selected one, which
    // is redrawn on top in selectedTextColor.
    segments.forEach { segment ->
      segment.draw(canvas, textPaint)
    }
    canvas.drawRoundRect(
      RectF(indicatorRect),
      indicatorRadius,
      indicatorRadius,
      indicatorPaint
    )
    textPaint.color = selectedTextColor
    segments[selectedSegmentIndex].draw(canvas, textPaint)
    textPaint.color = textColor
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // The measure specs are ignored. Width is the content plus padding on both sides of each
    // segment plus n+1 margins, so segments 40 and 24 with padding 16 and margin 2 give 64 + 64 +
    // 6 = 134.
    val w = segments.map { it.measureWidth(textPaint).toFloat() }.sum()
    val totalWidth = w +
      (segmentPadding * 2.0f * segments.size) +
      innerMargin * (segments.size + 1)

    setMeasuredDimension(
      totalWidth.roundToInt(),
      defaultHeight
    )
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)

    // The accumulator is the right edge of the previous padded segment. The first x is 0 + 2 + 16
    // = 18, and a width of 40 gives 74, so the second x is 92, matching onMeasure's total.
    segments.fold(0) { acc, seg ->
      val x = acc + innerMargin + segmentPadding
      seg.layout(x, h, textPaint)
      return@fold x + seg.bounds.width() + segmentPadding
    }

    // Snaps the indicator to the selection with no animation.
    indicatorRect = segmentBoundsFor(h, segments[selectedSegmentIndex].bounds)
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent): Boolean {
    val accept = true
    val ignore = false
    // Every action other than ACTION_UP returns true, so the view keeps receiving the gesture
    // until the release.
    return when (event.action) {
      MotionEvent.ACTION_UP -> {
        // Hit-tests the same padded rects the indicator uses, and the first match wins. Touches in
        // the margins give -1.
        val index = segments.indexOfFirst {
          segmentBoundsFor(height, it.bounds)
            .contains(
              event.x.roundToInt(),
              event.y.roundToInt()
            )
        }
        if (index != -1) {
          // Set before starting so that the update listener targets the new segment.
          selectedSegmentIndex = index
          animator.start()
          playSoundEffect(SoundEffectConstants.CLICK)
          performClick()
          accept
        } else {
          ignore
        }
      }
      else -> accept
    }
  }

  /**
   * layout overwrites bounds in place, and draw positions the segment from it.
   */
  abstract class Segment(val bounds: Rect) {

    abstract fun draw(canvas: Canvas, p: Paint)

    abstract fun measureWidth(p: Paint): Int

    abstract fun layout(left: Int, h: Int, p: Paint)

    /**
     * draw never calls setBounds, so placement relies on the Rect from drawable.bounds that layout
     * edits.
     */
    class Icon(private val drawable: Drawable) : Segment(drawable.bounds) {

      override fun draw(canvas: Canvas, p: Paint) {
        // The tint follows the paint so icons switch between text and selected colours like
        // labels.
        drawable.setTint(p.color)
        drawable.draw(canvas)
      }

      override fun measureWidth(p: Paint): Int = drawable.intrinsicWidth

      override fun layout(left: Int, h: Int, p: Paint) {
        bounds.left = left
        // Centred with integer division, so height 32 and intrinsic 17 give 8..24.
        bounds.top = h / 2 - drawable.intrinsicHeight / 2
        bounds.right = left + measureWidth(p)
        bounds.bottom = h / 2 + drawable.intrinsicHeight / 2
      }
    }

    class Text(private val text: String) : Segment(Rect()) {

      override fun draw(canvas: Canvas, p: Paint) {
        val x = bounds.left.toFloat()
        // The baseline sits half the font descent above the laid-out bottom.
        val y = bounds.bottom - p.fontMetrics.descent / 2
        canvas.drawText(text, x, y, p)
      }

      override fun measureWidth(p: Paint): Int = p.measureText(text).roundToInt()

      override fun layout(left: Int, h: Int, p: Paint) {
        val y = (h / 2).toFloat()
        bounds.left = left
        // A box textSize tall, centred at half the view height.
        bounds.top = (y - p.textSize / 2).roundToInt()
        bounds.right = left + measureWidth(p)
        bounds.bottom = (y + p.textSize / 2).roundToInt()
      }
    }
  }

  companion object {

    const val DEFAULT_INDEX = 0

    /**
     * Tries a drawable first and falls back to the string when the resource isn't found. Returns
     * null when neither is present.
     */
    fun readSegment(ta: TypedArray, index: Int): Segment? = try {
      ta.drawableOf(index)?.let { Segment.Icon(it) }
    } catch (ignore: Resources.NotFoundException) {
      ta.getString(index)?.let { Segment.Text(it) }
    }

    /**
     * Chooses the loader by the receiver's runtime type, and a plain TypedArray uses getDrawable.
     */
    private fun TypedArray.drawableOf(index: Int): Drawable? = when (val regard: Any = this) {
      is Context -> FS.Resources_getDrawable(regard, index)
      is Resources -> FS.Resources_getDrawable(regard, index)
      else -> getDrawable(index)
    }
  }
}
