/*
 * Animator listener that may hide a view when a translation animation on it ends.
 */
package com.privovik.squire.screens.booking_flow_v3.agreement_prompts

import android.animation.Animator
import android.view.View

class TranslationEndListener(val translation: Float, val view: View) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // A nonzero target sets the view to GONE, while a target of 0 leaves its visibility
        // unchanged. A cancelled animation does not hide the view.
        if (translation != 0f) {
            view.visibility = View.GONE
        }
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
