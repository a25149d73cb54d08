/*
 * Fades out and slides up every reminder step view after a 2 s delay, then shows step two.
 */
package com.privovik.squire.screens.home.appointments

class SmartReminderAnimateStepIn(private val view: SmartReminderView) : () -> Unit {

    override fun invoke() {
        val stepViews = view.stepViews
        stepViews.forEachIndexed { index, it ->
            val animation = it.animate()
                .alpha(0f)
                .translationY(-view.translationDistance)
                .setDuration(400L)
                .setStartDelay(2000L)
                .setInterpolator(view.interpolator)

            // Only the last view's animation shows step two; with an empty list step two is never
            // shown.
            if (index == stepViews.size - 1) {
                animation.withEndAction(SmartReminderAction(SmartReminderAction.SHOW_STEP_2, view))
            }

            animation.start()
        }
    }
}
