/*
 * Animator listener that reacts only to an animation starting; other callbacks keep the adapter's
 * empty defaults.
 */
package com.privovik.common.presentation.fragments.delegates

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class SlideUpListener : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        throw NullPointerException()
    }
}
