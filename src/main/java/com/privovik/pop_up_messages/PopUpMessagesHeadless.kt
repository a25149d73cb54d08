/*
 * Arbitrates pop-up messages so that at most one is approved or on screen at a time, and queues
 * the rest in request order. Callers emit Inputs into a shared flow, and SubscribeToInputs turns
 * each one into Msg.InputReceived. The pure update function maps the current State and a Msg to a
 * next State plus a set of effects. Those effects send approval or denial Outputs on a second
 * shared flow and arm a timer that feeds Msg.ResetApprovedMessage back into update if an approved
 * message is not reported as showing in time. Lifecycle notifications are matched by instance
 * identity, so they act only on the exact message object the state holds.
 */
package com.privovik.pop_up_messages

import android.os.Parcelable
import com.privovik.common.utils.AssertionException
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.pop_up_messages.data.PopUpMessage
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize
import timber.log.Timber

/**
 * Headless queue that decides which pop-up message may be shown, one at a time.
 *
 * === States ===
 * - Idle
 * - ApprovingMessage(...)
 * - ShowingMessage(...)
 *
 *
 */
object PopUpMessagesHeadless {

    // ------------------------
    // ---- State
    // ------------------------

    sealed class State : Parcelable {

        /**
         * Queue is empty, ready to consume next event
         *
         */
        @Parcelize
        data object Idle : State()

        /**
         * The message has been approved and its output sent, but the caller has not yet reported
         * it as showing. pendingMessages holds later requests in arrival order, with the head next
         * in line. The state is left through a showing notification, a cancel, the no-response
         * timer, a forced request or a reset.
         */
        @Parcelize
        data class ApprovingMessage(
            val message: PopUpMessage,
            val pendingMessages: List<PopUpMessage>
        ) : State()

        /**
         * The message is confirmed on screen. Its pendingMessages carry over from
         * ApprovingMessage, and the head is approved once this exact instance is dismissed.
         */
        @Parcelize
        data class ShowingMessage(
            val message: PopUpMessage,
            val pendingMessages: List<PopUpMessage>
        ) : State()

    }

    // ------------------------
    // ---- Messages
    // ------------------------

    sealed class Msg {
        /**
         * Wraps every external Input so that update handles it in the same place as the internally
         * produced timer message.
         */
        data class InputReceived(val input: Input) : Msg()

        /**
         * Only the ResetApprovedMessageIfNoResponse effect produces this message. It carries the
         * approved instance so update can tell whether the timer is stale.
         */
        data class ResetApprovedMessage(val message: PopUpMessage) : Msg()
    }

    // ------------------------
    // ---- Inputs
    // ------------------------

    sealed class Input {
        /**
         * With forceShowing set, update denies every pending request and then either takes the
         * current slot or becomes the only queued message, depending on the current message's
         * class.
         */
        data class RequestShowingMessage(val message: PopUpMessage, val forceShowing: Boolean = false) : Input()
        /**
         * Moves to Idle and denies pending requests, but sends nothing for the message that is
         * currently approved or showing.
         */
        data object RequestResetState : Input()

        /**
         * Accepted only while ApprovingMessage holds this same instance; otherwise it is logged as
         * an assertion and ignored.
         */
        data class NotifyApprovedMessageIsShowing(val message: PopUpMessage) : Input()
        /**
         * Has the same effect as the no-response timer: the next pending message, if there is one,
         * is approved.
         */
        data class NotifyApprovedMessageCancelled(val message: PopUpMessage) : Input()

        /**
         * Accepted only while ShowingMessage holds this same instance.
         */
        data class NotifyShowingMessageDismissed(val message: PopUpMessage) : Input()
    }

    /**
     * MutableSharedFlow() with default arguments has no replay and no buffer. So emit suspends
     * until collectors take the value, and inputs emitted while nothing collects are dropped.
     */
    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow()

    // ------------------------
    // ---- Outputs
    // ------------------------

    sealed class Output {
        /**
         * Tells the requester it may show the message now. Update then expects a showing or cancel
         * notification for that instance.
         */
        data class MessageShowingRequestApproved(val message: PopUpMessage) : Output()
        /**
         * Sent for a request that a forced request or a reset removed from the queue. It is never
         * sent for the message currently approved or showing.
         */
        data class MessageShowingRequestDenied(val message: PopUpMessage) : Output()
    }

    /**
     * Uses the same default shared flow as Inputs: outputs emitted with no collector are lost, and
     * emitting suspends the SendOutput effect until the collectors receive the value.
     */
    class Outputs : MutableSharedFlow<Output> by MutableSharedFlow()

    // ------------------------
    // ---- Deps
    // ------------------------

    class Deps @Inject constructor(
            val inputs: Inputs,
            val outputs: Outputs
    )


    // ------------------------
    // ---- Effects
    // ------------------------

    class Effects {

        /**
         * Maps every Input on the shared flow to Msg.InputReceived. Inputs emitted before this
         * starts collecting never reach update.
         */
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt({ deps ->
            deps.inputs.map { Msg.InputReceived(it) }
        })

        /**
         * Being a data class, two SendOutput effects with equal outputs compare equal and collapse
         * into one entry of an effect set.
         */
        data class SendOutput(
                val output: Output
        ) : Effekt<Deps, Msg> by Effekt({ deps ->
            deps.outputs.emit(output)
        })


        /**
         * The default wait is 5000 ms for ordinary approvals; forced approvals pass 15000.
         */
        data class ResetApprovedMessageIfNoResponse(
                val message: PopUpMessage,
                val delay: Long = 5000
        ) : Effekt<Deps, Msg> by Effekt({
            // If the surrounding coroutine is cancelled during the wait, the reset message is
            // never produced.
            kotlinx.coroutines.delay(delay)
            // handleApprovedMessageCancelled checks this message by identity. So a timer armed for
            // a message that has since been shown, cancelled or replaced leaves the state
            // unchanged.
            Msg.ResetApprovedMessage(message)
        })

    }

    // ------------------------
    // ---- Update
    // ------------------------

    fun update(
            msg: Msg,
            state: State
    ): Upd<State, Msg, Deps> {
        // Every branch returns an Upd. The state is never mutated: update returns either a new
        // State or the same instance, together with the effects to run.
        when (msg) {
            is Msg.InputReceived -> {
                val input = msg.input
                when (input) {
                    // 1. A module has requested to show a message
                    is Input.RequestShowingMessage -> {
                        val message = input.message
                        // Example: in ApprovingMessage(A, [B, C]), a forced D of a different class
                        // leads to ApprovingMessage(A, [D]) with B and C denied. If D has A's
                        // class, the result is ApprovingMessage(D, []), with D approved and B and
                        // C denied.
                        if (input.forceShowing) {
                            // Deny all pending requests, except the 'forceShowing' message
                            val deniedEffects: Set<Effekt<Deps, Msg>> = denyPendingMessages(state)

                            Timber.i("New msg showing request with forceShowing flag, we are ${state::class.java.simpleName}, cancelling ${deniedEffects.size} pending msgs, approving new msg: $message")
                            // Approve the 'forceShowing' message
                            when (state) {
                                is State.Idle -> {
                                    // Change state to ApprovingMessage(forcedMessage)
                                    val nextState = State.ApprovingMessage(message, emptyList())
                                    // Idle has nothing pending, so deniedEffects is empty and is
                                    // left out. The forced message gets the longer 15000 ms
                                    // window.
                                    val effects = setOf(
                                            Effects.SendOutput(Output.MessageShowingRequestApproved(message)),
                                            Effects.ResetApprovedMessageIfNoResponse(message, 15000)
                                    )
                                    return Upd(nextState, effects)
                                }
                                is State.ApprovingMessage -> {
                                    // Compares runtime classes, not equality, so a forced message
                                    // of the same PopUpMessage subclass replaces the current one
                                    // outright. The replaced message gets no output, and its old
                                    // timer later finds a different instance and does nothing.
                                    if (state.message::class.java == message::class.java) {
                                        // Change state to ApprovingMessage(forcedMessage)
                                        val nextState = State.ApprovingMessage(message, emptyList())
                                        val effects: Set<Effekt<Deps, Msg>> = setOf(
                                                Effects.SendOutput(Output.MessageShowingRequestApproved(message)),
                                                Effects.ResetApprovedMessageIfNoResponse(message, 15000)
                                        ) + deniedEffects
                                        return Upd(nextState, effects)
                                    } else {

                                        // Keep approving the current message, the forced message becomes the only pending one
                                        val nextState = state.copy(pendingMessages = listOf(message))
                                        // The current message keeps its slot and its running
                                        // timer; only the pending requests are denied.
                                        val effects = deniedEffects
                                        return Upd(nextState, effects)
                                    }
                                }
                                is State.ShowingMessage -> {
                                    // The same class rule applies while a message is showing. The
                                    // state goes back to ApprovingMessage for the forced message,
                                    // and the message on screen gets no output here. A later
                                    // dismissal of that message fails the identity check and is
                                    // only logged.
                                    if (state.message::class.java == message::class.java) {
                                        // Change state to ApprovingMessage(forcedMessage)
                                        val nextState = State.ApprovingMessage(message, emptyList())
                                        val effects: Set<Effekt<Deps, Msg>> = setOf(
                                                Effects.SendOutput(Output.MessageShowingRequestApproved(message)),
                                                Effects.ResetApprovedMessageIfNoResponse(message, 15000)
                                        ) + deniedEffects
                                        return Upd(nextState, effects)
                                    } else {

                                        // Keep showing the current message, the forced message becomes the only pending one
                                        val nextState = state.copy(pendingMessages = listOf(message))
                                        // The forced message waits, as the only queued entry,
                                        // until the showing message is dismissed.
                                        val effects = deniedEffects
                                        return Upd(nextState, effects)
                                    }
                                }
                            }

                        } else {
                            // Add the new message to queue
                            when (state) {
                                is State.Idle -> {
                                    Timber.i("New msg requested (no forceShowing), we are State.Idle, approving it: $message")
                                    // Change state to ApprovingMessage(message)
                                    val nextState = State.ApprovingMessage(message, emptyList())
                                    // A non-forced approval gets the default 5000 ms timer.
                                    val effects = setOf(
                                            Effects.SendOutput(Output.MessageShowingRequestApproved(message)),
                                            Effects.ResetApprovedMessageIfNoResponse(message)
                                    )
                                    return Upd(nextState, effects)
                                }
                                is State.ApprovingMessage -> {
                                    Timber.i("New msg requested (no forceShowing), we are ApprovingMessage with (${state.message}), adding it to the queue: $message")
                                    // Change state to ApprovingMessage(state.pendingMessages.conc(message))
                                    val nextState = state.copy(pendingMessages = state.pendingMessages + message)
                                    // Queued with no output, so the requester hears nothing until
                                    // a later dismissal, cancel or timeout approves it, or a
                                    // forced request or reset denies it. The same instance can be
                                    // queued more than once.
                                    val effects = emptySet<Effekt<Deps, Msg>>()
                                    return Upd(nextState, effects)
                                }
                                is State.ShowingMessage -> {
                                    Timber.i("New msg requested (no forceShowing), we are ShowingMessage with (${state.message}), adding it to the queue: $message")
                                    // Change state to ShowingMessage(state.pendingMessages.conc(message))
                                    val nextState = state.copy(pendingMessages = state.pendingMessages + message)
                                    // Appending keeps arrival order while the current message
                                    // stays on screen.
                                    val effects = emptySet<Effekt<Deps, Msg>>()
                                    return Upd(nextState, effects)
                                }
                            }
                        }
                    }
                    // 2. A module is asking to reset the state
                    is Input.RequestResetState -> {
                        when (state) {
                            is State.Idle -> {
                                Timber.i("New reset request, we are State.Idle, nothing to do")
                                // Returns the same Idle object with no effects.
                                return Upd(state, setOf())
                            }
                            is State.ApprovingMessage -> {
                                val deniedEffects: Set<Effekt<Deps, Msg>> = denyPendingMessages(state)
                                Timber.i("New reset request, we are State.ApprovingMessage, moving to State.Idle, cancelling ${deniedEffects.size} pending msgs")
                                // Change state to Idle
                                val nextState = State.Idle
                                // Only the pending messages get denials. The approved message's
                                // timer later finds Idle and does nothing.
                                return Upd(nextState, deniedEffects)

                            }
                            is State.ShowingMessage -> {
                                val deniedEffects: Set<Effekt<Deps, Msg>> = denyPendingMessages(state)
                                Timber.i("New cancel queue request, we are State.ShowingMessage, moving to State.Idle, cancelling ${deniedEffects.size} pending msgs")
                                // Change state to Idle
                                val nextState = State.Idle
                                // The showing message gets no output. A later dismissal of it
                                // finds Idle and is logged as an assertion.
                                return Upd(nextState, deniedEffects)

                            }
                        }
                    }
                    // 3. Our last approved message has been cancelled
                    is Input.NotifyApprovedMessageCancelled -> {
                        // false marks a caller notification, so cancelling a message the state
                        // does not hold is logged as a warning.
                        return handleApprovedMessageCancelled(state, input.message, false)
                    }
                    // 4. Our last showing message request approved has confirmed that the msg is in the process of being shown
                    is Input.NotifyApprovedMessageIsShowing -> {
                        // Transition the state of the message to "Showing in screen"
                        val shownMessage = input.message
                        Timber.i("Notified of: approved msg being shown: $shownMessage")
                        // Uses identity (===), not equality, so an equal copy of the approved
                        // message does not count. A repeated notification arriving in
                        // ShowingMessage is logged as an error.
                        if (state is State.ApprovingMessage && state.message === shownMessage) {
                            // Change state to ShowingMessage(state.message)
                            val nextState = State.ShowingMessage(shownMessage, state.pendingMessages)
                            return Upd(nextState, setOf())
                        } else {
                            // Log error. This situation would indicate a bug, Msg was shown in incorrect state
                            val msg = "Msg $shownMessage was shown but we are in an incorrect state: $state)"
                            Timber.e(AssertionException(msg))
                            // State and effects stay unchanged, so a misplaced notification cannot
                            // advance the queue.
                            return Upd(state, setOf())
                        }
                    }
                    // 5. A modal is closed and this plugin has been notified, process next
                    is Input.NotifyShowingMessageDismissed -> {
                        val dismissedMessage = input.message
                        Timber.i("Notified of: Dismissed msg: $dismissedMessage")
                        // Only the exact on-screen instance advances the queue.
                        if (state is State.ShowingMessage && state.message === dismissedMessage) {

                            // Process next msg
                            val nextMessage = state.pendingMessages.firstOrNull()
                            if (nextMessage != null) {
                                Timber.i("Approving next msg: $nextMessage")
                                // Change state to ApprovingMessage(nextMessage)
                                val nextState = State.ApprovingMessage(nextMessage, state.pendingMessages.drop(1))
                                // Example: dismissing A in ShowingMessage(A, [B, C]) gives
                                // ApprovingMessage(B, [C]), sends the approval for B and arms a
                                // 5000 ms timer.
                                val effects = setOf(
                                        Effects.SendOutput(Output.MessageShowingRequestApproved(nextMessage)),
                                        Effects.ResetApprovedMessageIfNoResponse(nextMessage)
                                )
                                return Upd(nextState, effects)
                            } else {
                                Timber.i("Queue is empty. nothing to show")
                                // Change state to Idle
                                val nextState = State.Idle
                                // An empty queue returns the machine to Idle, so the next request
                                // is approved at once.
                                return Upd(nextState, setOf())

                            }

                        } else {
                            // Log error. This situation would indicate a bug, Msg was dismissed in incorrect state
                            val msg = "Msg $dismissedMessage was dismissed but we are in an incorrect state: $state)"
                            Timber.e(AssertionException(msg))
                            return Upd(state, setOf())

                        }
                    }
                }

            }
            // 6. Our last approved message has not been reported as shown within the delay
            is Msg.ResetApprovedMessage -> {
                // Move on to the next msg if that msg is still in the approval stage
                val approvedMessage = msg.message
                // true suppresses the warning for stale timers. Those are expected whenever the
                // message was shown, cancelled or replaced before the delay ended.
                return handleApprovedMessageCancelled(state, approvedMessage, true)
            }
        }
    }

    /**
     * Builds one denial output per pending message and excludes the current message. Converting to
     * a set means the same instance queued twice yields one denial. Idle yields an empty set.
     */
    private fun denyPendingMessages(
            state: State
    ): Set<Effekt<Deps, Msg>> {
        val pendintMessages: List<PopUpMessage> = when (state) {
            is State.Idle -> listOf()
            is State.ApprovingMessage -> state.pendingMessages
            is State.ShowingMessage -> state.pendingMessages
        }
        val effects = pendintMessages.map { msg ->
            Effects.SendOutput(Output.MessageShowingRequestDenied(msg))
        }
        return effects.toSet()
    }

    /**
     * Shared by explicit cancellation and by timeout. It advances the queue only when the state is
     * ApprovingMessage holding this exact instance; otherwise it returns the state unchanged.
     */
    private fun handleApprovedMessageCancelled(state: State, approvedMessage: PopUpMessage, checkAfterDelay: Boolean): Upd<State, Msg, Deps> {
        // The as? cast gives null for Idle and ShowingMessage, and null === approvedMessage is
        // false, so those states take the else branch.
        val msgIsBeingProcessed = (state as? State.ApprovingMessage)?.message === approvedMessage
        if (msgIsBeingProcessed) {
            if (checkAfterDelay) {
                Timber.i("No response after a delay, Resetting approved message: $approvedMessage...")
            } else {
                Timber.i("Notified of: approved msg cancelled: $approvedMessage")
            }

            // Process next msg
            val nextMessage = (state as State.ApprovingMessage).pendingMessages.firstOrNull()
            // Example: cancelling A in ApprovingMessage(A, [B]) gives ApprovingMessage(B, []),
            // with B approved and a fresh 5000 ms timer. Forced messages promoted here also get
            // 5000, not 15000.
            if (nextMessage != null) {
                Timber.i("Approving next msg: $nextMessage")
                // Change state to ApprovingMessage(nextMessage)
                val nextState = State.ApprovingMessage(nextMessage, state.pendingMessages.drop(1))
                val effects = setOf(
                        Effects.SendOutput(Output.MessageShowingRequestApproved(nextMessage)),
                        Effects.ResetApprovedMessageIfNoResponse(nextMessage)
                )
                return Upd(nextState, effects)
            } else {
                Timber.i("Queue is empty. nothing to show")
                // Change state to Idle
                val nextState = State.Idle
                return Upd(nextState, setOf())
            }
        } else {
            // Timeouts that find nothing to do stay silent; only caller cancellations of an
            // unknown message log a warning.
            if (!checkAfterDelay) {
                Timber.w("Notified of: approved msg cancelled but we didn't have this msg: $approvedMessage")
            }
            return Upd(state, setOf())
        }
    }

}
