package com.privovik.common.presentation.fragments

import android.transition.Fade
import android.transition.Slide
import android.view.Gravity

/**
 * The four transitions a fragment is given when it is shown; each may be null for none.
 */
class FragmentTransition(
    val enterTransition: Any? = null,
    val exitTransition: Any? = null,
    val reenterTransition: Any? = null,
    val returnTransition: Any? = null
) {
    companion object {
        /**
         * Length of a screen transition, in milliseconds.
         */
        const val DURATION = 300L

        /** A screen with a back button: it slides in from the end and back out to it. */
        fun forBackButton() = FragmentTransition(
            enterTransition = slide(Gravity.END),
            exitTransition = slide(Gravity.START),
            reenterTransition = slide(Gravity.START),
            returnTransition = slide(Gravity.END)
        )

        /** A screen with a cross button: it rises from the bottom over a fading screen. */
        fun forCrossButton() = FragmentTransition(
            enterTransition = slide(Gravity.BOTTOM),
            exitTransition = Fade().setDuration(DURATION),
            reenterTransition = Fade().setDuration(DURATION),
            returnTransition = slide(Gravity.BOTTOM)
        )

        private fun slide(edge: Int) = Slide(edge).setDuration(DURATION)
    }
}
