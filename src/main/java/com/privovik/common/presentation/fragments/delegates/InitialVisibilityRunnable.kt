/*
 * Shifts the view down by its current height, then sets it GONE.
 */
package com.privovik.common.presentation.fragments.delegates

import android.view.View

class InitialVisibilityRunnable(val view: View) : Runnable {
    override fun run() {
        view.run {
            translationY = height.toFloat()
            visibility = View.GONE
        }
    }
}
