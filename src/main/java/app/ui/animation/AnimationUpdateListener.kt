/*
 * Applies each ValueAnimator tick to one target, chosen by an integer kind. The constructor fixes
 * both the target and the kind. On every update the listener casts target to the type for that
 * kind and pushes the animated value or fraction into it. Kinds 0 through 11 have their own
 * branches, and any other kind falls to the last branch. If target is the wrong type for its kind,
 * or animatedValue is not the expected Float or Int, the first update throws ClassCastException.
 */
package app.ui.animation

import android.animation.ValueAnimator
import androidx.drawerlayout.widget.DrawerLayout
import androidx.media3.ui.DefaultTimeBar
import com.privovik.alerts.databinding.ItemAlertNotificationBinding
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui.BookingChooseTimeCalendarWidget
import com.privovik.squireui.inputs.appearance.OutlineInputAppearance
import com.privovik.squireui.utils.toDimension
import com.privovik.squireui.widgets.SegmentedSwitcher
import com.privovik.squireui.widgets.UploadingProgressWidget
import com.google.android.material.internal.ClippableRoundedCornerLayout
import kotlin.math.roundToInt

class AnimationUpdateListener(
  private val target: Any,
  private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {

  override fun onAnimationUpdate(animation: ValueAnimator) {
    when (kind) {
      0 -> {
        val view = target as OutlineInputAppearance
        // The radius is a raw Float; toDimension converts it using the view's resources before it
        // reaches the drawable.
        val radius = animation.animatedValue as Float
        view.shapeDrawable.u(radius.toDimension(view.context.resources))
      }
      1 -> {
        val view = target as R9.c_2
        val fraction = animation.animatedValue as Float
        // Maps a fraction in 0..1 to alpha 0..255, truncating toward zero; for example, 0.5 gives
        // 127.
        val alpha = (fraction * 255).toInt()
        view.j.setAlpha(alpha)
        view.x = fraction
      }
      2 -> {
        val toggle = target as W5.u_2
        // A null V0 is treated as AUTOMATIC, so only an explicit ENABLED takes the invalidate
        // path.
        if ((toggle.V0 ?: W5.a_2.AUTOMATIC) == W5.a_2.ENABLED) {
          toggle.invalidateSelf()
        } else {
          toggle.A0?.s(toggle.Y.c())
        }
      }
      3 -> {
        val view = target as DefaultTimeBar
        view.S0 = animation.animatedValue as Float
        view.invalidate(view.n0)
      }
      4 -> {
        val adapterViewHolder = target as jb.b_2
        (adapterViewHolder.u as ItemAlertNotificationBinding).progressIndicator.setProgress(animation.animatedValue as Int)
      }
      5 -> {
        val view = target as BookingChooseTimeCalendarWidget
        val params = view.layoutParams
        params.height = animation.animatedValue as Int
        // The params are assigned back after the height changes so the view requests a new layout
        // for the new height.
        view.layoutParams = params
      }
      6 -> {
        val view = target as SegmentedSwitcher
        val progress = animation.animatedValue as Float
        val currentSelBounds = view.segments[view.selectedSegmentIndex].bounds
        val destSelBounds = view.segmentBoundsFor(view.height, currentSelBounds)
        // Shifts the indicator by progress times its remaining gap to the destination's left edge,
        // and the gap is measured again on each tick; for example, a gap of 100 at progress 0.3
        // moves it 30.
        view.indicatorRect.offset(
          ((destSelBounds.left - view.indicatorRect.left) * progress).roundToInt(),
          0
        )
        // offset already moved the right edge along with the left, so this step only adds the same
        // share of the width difference.
        view.indicatorRect.right += ((destSelBounds.width() - view.indicatorRect.width()) * progress).roundToInt()
        view.invalidate()
      }
      7 -> {
        UploadingProgressWidget.updateProgress(target as UploadingProgressWidget, animation)
      }
      8 -> {
        val view = target as ClippableRoundedCornerLayout
        val fraction = animation.animatedValue as Float
        view.a(view.left, view.top, view.right, view.bottom, fraction)
      }
      9 -> {
        val drawer = target as DrawerLayout
        val newScrim = Z1.c_2.f(
          0x99000000.toInt(), // 60% scrim
          L9.a_2.c(
            animation.animatedFraction,
            fa.b_2.a,
            0
          )
        )
        drawer.setScrimColor(newScrim)
      }
      10 -> {
        val progress = animation.animatedValue as Float
        val view = target as m.b_2
        // Skips the redraw when the stored progress already equals this tick's value.
        if (view.i != progress) {
          view.i = progress
          view.invalidateSelf()
        }
      }
      11 -> {
        val scale = animation.animatedValue as Float
        (target as ca.d_2).a(scale)
      }
      else -> {
        val view = target as com.google.android.material.textfield.d_2
        val alpha = animation.animatedValue as Float
        view.d.setAlpha(alpha)
      }
    }
  }
}
