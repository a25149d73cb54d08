package com.privovik.common.presentation.fragments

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
    }
}
