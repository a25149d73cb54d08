/*
 * Runs a survey pop-up sheet as a model-update loop. State keeps the campaign message, the index
 * of the question on screen and the answers given so far, and update turns each Msg into a new
 * State plus effects that run against Deps. Each answer moves the index forward. Closing, or
 * answering the last question, sets a one-shot dismiss event and either sends the answers or marks
 * the survey rejected. The dismiss event makes the sheet close, and the OnScreenDismissed that
 * follows tells the pop-up queue and exits navigation.
 */
package com.privovik.squire.screens.surveys

import navigation.Router
import android.os.Parcelable
import com.privovik.alerts.AlertShower
import com.privovik.common.analytics.AnalyticsService
import com.privovik.common.event.Event
import com.privovik.common.event.ParcelableUnit
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.upd
import com.privovik.pop_up_messages.PopUpMessagesHeadless
import com.privovik.pop_up_messages.SharedPopUpMessagesEffects
import com.privovik.mvu.v2.Upd
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.utils.mvu.FlowNavigation
import com.privovik.surveys.data.Survey
import com.privovik.surveys.data.api.SurveyStatus
import com.privovik.surveys.data.popup.SurveyCampaignPopUpMessage
import com.privovik.surveys.manager.SurveysManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import java.time.LocalDate
import javax.inject.Inject

object Surveys {

    /**
     * The derived values below are computed when each instance is built, including every copy. So
     * currentQuestionNumber must be a valid index into questions, or construction throws; with an
     * empty question list no State can exist.
     */
    @Parcelize
    data class State(
        val surveyCampaignPopUpMessage: SurveyCampaignPopUpMessage,
        val currentQuestionNumber: Int,
        val answeredQuestions: List<Survey.Question>,
        val shouldDismissDialog: Event<ParcelableUnit>? = null,
    ) : Parcelable {
        val campaign = surveyCampaignPopUpMessage.campaign
        val questions = campaign.survey.questions
        // The current question may be skipped when it is not required
        val isOptional = !questions[currentQuestionNumber].required
        val userCampaignId = campaign.userCampaignId
    }

    /**
     * OnScoreClick and SubmitOpenQuestion both go through answer, so a null comment is stored as a
     * null answer on the question.
     */
    sealed class Msg {
        object OnCloseClick : Msg()
        data class OnScoreClick(val score: String) : Msg()
        data class SubmitOpenQuestion(val comment: String?) : Msg()
        object OnLaterClick : Msg()
        object OnScreenDismissed : Msg()
    }

    object Effects {
        data class SendSurvey(
            val userCampaignId: String,
            val questions: List<Survey.Question>,
        ) : Effekt<Deps, Msg> by Effekt(block = { deps ->
            withContext(Dispatchers.IO + NonCancellable) {
                // The new response is handed to the manager first, then sendPendingSurveys runs.
                // Both calls run inside the same withContext block, which the sheet's closing (the
                // screen leaves) doesn't cut off.
                deps.surveysManager.sendResponse(userCampaignId, questions)
                deps.surveysManager.sendPendingSurveys()
            }
        })
        /**
         * Unlike SendSurvey, this stays on the caller's dispatcher and only shields the status
         * update from cancellation.
         */
        data class MarkSurveyClosedWithoutAnswer(
            val userCampaignId: String,
        ) : Effekt<Deps, Msg> by Effekt(block = { deps ->
            // The sheet's closing (the screen leaves) doesn't cut the rejection off either.
            withContext(NonCancellable) {
                deps.surveysManager.updateSurveyStatus(userCampaignId, SurveyStatus.REJECTED)
            }
        })

        /**
         * Not wrapped in NonCancellable. delayTill is written to the cache before the status
         * becomes POSTPONED, so cancellation between the two calls can leave only the date set.
         */
        data class DelaySurvey(
            val userCampaignId: String,
            val until: LocalDate,
        ) : Effekt<Deps, Msg> by Effekt(block = { deps ->
            deps.surveysManager.cache.delayTill = until
            deps.surveysManager.updateSurveyStatus(userCampaignId, SurveyStatus.POSTPONED)
        })
    }

    /**
     * errorDelegate is a plain constructor parameter, not a property, so no effect can reach it
     * through deps.
     */
    class Deps @Inject constructor(
        @FlowNavigation val router: Router,
        val surveyCampaignPopUpMessage: SurveyCampaignPopUpMessage,
        val popUpMessagesHeadlessInputs: PopUpMessagesHeadless.Inputs,
        val surveysManager: SurveysManager,
        val alertShowerInputs: AlertShower.Inputs,
        errorDelegate: ErrorDelegate,
        val analyticsService: AnalyticsService,
    )

    // Closing before anything was answered marks the survey as rejected; otherwise the answers are sent
    fun handleSurveyComplete(state: State) =
        if (state.currentQuestionNumber == 0 && state.answeredQuestions.isEmpty()) {
            /**
             * Reached only when closing on the first question with nothing answered. Closing at
             * question 2 of 3 after one answer takes the other branch and sends that single
             * answer.
             */
            upd(
                state.copy(shouldDismissDialog = Event(ParcelableUnit)),
                Effects.MarkSurveyClosedWithoutAnswer(
                    userCampaignId = state.userCampaignId,
                )
            )
        } else {
            upd(
                state.copy(shouldDismissDialog = Event(ParcelableUnit)),
                Effects.SendSurvey(
                    userCampaignId = state.campaign.userCampaignId,
                    questions = state.answeredQuestions,
                )
            )
        }

    /**
     * Returns the saved state with no effects, so the sheet resumes at the saved question with the
     * saved answers.
     */
    fun restore(state: State): Upd<State, Msg, Deps> = Upd(state)

    /**
     * Each answer moves to the next question; the last one answered completes the survey. Later
     * puts the survey off for [POSTPONE_DAYS] days.
     */
    fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
        is Msg.OnCloseClick -> handleSurveyComplete(state)
        is Msg.OnScoreClick -> answer(state, msg.score)
        is Msg.SubmitOpenQuestion -> answer(state, msg.comment)
        is Msg.OnLaterClick -> upd(
            state.copy(shouldDismissDialog = Event(ParcelableUnit)),
            Effects.DelaySurvey(state.userCampaignId, LocalDate.now().plusDays(POSTPONE_DAYS))
        )
        // The sheet has gone: its screen leaves too, and the pop-up queue goes on.
        is Msg.OnScreenDismissed -> upd(
            state,
            SharedPopUpMessagesEffects.OnPopUpMessageDismissed<Deps, Msg>(state.surveyCampaignPopUpMessage) {
                // Picks the pop-up queue inputs out of Deps when the effect runs.
                it.popUpMessagesHeadlessInputs
            },
            NavigationEffects.Exit<Deps, Msg> { router },
        )
    }

    /**
     * Appends the current question with its answer, then either advances or completes. With 3
     * questions at index 1, next is 2, which is below 3, so the sheet moves to index 2. At index
     * 2, next is 3, so handleSurveyComplete runs with all three answers, the last one included.
     */
    private fun answer(state: State, answer: String?): Upd<State, Msg, Deps> {
        val answered = state.answeredQuestions + state.questions[state.currentQuestionNumber].withAnswer(answer)
        val next = state.currentQuestionNumber + 1
        return if (next < state.questions.size) {
            Upd(state.copy(currentQuestionNumber = next, answeredQuestions = answered))
        } else {
            handleSurveyComplete(state.copy(answeredQuestions = answered))
        }
    }

    /**
     * Added to LocalDate.now() on Later, so a survey put off today is delayed until the same
     * weekday next week.
     */
    private const val POSTPONE_DAYS = 7L
}
