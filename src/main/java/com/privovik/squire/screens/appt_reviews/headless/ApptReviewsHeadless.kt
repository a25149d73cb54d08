/*
 * Fetches appointment-review notifications for the signed-in customer and drops those already
 * recorded in `ApptReviewsCache`. The result is returned as a message, and effects can push a list
 * to `ApptReviewsRequestFlow` for other parts of the app to collect. External input arrives
 * through the shared `Inputs` flow and is turned into `InputReceived` messages only while the
 * `APPT_REVIEWS` feature is enabled. Both shared flows keep only their latest value for late
 * subscribers. `ClearApptReviewsRequestFlow` removes that replayed list so an old batch is not
 * delivered again.
 */
package com.privovik.squire.screens.appt_reviews.headless

import navigation.Router
import android.app.Application
import android.os.Parcelable
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.pop_up_messages.PopUpMessagesHeadless
import com.privovik.squire.android.app.FeatureConfig
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.auth.AuthState
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.data.features.customers.Notification
import com.privovik.squire.screens.appt_reviews.headless.helper.ApptReviewsCache
import com.privovik.squire.screens.appt_reviews.main.data.ApptReviewInfo
import com.privovik.squire.screens.appt_reviews.main.data.ApptReviewPopUpMessage
import com.privovik.squire.utils.mvu.FlowNavigation
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize
import logging.BookingLogger
import javax.inject.Inject

object ApptReviewsHeadless {

    /**
     * `replay = 1` lets a subscriber that attaches after an emit still receive the latest input.
     * `DROP_OLDEST` with one extra buffer slot means `emit` does not suspend; when the buffer is
     * full, older undelivered inputs are discarded.
     */
    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    sealed class Input {
        data class ShowApptReviews(val apptReviewsInfo: List<ApptReviewInfo>) : Input()
    }

    sealed class Msg {
        data class InputReceived(val input: Input) : Msg()
        /**
         * The `Try` value carries either the filtered notification list or the repository's error.
         */
        data class GetApptReviewsToRequestResult(val result: Try<List<Notification.AppointmentReviews>>) :
            Msg()

        data class ShowApptReviewsPopUp(val popUpMessage: ApptReviewPopUpMessage) : Msg()
    }

    @Parcelize
    data class State(
        val status: Status,
    ) : Parcelable {

        /**
         * `RequestingApptReviews` may carry the review info list; it defaults to null when none is
         * given.
         */
        sealed class Status : Parcelable {
            @Parcelize
            data object Idle : Status()

            @Parcelize
            data class RequestingApptReviews(
                val apptReviewsInfo: List<ApptReviewInfo>? = null
            ) : Status()

            @Parcelize
            data object NotificationsCallFailed : Status()

            @Parcelize
            data object ClientReviewRequested : Status()
        }
    }

    object Effects {

        /**
         * The feature flag is read separately for each input rather than once at subscription. A
         * config change therefore takes effect without resubscribing.
         */
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt.subscribe(
            { deps ->
                // Inputs are dropped while the feature is disabled
                deps.inputs.map { Msg.InputReceived(it) }
                    .filter { FeatureConfig.APPT_REVIEWS.isEnabled(deps.configProvider) }
            }
        )

        /**
         * Each early exit below returns `Success` with an empty list rather than a `Failure`. A
         * disabled feature, a signed-out user and a missing customer id all read as "nothing to
         * request", not as an error.
         */
        object GetApptReviewsToRequest : Effekt<Deps, Msg> by Effekt.single(
            f@{ deps ->
                if (!FeatureConfig.APPT_REVIEWS.isEnabled(configProvider = deps.configProvider)) {
                    return@f Msg.GetApptReviewsToRequestResult(Try.Success(emptyList()))
                }
                if (deps.authManager.authState !is AuthState.SignedIn) {
                    return@f Msg.GetApptReviewsToRequestResult(Try.Success(emptyList()))
                }

                val customerId = deps.currentCustomerV3Repository.getCurrentCustomer()?.id
                // This covers both cases: no current customer (so the id is null) and an empty id
                // string.
                if (customerId.isNullOrEmpty()) {
                    return@f Msg.GetApptReviewsToRequestResult(Try.Success(emptyList()))
                }

                val result = when (val resultCall =
                    deps.customersRepository.getApptReviewsNotifications(customerId = customerId)) {
                    is Try.Success -> {
                        val newNotifications = mutableListOf<Notification.AppointmentReviews>()
                        // Notifications keep their original order. Any notification whose
                        // `appointmentId` has a non-null cache state is logged and skipped. For
                        // example, notifications for appointments A and B with A cached give
                        // `Success([B])`.
                        for (apptReviewsNotification in resultCall.value) {
                            val appt =
                                deps.apptReviewsCache.getState(apptReviewsNotification.appointmentId)
                            if (appt != null) {
                                BookingLogger.log("Appt '${apptReviewsNotification.appointmentId}' has already been reviewed, ignoring notif $apptReviewsNotification")
                            } else {
                                newNotifications.add(apptReviewsNotification)
                            }
                        }
                        Try.Success(newNotifications)
                    }

                    is Try.Failure -> Try.Failure(resultCall.error)
                }
                Msg.GetApptReviewsToRequestResult(result = result)
            }
        )

        /**
         * Clears the replayed list so a later subscriber does not receive the previously sent
         * batch.
         */
        data object ClearApptReviewsRequestFlow : Effekt<Deps, Msg> by Effekt.fireAndForget(
            { deps ->
                deps.apptReviewsRequestFlow.resetReplayCache()
            }
        )

        /**
         * With `DROP_OLDEST` and a spare buffer slot, this emit does not suspend. The list becomes
         * the replayed value until it is replaced or cleared.
         */
        data class SendApptReviewRequest(val notifications: List<Notification.AppointmentReviews>) :
            Effekt<Deps, Msg> by Effekt.fireAndForget(
            { deps ->
                deps.apptReviewsRequestFlow.emit(notifications)
            }
        )
    }

    class Deps @Inject constructor(
        val application: Application,
        val authManager: AuthManager,
        val currentCustomerV3Repository: CurrentCustomerV3Repository,
        val customersRepository: CustomersRepository,
        val apptReviewsRequestFlow: ApptReviewsRequestFlow,
        val popUpMessagesHeadlessInputs: PopUpMessagesHeadless.Inputs,
        val popUpMessagesHeadlessOutputs: PopUpMessagesHeadless.Outputs,
        @FlowNavigation val router: Router,
        val inputs: Inputs,
        val configProvider: ConfigProvider,
        val apptReviewsCache: ApptReviewsCache,
    )

    /**
     * Uses the same replay-one, drop-oldest setup as `Inputs`. Collectors see at most the most
     * recent notification list.
     */
    class ApptReviewsRequestFlow : MutableSharedFlow<List<Notification.AppointmentReviews>> by
    MutableSharedFlow(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
}
