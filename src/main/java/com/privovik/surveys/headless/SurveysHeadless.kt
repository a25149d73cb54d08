/*
 * Runs a survey feature in an update loop: requests arriving on Inputs become messages, and update
 * turns each message into a new State plus effects that call SurveysManager, the feature flag and
 * the shared pop-up queue. A request first checks the flag. If it is on, a blocking pop-up is
 * queued. When the queue approves that pop-up, the campaign is fetched, any found campaign is
 * emitted on Outputs, and the blocking pop-up is dismissed after a short delay. State carries the
 * requested type across the wait for approval and holds the blocking message until the result
 * comes back.
 */
package com.privovik.surveys.headless

import android.os.Parcelable

import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.pop_up_messages.PopUpMessagesHeadless
import com.privovik.pop_up_messages.SharedPopUpMessagesEffects
import com.privovik.pop_up_messages.data.PopUpMessage
import com.privovik.surveys.data.Campaign
import com.privovik.surveys.data.popup.SurveyBlockingPopUpMessage
import com.privovik.surveys.data.popup.SurveyCampaignPopUpMessage
import com.privovik.surveys.manager.SurveysManager

import javax.inject.Inject

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize

object SurveysHeadless {

    interface FeatureConfigChecker {
        fun isEnabled(): Boolean
    }

    class Deps @Inject constructor(
        val surveysManager: SurveysManager,
        val inputs: Inputs,
        val outputs: Outputs,
        val featureConfigChecker: FeatureConfigChecker,
        val popUpMessagesHeadlessInputs: PopUpMessagesHeadless.Inputs,
        val popUpMessagesHeadlessOutputs: PopUpMessagesHeadless.Outputs,
    )

    /**
     * One extra buffer slot with SUSPEND means a second emit suspends while a slot is still unread
     * instead of dropping the request; with no collector at all, an emit is simply lost.
     */
    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.SUSPEND,
    )

    /**
     * No replay and no buffer: emit suspends until every current collector takes the output, and
     * an output sent with no collector is lost.
     */
    class Outputs : MutableSharedFlow<Output> by MutableSharedFlow()

    sealed class Input {
        data class RequestSurvey(val surveyType: String) : Input()
    }

    sealed class Msg {
        class InputReceived(val input: Input) : Msg()
        data class SurveyRequestResult(val surveyCampaign: Campaign?) : Msg()
        data class BlockingPopUpMessageApproved(val message: PopUpMessage) : Msg()
        data class SurveyFeatureConfigCheckResult(
            val surveyType: String, val isSurveyFeatureOn: Boolean
        ) : Msg()
    }

    sealed class Output {
        data class ShowSurveyPopUp(val message: SurveyCampaignPopUpMessage) : Output()
    }

    object Effects {
        /**
         * Only the literal type "customer_nps" uses the dedicated manager call; any other string
         * goes to showSurvey. A null campaign still becomes a result message, which update needs
         * in order to dismiss the blocking pop-up.
         */
        data class RequestSurvey(val type: String) : Effekt<Deps, Msg> by Effekt({ deps: Deps ->
            if (type == "customer_nps") {
                val surveyCampaign: Campaign? = deps.surveysManager.requestCustomerNpsSurvey()
                Msg.SurveyRequestResult(surveyCampaign)
            } else {
                val surveyCampaign: Campaign? = deps.surveysManager.showSurvey(type)
                Msg.SurveyRequestResult(surveyCampaign)
            }
        })

        /**
         * Reads the flag only; the type travels inside the result message so update can queue the
         * blocking pop-up for it.
         */
        data class CheckSurveyFeatureConfigAndRequestSurvey(val type: String) : Effekt<Deps, Msg> by Effekt({ deps: Deps ->
            val isSurveyFeatureOn = deps.featureConfigChecker.isEnabled()
            Msg.SurveyFeatureConfigCheckResult(type, isSurveyFeatureOn)
        })

        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt({ deps: Deps ->
            deps.inputs.map { Msg.InputReceived(it) }
        })

        /**
         * Pending surveys are sent only when the flag is on; no message is built from the outcome.
         */
        object SendAnyPendingSurveys : Effekt<Deps, Msg> by Effekt({ deps: Deps ->
            if (deps.featureConfigChecker.isEnabled()) deps.surveysManager.sendPendingSurveys()
        })

        data class SendOutput(val output: Output) : Effekt<Deps, Msg> by Effekt({ deps: Deps -> deps.outputs.emit(output) })

        /**
         * After a 500 ms wait, runs the shared dismissal effect's block with this effect's
         * receiver and the same deps, instead of returning it as a separate effect.
         */
        data class DiscardCurrentMessageWithADelay(val message: PopUpMessage) : Effekt<Deps, Msg> by Effekt({ deps: Deps ->
            delay(500L)
            // Runs the shared dismissal effect directly in this scope
            SharedPopUpMessagesEffects.OnPopUpMessageDismissed<Deps, Msg>(message) { it.popUpMessagesHeadlessInputs }
                .block.invoke(this, deps)
        })
    }

    /**
     * Parcelable so the saved State can later be passed back through restore.
     */
    @Parcelize
    data class State(
        val surveyTypeToRequest: String? = null,
        val currentPopUpMessage: PopUpMessage? = null,
    ) : Parcelable

    /**
     * Approvals are filtered to SurveyBlockingPopUpMessage, so only this feature's blocking
     * pop-ups reach update.
     */
    private val subscriptions: Set<Effekt<Deps, Msg>> = setOf(
        Effects.SubscribeToInputs,
        SharedPopUpMessagesEffects.SubscribeToPopUpMessageShowingApproves(
            SurveyBlockingPopUpMessage::class.java,
            { Msg.BlockingPopUpMessageApproved(it) },
            { deps: Deps -> deps.popUpMessagesHeadlessOutputs }
        )
    )

    /**
     * Pending surveys are sent on a fresh start only; restore subscribes without sending them.
     */
    fun init(): Upd<State, Msg, Deps> = Upd(State(), subscriptions + Effects.SendAnyPendingSurveys)

    fun restore(state: State): Upd<State, Msg, Deps> = Upd(state, subscriptions)

    /**
     * A requested survey first holds the pop-up queue with a blocking message while the flag is
     * checked and the campaign fetched; a campaign found is sent out, then the blocking message is
     * dismissed so the survey pop-up can take its place.
     */
    fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
        is Msg.InputReceived -> when (val input = msg.input) {
            is Input.RequestSurvey -> Upd(state, Effects.CheckSurveyFeatureConfigAndRequestSurvey(input.surveyType))
        }
        is Msg.SurveyFeatureConfigCheckResult ->
            if (msg.isSurveyFeatureOn) {
                // Stores the type for the approval step. A second request that arrives before
                // approval replaces the first.
                Upd(
                    state.copy(surveyTypeToRequest = msg.surveyType),
                    SharedPopUpMessagesEffects.RequestPopUpShowing<Deps, Msg>(SurveyBlockingPopUpMessage(msg.surveyType)) { it.popUpMessagesHeadlessInputs }
                )
            } else {
                Upd(state)
            }
        is Msg.BlockingPopUpMessageApproved -> {
            val type = state.surveyTypeToRequest
            val shown = SharedPopUpMessagesEffects.OnPopUpMessageShown<Deps, Msg>(msg.message) { it.popUpMessagesHeadlessInputs }
            // With no stored type, for example after a duplicate approval, the pop-up is still
            // marked shown and is then dismissed after the delay, so the queue is not held.
            if (type != null) {
                Upd(state.copy(surveyTypeToRequest = null, currentPopUpMessage = msg.message), shown, Effects.RequestSurvey(type))
            } else {
                Upd(state, shown, Effects.DiscardCurrentMessageWithADelay(msg.message))
            }
        }
        is Msg.SurveyRequestResult -> {
            val current = state.currentPopUpMessage
            // With a campaign and a current message, this holds two effects: send the survey
            // output and then dismiss. With a null campaign, it holds only the dismissal. With
            // neither, it is empty.
            val effects = setOfNotNull(
                msg.surveyCampaign?.let { Effects.SendOutput(Output.ShowSurveyPopUp(SurveyCampaignPopUpMessage(it))) },
                current?.let { Effects.DiscardCurrentMessageWithADelay(it) }
            )
            // Clearing the message makes a later result skip the dismissal, so the pop-up is not
            // dismissed twice.
            Upd(state.copy(currentPopUpMessage = null), effects)
        }
    }
}
