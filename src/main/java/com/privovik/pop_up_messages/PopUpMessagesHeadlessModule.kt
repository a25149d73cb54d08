package com.privovik.pop_up_messages

import toothpick.config.Module

/**
 * One Inputs and one Outputs for the whole app, shared by the pop-up queue and the features that
 * queue messages and wait for their turn.
 */
class PopUpMessagesHeadlessModule : Module() {
    init {
        bind(PopUpMessagesHeadless.Inputs::class.java).toInstance(PopUpMessagesHeadless.Inputs())
        bind(PopUpMessagesHeadless.Outputs::class.java).toInstance(PopUpMessagesHeadless.Outputs())
    }
}
