package com.privovik.squire.screens.home.appointments

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import com.privovik.squire.databinding.ViewSmartReminderBinding

/**
 * The reminder card of the home screen: step 1 plays the first step's animation, which then fades
 * out and leaves step 2, the message, shown until the reminder finishes.
 */
class SmartReminderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    enum class State { IDLE, ANIMATING, FINISHED }

    enum class Step { STEP_1, STEP_2 }

    val binding = ViewSmartReminderBinding.inflate(LayoutInflater.from(context), this, true)

    val interpolator = AccelerateDecelerateInterpolator()

    /** The views of step 1, faded out before step 2 shows. */
    val stepViews: List<View> get() = listOf(binding.firstStep)

    val translationDistance: Float get() = resources.displayMetrics.density * 16

    var state = State.IDLE

    fun setMessageText(text: String) {
        binding.message.text = text
    }

    /** Runs the steps once; a reminder that is animating or finished stays as it is. */
    fun animateIn() {
        if (state != State.IDLE) return
        state = State.ANIMATING
        post(SmartReminderAction(SmartReminderAction.FADE_IN_FIRST_STEP, this))
    }

    fun animateOut() {
        animate().alpha(0f).setDuration(400L).setInterpolator(interpolator).start()
    }

    fun showStep(step: Step) {
        when (step) {
            Step.STEP_1 -> binding.firstStep.alpha = 1f
            Step.STEP_2 -> binding.message.animate()
                .alpha(1f)
                .setDuration(400L)
                .setInterpolator(interpolator)
                .withEndAction(SmartReminderAction(SmartReminderAction.FINISH, this))
                .start()
        }
    }

    /** Back to the state before animateIn, with every step hidden. */
    fun reset() {
        (stepViews + binding.message + this).forEach { it.animate().cancel() }
        stepViews.forEach {
            it.alpha = 0f
            it.translationY = 0f
        }
        binding.message.alpha = 0f
        alpha = 1f
        state = State.IDLE
    }
}
