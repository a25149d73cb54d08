/*
 * Holds the reviews screen's state machine. State keeps the appointments to rate and currentIndex,
 * the one shown. update changes only the entry at currentIndex, through withCurrent, and moves
 * forward on each submit. It calls leave on the last submit, on close, or on back from the first
 * entry. leave hands the ratings to SubmitAllRatings, adds DismissPopUp only for
 * FROM_NOTIFICATION, and exits. NotifyParent is added only when the last submit completes.
 */
package com.privovik.squire.screens.appt_reviews.main

import android.content.Context
import android.os.Parcelable
import androidx.work.WorkManager
import com.privovik.alerts.AlertShower
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.pop_up_messages.PopUpMessagesHeadless
import com.privovik.squire.screens.appt_reviews.headless.helper.ApptReviewsCache
import com.privovik.squire.screens.appt_reviews.main.data.ApptReviewInfo
import com.privovik.squire.screens.appt_reviews.main.data.ApptReviewPopUpMessage
import com.privovik.squire.screens.appt_reviews.main.data.ApptReviewsArgs
import kotlinx.parcelize.Parcelize
import navigation.Router

/**
 * The rating screen for past appointments: one appointment at a time, stars and an optional text
 * review; the ratings are handed to the review worker when the last one is submitted, and closing
 * dismisses them unrated.
 */
object ApptReviews {

    class Deps(
        val router: Router,
        val args: ApptReviewsArgs,
        val popUpInputs: PopUpMessagesHeadless.Inputs,
        val cache: ApptReviewsCache,
        val context: Context,
        val alertInputs: AlertShower.Inputs,
        val workManager: WorkManager,
        val parentListener: ParentListener,
        val configProvider: ConfigProvider,
    )

    interface ParentListener {
        fun onResult(output: Output)
    }

    @Parcelize
    data class State(
        val isTextReviewsEnabled: Boolean,
        val reviewInfos: List<ApptReviewInfo>,
        val currentIndex: Int,
        val mode: Mode,
    ) : Parcelable {
        /**
         * Only FROM_NOTIFICATION makes leave add DismissPopUp.
         */
        enum class Mode { REGULAR, FROM_NOTIFICATION }
    }

    sealed class Msg {
        data class OnRatingChanged(val newRating: Int) : Msg()
        data class SubmitTextReviewClicked(val text: String) : Msg()
        class CloseClicked : Msg()
        class BackChevronClicked : Msg()
    }

    sealed class Output {
        data class RatingSubmitted(val apptReviewInfos: List<ApptReviewInfo>) : Output()
    }

    object Effects {
        data class SubmitAllRatings(
            val state: State,
            val resetRatings: Boolean,
        ) : Effekt<Deps, Msg> by Effekt({ deps -> submitAllRatingsEffect(state, resetRatings, deps) })

        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt({ deps -> notifyParent(output, deps) })

        /** Tells the pop-up queue that the review pop-up is gone, so the next message may show. */
        object DismissPopUp : Effekt<Deps, Msg> by Effekt({ deps ->
            ApptReviewsOnCloseClicked1(deps).emit(PopUpMessagesHeadless.Input.NotifyShowingMessageDismissed(ApptReviewPopUpMessage))
        })
    }

    /**
     * Restores the saved State as it is, with no effects, so nothing is sent again on restore.
     */
    fun restore(state: State): Upd<State, Msg, Deps> = Upd(state, emptySet())

    fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
        is Msg.OnRatingChanged -> Upd(state.withCurrent(ApptReviewsOnRatingChangedNewState1(msg.newRating)), emptySet())
        is Msg.SubmitTextReviewClicked -> {
            val newState = state.withCurrent(ApptReviewsHandleSubmitTextReviewClickedNewState1(msg.text))
            // Example with three appointments: submitting at index 0 or 1 moves to the next one.
            // At index 2, which is lastIndex, the ratings are handed on and the parent gets all
            // three infos.
            if (newState.currentIndex < newState.reviewInfos.lastIndex) {
                Upd(newState.copy(currentIndex = newState.currentIndex + 1), emptySet())
            } else {
                Upd(newState, leave(newState, resetRatings = false) + Effects.NotifyParent(Output.RatingSubmitted(newState.reviewInfos)))
            }
        }
        is Msg.BackChevronClicked -> if (state.currentIndex > 0) {
            Upd(state.copy(currentIndex = state.currentIndex - 1), emptySet())
        } else {
            Upd(state, leave(state, resetRatings = true))
        }
        is Msg.CloseClicked -> Upd(state, leave(state, resetRatings = true))
    }

    /** Hands every rating to the worker (unrated when [resetRatings]) and leaves the screen. */
    private fun leave(state: State, resetRatings: Boolean): Set<Effekt<Deps, Msg>> = setOfNotNull(
        Effects.SubmitAllRatings(state, resetRatings),
        Effects.DismissPopUp.takeIf { state.mode == State.Mode.FROM_NOTIFICATION },
        NavigationEffects.Exit(ApptReviewsOnCloseClicked2),
    )

    /**
     * Rebuilds the list with change applied to the entry at currentIndex. A Regular is created
     * anew around the changed info, while a FromNotification is copied so its other fields
     * survive. An index outside the list changes nothing.
     */
    private fun State.withCurrent(change: (ApptReviewInfo.ApptInfo) -> ApptReviewInfo.ApptInfo): State =
        copy(reviewInfos = reviewInfos.mapIndexed { i, info ->
            if (i != currentIndex) info else when (info) {
                is ApptReviewInfo.Regular -> ApptReviewInfo.Regular(change(info.apptInfo))
                is ApptReviewInfo.FromNotification -> info.copy(apptInfo = change(info.apptInfo))
            }
        })
}
