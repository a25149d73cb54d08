package com.privovik.squire.screens.appt_reviews.headless

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.pop_up_messages.SharedPopUpMessagesEffects
import com.privovik.squire.android.screens.Screens
import com.privovik.squire.data.auth.AuthState
import com.privovik.squire.screens.appt_reviews.headless.ApptReviewsHeadless.Deps
import com.privovik.squire.screens.appt_reviews.headless.ApptReviewsHeadless.Effects
import com.privovik.squire.screens.appt_reviews.headless.ApptReviewsHeadless.Input
import com.privovik.squire.screens.appt_reviews.headless.ApptReviewsHeadless.Msg
import com.privovik.squire.screens.appt_reviews.headless.ApptReviewsHeadless.State
import com.privovik.squire.screens.appt_reviews.main.data.ApptReviewPopUpMessage
import com.privovik.squire.screens.appt_reviews.main.data.ApptReviewsArgs
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * Runs the appointment reviews beside the screens: at start, and at each sign-in, it fetches the
 * reviews the customer is asked for and hands them on (the home screen shows them); when asked to
 * show reviews it queues its pop-up, and once the pop-up queue approves, it tells the queue the
 * pop-up is showing and opens the reviews screen.
 */
class ApptReviewsHeadlessViewModel @Inject constructor(savedStateHandle: SavedStateHandle, deps: Deps) :
    EffektViewModel<State, Msg, Deps>(init(), ::restore, ::update, deps, savedStateHandle) {

    companion object {
        private val subscriptions: Set<Effekt<Deps, Msg>> = setOf(
            Effects.SubscribeToInputs,
            SharedPopUpMessagesEffects.SubscribeToPopUpMessageShowingApproves(
                ApptReviewPopUpMessage::class.java,
                { message: ApptReviewPopUpMessage -> Msg.ShowApptReviewsPopUp(message) },
                { deps: Deps -> deps.popUpMessagesHeadlessOutputs },
            ),
            GetApptReviewsToRequestOnSignIn,
        )

        /**
         * Each signed-in session, the one restored at start or one signed in while the app runs,
         * fetches the reviews its customer is asked for; further states of the same session (a new
         * reservation code) fetch nothing.
         */
        private object GetApptReviewsToRequestOnSignIn : Effekt<Deps, Msg> by Effekt.subscribe({ deps ->
            deps.authManager.authStateFlow.map { (it as? AuthState.SignedIn)?.user?.id }.distinctUntilChanged().filterNotNull()
                .map { Effects.GetApptReviewsToRequest.block(this, deps) as Msg }
        })

        fun init(): Upd<State, Msg, Deps> = Upd(State(State.Status.Idle), subscriptions)

        fun restore(state: State): Upd<State, Msg, Deps> = Upd(state, subscriptions)

        fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
            is Msg.GetApptReviewsToRequestResult -> when (val result = msg.result) {
                is Try.Success -> Upd(
                    state.copy(status = State.Status.Idle),
                    if (result.value.isEmpty()) emptySet() else setOf(Effects.SendApptReviewRequest(result.value)),
                )
                is Try.Failure -> Upd(state.copy(status = State.Status.NotificationsCallFailed), emptySet())
            }
            is Msg.InputReceived -> when (val input = msg.input) {
                is Input.ShowApptReviews -> Upd(
                    state.copy(status = State.Status.RequestingApptReviews(input.apptReviewsInfo)),
                    setOf(SharedPopUpMessagesEffects.RequestPopUpShowing(ApptReviewPopUpMessage, false) { deps: Deps -> deps.popUpMessagesHeadlessInputs }),
                )
            }
            is Msg.ShowApptReviewsPopUp -> {
                val info = (state.status as? State.Status.RequestingApptReviews)?.apptReviewsInfo
                if (info == null) {
                    Upd(state, emptySet())
                } else {
                    Upd(
                        state.copy(status = State.Status.ClientReviewRequested),
                        setOf(
                            SharedPopUpMessagesEffects.OnPopUpMessageShown<Deps, Msg>(msg.popUpMessage) { deps: Deps -> deps.popUpMessagesHeadlessInputs },
                            Effects.ClearApptReviewsRequestFlow,
                            NavigationEffects.NavigateTo(Screens.Root.apptReviews(ApptReviewsArgs(info)), false, Deps::router),
                        ),
                    )
                }
            }
        }
    }
}
