/*
 * Runs several unrelated view animations through one ValueAnimator listener class, with the id
 * given at construction choosing the branch. Target and data hold the objects that branch casts
 * to, so a wrong id for their types ends in a ClassCastException on the first frame.
 */
package app.ui3

import C0.o_2
import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewPropertyAnimator
import com.privovik.splash.Splash
import com.privovik.splash.SplashFragment
import com.privovik.squireui.widgets.SelectCountryWidget
import com.privovik.squireui.widgets.SelectItemWidget
import com.google.android.material.appbar.AppBarLayout
import support.d_2
import k.B_2
import la.h_2

// The id selects which of the shared animation updates this listener performs.
class AnimatorUpdateHandler(
    private val target: Any?,
    private val id: Int,
    private val data: Any?,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (id) {
            0 -> {
                val appBarLayout = target as AppBarLayout
                // The animated float goes to the h_2 passed as data and, when the app bar's I0
                // drawable is also an h_2, to that drawable as well.
                val value = animation.animatedValue as Float
                (data as h_2).m(value)
                val drawable: Drawable? = appBarLayout.I0
                if (drawable is h_2)
                    drawable.m(value)
                val iterator = appBarLayout.E0.iterator()
                if (iterator.hasNext())
                    throw o_2.b(iterator)
            }

            1 -> {
                val splashFragment = target as SplashFragment
                val propertyAnimator = data as ViewPropertyAnimator
                val fraction = animation.animatedValue as Float
                // Past 95% of the reveal the splash is reported, and clearing the listener keeps
                // later frames from dispatching it again.
                if (fraction > 0.95f) {
                    splashFragment.dispatch(Splash.Msg.OnSplashRevealed)
                    propertyAnimator.setUpdateListener(null)
                }
            }

            2 -> {
                val view = data as SelectCountryWidget
                // The height is read from the animator held as target, not from the animation
                // argument.
                val height = (target as ValueAnimator).animatedValue as Int
                val layoutParams = view.layoutParams
                layoutParams.height = height
                // Assigning the params back is what makes the view lay out again at the new
                // height.
                view.layoutParams = layoutParams
            }

            3 -> {
                val view = data as SelectItemWidget
                val height = (target as ValueAnimator).animatedValue as Int
                val layoutParams = view.layoutParams
                layoutParams.height = height
                view.layoutParams = layoutParams
            }

            else -> {
                (((target as d_2).Y as B_2)
                    .d.parent as View)
                    .invalidate()
            }
        }
    }
}
