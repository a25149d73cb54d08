/*
 * Runs one step of the smart reminder animation, chosen by an integer action code, so steps can be
 * posted or chained as animation start and end actions. Fading in the first step starts its appear
 * animation as the fade begins and runs SmartReminderAnimateStepIn when it ends, which later shows
 * step two.
 */
package com.privovik.squire.screens.home.appointments

class SmartReminderAction(private val action: Int, private val target: Any) : Runnable {
    override fun run() {
        // The target is cast for each action, so a code paired with the wrong target type throws
        // ClassCastException.
        when (action) {
            FINISH -> (target as SmartReminderView).state = SmartReminderView.State.FINISHED

            SHOW_STEP_2 -> (target as SmartReminderView).showStep(SmartReminderView.Step.STEP_2)

            APPEAR_ANIMATION -> (target as SmartReminderView).binding.firstStep.playAnimation()

            FADE_IN_FIRST_STEP -> {
                val view = target as SmartReminderView

                val callback = SmartReminderAnimateStepIn(view)

                view.binding.firstStep.animate()
                    .alpha(1f)
                    .setDuration(400L)
                    .setInterpolator(view.interpolator)
                    .setStartDelay(100L)
                    .withStartAction(SmartReminderAction(APPEAR_ANIMATION, view))
                    .withEndAction(SmartReminderAction(INVOKE_CALLBACK, callback))
                    .start()
            }

            // INVOKE_CALLBACK and any other value run the target as a callback
            else -> (target as Function0<*>).invoke()
        }
    }

    companion object {
        const val FADE_IN_FIRST_STEP = 0
        const val SHOW_STEP_2 = 1
        const val FINISH = 2
        const val APPEAR_ANIMATION = 3
        const val INVOKE_CALLBACK = 4
    }
}
