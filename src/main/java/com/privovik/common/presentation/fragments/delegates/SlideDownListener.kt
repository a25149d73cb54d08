/*
 * Animator listener that reacts only to an animation ending; other callbacks keep the adapter's
 * empty defaults.
 */
package com.privovik.common.presentation.fragments.delegates

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class SlideDownListener : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        throw NullPointerException()
    }
}
