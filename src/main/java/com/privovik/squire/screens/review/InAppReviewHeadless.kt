package com.privovik.squire.screens.review

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The in-app review feature that runs beside the screens and hears when its pop-ups close.
 */
object InAppReviewHeadless {

    sealed class Input {
        /** The review prompt, or Google Play's review, has closed. */
        object InAppReviewPopUpDismissed : Input()
    }

    /**
     * One for the whole app. [send] never suspends, so that effects written in Java can send; an
     * input that finds no collector is dropped.
     */
    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow(extraBufferCapacity = 1) {

        fun send(input: Input) {
            tryEmit(input)
        }
    }
}
