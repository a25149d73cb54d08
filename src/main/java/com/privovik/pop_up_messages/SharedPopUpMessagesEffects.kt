package com.privovik.pop_up_messages

import com.privovik.mvu.v2.Effekt
import com.privovik.pop_up_messages.data.PopUpMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

/**
 * Groups the pop-up effects that screens share. Each effect gets the PopUpMessagesHeadless inputs
 * or outputs from its Deps through a provider lambda, so one class works with any Deps type.
 */
class SharedPopUpMessagesEffects {

    /**
     * Subscribes to the Manager's approvals of messages of
     * [interestingMessageClass] and turns each approved message
     * into a Msg with [messageCreator].
     */
    class SubscribeToPopUpMessageShowingApproves<MessageClass : PopUpMessage, Deps : Any, Msg : Any>(
        interestingMessageClass: Class<out MessageClass>,
        messageCreator: (MessageClass) -> Msg,
        outputsProvider: (Deps) -> Flow<PopUpMessagesHeadless.Output>
    ) : Effekt<Deps, Msg> by Effekt.ofFlow(
        {  deps ->
            outputsProvider(deps)
                .filterIsInstance<PopUpMessagesHeadless.Output.MessageShowingRequestApproved>()
                .filter { interestingMessageClass.isInstance(it.message) }
                .mapNotNull { interestingMessageClass.cast(it.message) }
                .map { messageCreator.invoke(it) }
        }
    )

    /**
     * Subscribes to the Manager's denials of messages of
     * [interestingMessageClass] and turns each denied message
     * into a Msg with [messageCreator].
     */
    class SubscribeToPopUpMessageShowingDenied<MessageClass : PopUpMessage, Deps : Any, Msg : Any>(
        interestingMessageClass: Class<out MessageClass>,
        messageCreator: (MessageClass) -> Msg,
        outputsProvider: (Deps) -> Flow<PopUpMessagesHeadless.Output>
    ) : Effekt<Deps, Msg> by Effekt.ofFlow(
        {  deps ->
            outputsProvider(deps)
                .filterIsInstance<PopUpMessagesHeadless.Output.MessageShowingRequestDenied>()
                .filter { interestingMessageClass.isInstance(it.message) }
                .mapNotNull { interestingMessageClass.cast(it.message) }
                .map { messageCreator.invoke(it) }
        }
    )

    /**
     * Sends requests to the [PopUpMessagesHeadless] Manager.
     */

    /**
     * Notifies the Manager that the approved [message] is being shown.
     */
    class OnPopUpMessageShown<Deps: Any, Msg : Any>(
        val message: PopUpMessage,
        inputsProvider: (Deps) -> PopUpMessagesHeadless.Inputs
    ) : Effekt<Deps, Msg> by Effekt.ofAction(
        { deps ->
            val inputs = inputsProvider.invoke(deps)
            // emit suspends until the flow hands the input over, so the action does not finish until
            // the Manager side has received the notice. The same holds for every emit below.
            inputs.emit(
                PopUpMessagesHeadless.Input.NotifyApprovedMessageIsShowing(message)
            )
        }
    )

    /**
     * Sends a request for showing [message] to the Manager.
     *
     * [forceShowing] is passed along with the request and is false
     * by default.
     */

    class RequestPopUpShowing<Deps: Any, Msg : Any>(
        val message: PopUpMessage,
        forceShowing: Boolean = false,
        inputsProvider: (Deps) -> PopUpMessagesHeadless.Inputs
    ) : Effekt<Deps, Msg> by Effekt.ofAction(
        { deps ->
            val inputs = inputsProvider.invoke(deps)
            // forceShowing rides along with the message unchanged, and this effect never reads it.
            // What a forced request does is up to the Manager.
            inputs.emit(
                PopUpMessagesHeadless.Input.RequestShowingMessage(message, forceShowing)
            )
        }
    )

    /**
     * In those cases where the user dismisses the approved message,
     * you should notify the Manager that the message was dismissed.
     */
    class OnPopUpMessageDismissed<Deps: Any, Msg: Any>(
        val message: PopUpMessage,
        inputsProvider: (Deps) -> PopUpMessagesHeadless.Inputs
    ) : Effekt<Deps, Msg> by Effekt.ofAction(
        { deps ->
            val inputs = inputsProvider.invoke(deps)
            // The message passed here should be the same approved message the screen got from
            // SubscribeToPopUpMessageShowingApproves, so the Manager can match the dismissal to
            // what it approved.
            inputs.emit(PopUpMessagesHeadless.Input.NotifyShowingMessageDismissed(message))
        }
    )

    /**
     * Notifies the Manager that showing the approved [message]
     * was cancelled.
     */
    class OnPopUpMessageShowingCancelled<Deps: Any, Msg: Any>(
        val message: PopUpMessage,
        inputsProvider: (Deps) -> PopUpMessagesHeadless.Inputs
    ) : Effekt<Deps, Msg> by Effekt.ofAction(
        { deps ->
            val inputs = inputsProvider.invoke(deps)
            // This is for an approved message that was never shown, which is why it is separate
            // from a dismissal of a message already on screen.
            inputs.emit(
                PopUpMessagesHeadless.Input.NotifyApprovedMessageCancelled(message)
            )
        }
    )

    /**
     * Asks the Manager to reset its state.
     */
    class RequestResetPopUpsState<Deps : Any, Msg : Any>(
        inputsProvider: ((Deps) -> PopUpMessagesHeadless.Inputs)
    ) : Effekt<Deps, Msg> by Effekt.ofAction(
        { deps ->
            val inputs = inputsProvider.invoke(deps)
            // RequestResetState carries no message, so one reset covers the Manager's whole state
            // and not a single pop-up.
            inputs.emit(
                PopUpMessagesHeadless.Input.RequestResetState
            )
        }
    )
}
