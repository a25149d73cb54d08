/*
 * Drives the appointments section of the home screen as a model-update loop: update takes each Msg
 * and the current State and returns a new State plus a set of Effects, and the loop runs those
 * Effects against Deps. The subscription effects turn splash outputs and appointment-review
 * requests into Msgs that come back into update. Review requests wait in State until the view is
 * visible and the splash is gone, and only then are they resolved and emitted to the headless
 * review inputs. Other effects report Outputs to the ParentListener. restore starts the
 * subscriptions again, because they do not survive a restore.
 */
package com.privovik.squire.screens.home.appointments

import navigation.Router
import android.os.Parcelable
import android.os.SystemClock
import com.privovik.alerts.AlertShower
import com.privovik.common.analytics.AnalyticsService
import com.privovik.common.presentation.mvu.CanBeThrottledByTimestampMsg
import com.privovik.common.trymonad.Try
import com.privovik.common.trymonad.flatMap
import com.privovik.common.trymonad.getOrNull
import com.privovik.common.trymonad.toTry
import com.privovik.common.utils.TransientParceler
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.upd
import com.privovik.squire.android.app.BrandInfoProvider
import com.privovik.squire.data.features.appointments.Appointment.Booked
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.data.features.appointments.CustomerBookingSummary
import com.privovik.squire.data.features.appointments.CustomerBookingSummary.CustomerBooking
import com.privovik.squire.data.features.customers.Notification.AppointmentReviews
import com.privovik.squire.data.features.search.storage.location.LocationFilter
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.data.features.shops.ShopsRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.appt_reviews.headless.ApptReviewsHeadless
import com.privovik.squire.screens.appt_reviews.headless.ApptReviewsHeadless.ApptReviewsRequestFlow
import com.privovik.squire.screens.appt_reviews.headless.ApptReviewsHeadless.Inputs
import com.privovik.squire.screens.appt_reviews.main.data.ApptReviewInfo
import com.privovik.squire.screens.appt_reviews.main.data.createFromNotification
import com.privovik.squire.screens.home.appointments.data.HomeAppointmentsArgs
import com.privovik.squire.screens.splash.SplashOutput
import com.privovik.squire.screens.splash.SplashOutputs
import com.privovik.squire.utils.mvu.FlowNavigation
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith
import timber.log.Timber

object HomeAppointments {

    /**
     * The customer booking summary is not written to the parcel, so it is null after the state is restored.
     */
    @Parcelize
    data class State(
        val isLoading: Boolean = false,
        val isFlagship: Boolean = false,
        val customerBookingSummary: @WriteWith<CustomerBookingSummaryParceler> CustomerBookingSummary? = null,
        val viewVisible: Boolean = false,
        val splashScreenRemoved: Boolean = false,
        val pendingApptsReviewsToShow: List<AppointmentReviews>? = null,
        val brandSingleShop: Shop? = null,
    ) : Parcelable {

        /**
         * Combines the upcoming bookings with lastBooked and sorts them by the date of each
         * booking's first entry; for example, upcoming [B at 14:00] and lastBooked A at 10:00 give
         * [A, B]. Being ignored on parcel, the list is rebuilt from the summary, so it is empty
         * after a restore.
         */
        @IgnoredOnParcel
        val sortedBookings: List<CustomerBooking> = customerBookingSummary?.let { cbs ->
            (cbs.upcomingBookings + listOfNotNull(cbs.lastBooked))
        }.orEmpty().sortedBy { it.entries.first().dateTime }

    }

    /**
     * Passes null to TransientParceler, which is the same null that the summary is read back as
     * after a restore.
     */
    private object CustomerBookingSummaryParceler : TransientParceler<CustomerBookingSummary?>(null)

    sealed interface Msg {

        data class OnViewVisibilityChanged(val visible: Boolean) : Msg

        data class SplashScreenOutput(val output: SplashOutput) : Msg

        data object OnRefresh : Msg

        data class LoadBrandSingleShopResult(val shop: Try<Shop>) : Msg

        data class ApptReviewsRequestsReceived(val notifications: List<AppointmentReviews>) : Msg

        /**
         * OnBookClicked and OnViewAllAppointmentsClicked stamp createdAt with
         * SystemClock.elapsedRealtime() when they are built. That clock is monotonic, so
         * throttling by timestamp is not thrown off by changes to the wall clock.
         */
        sealed class UserAction : Msg, CanBeThrottledByTimestampMsg()
        data class OnAppointmentClicked(val appointment: Booked, val isMainAppt: Boolean) : Msg, UserAction()
        data class OnBookClicked(override val createdAt: Long = SystemClock.elapsedRealtime()) : Msg, UserAction()
        data class OnActionButtonClicked(val appointment: Booked) : Msg, UserAction()
        data class OnViewAllAppointmentsClicked(override val createdAt: Long = SystemClock.elapsedRealtime()) : Msg, UserAction()
    }

    /**
     * Sent to the parent through ParentListener.onOutput, either by NotifyParent or, for
     * BookAtShop, by Book.
     */
    sealed class Output {
        data object Refresh : Output()
        data class OpenAppointment(val appointment: Booked) : Output()
        data class ViewAppointments(val customerBookingSummary: CustomerBookingSummary?) : Output()
        data class Rebook(val customerBooking: CustomerBooking) : Output()
        data class BookAtShop(val shop: Shop?) : Output()
    }

    interface ParentListener {
        fun onOutput(output: Output)
    }

    /**
     * Only the val parameters are kept as properties, so the effects can reach only those.
     */
    class Deps @Inject constructor(
        val args: HomeAppointmentsArgs,
        @FlowNavigation router: Router,
        val parentListener: ParentListener,
        val brandInfoProvider: BrandInfoProvider,
        errorDelegate: ErrorDelegate,
        alertShowerInputs: AlertShower.Inputs,
        val appointmentsRepository: AppointmentsRepository,
        val shopsRepository: ShopsRepository,
        val analyticsService: AnalyticsService,
        val apptReviewsRequestFlow: ApptReviewsRequestFlow,
        val apptReviewsHeadlessInputs: Inputs,
        val splashOutputs: SplashOutputs,
    )

    /**
     * After a restore the summary is gone and the subscriptions are dead: they start again, and
     * the parent is asked to refresh, which loads the summary anew.
     */
    fun restore(state: State): Upd<State, Msg, Deps> = Upd(
        state,
        setOf(Effects.SubscribeToApptReviewsRequests, Effects.SubscribeToSplashOutputs, Effects.NotifyParent(Output.Refresh))
    )

    /**
     * Visibility changes, splash removal and review requests go through the private update so that
     * the review gate is checked again after each one. A new request list replaces any list still
     * pending. A failed shop load stores null. A rebook click whose appointment is in no sorted
     * booking produces no effect.
     */
    fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
        is Msg.OnViewVisibilityChanged -> update(state.copy(viewVisible = msg.visible))
        is Msg.SplashScreenOutput -> when (msg.output) {
            // Only SplashRemoved changes state; every other splash output leaves state and effects
            // unchanged.
            SplashOutput.SplashRemoved -> update(state.copy(splashScreenRemoved = true))
            else -> Upd(state, emptySet())
        }
        is Msg.OnRefresh -> upd(state, Effects.NotifyParent(Output.Refresh))
        is Msg.LoadBrandSingleShopResult -> Upd(state.copy(brandSingleShop = msg.shop.getOrNull()), emptySet())
        is Msg.ApptReviewsRequestsReceived -> update(state.copy(pendingApptsReviewsToShow = msg.notifications))
        is Msg.OnAppointmentClicked -> upd(state, Effects.NotifyParent(Output.OpenAppointment(msg.appointment)))
        is Msg.OnBookClicked -> upd(state, Effects.Book(state))
        is Msg.OnActionButtonClicked -> state.sortedBookings.firstOrNull { msg.appointment in it.entries }
            ?.let { upd(state, Effects.NotifyParent(Output.Rebook(it))) } ?: Upd(state, emptySet())
        is Msg.OnViewAllAppointmentsClicked -> upd(state, Effects.NotifyParent(Output.ViewAppointments(state.customerBookingSummary)))
    }

    /**
     * Releases pending review requests only once all three conditions hold. For example, if
     * requests arrive while the splash is showing, they are held; when SplashRemoved arrives with
     * viewVisible true, the effect is issued.
     */
    private fun update(state: State): Upd<State, Msg, Deps> {
        return when {
            // Clearing the pending list in the same step means later messages re-run this check
            // without firing the same requests twice. The booking summary is captured as it is at
            // this moment.
            state.pendingApptsReviewsToShow != null &&
                    state.splashScreenRemoved &&
                    state.viewVisible -> upd(
                state = state.copy(pendingApptsReviewsToShow = null),
                Effects.AcceptApptReviewsRequests(
                    customerBookingSummary = state.customerBookingSummary,
                    notifications = state.pendingApptsReviewsToShow,
                    delayInMs = 1000,
                )
            )

            // The requests stay pending and are checked again on the next visibility, splash or
            // request message.
            state.pendingApptsReviewsToShow != null -> {
                Timber.d("Cannot AcceptApptReviewsRequests just yet (viewVisible: ${state.viewVisible}, splashScreenRemoved: ${state.splashScreenRemoved}")
                Upd(state, emptySet())
            }
            else -> Upd(state, emptySet())
        }
    }

    // region Effects

    object Effects {

        /**
         * Maps each splash output into a Msg so that update can see when the splash is removed.
         */
        object SubscribeToSplashOutputs : Effekt<Deps, Msg> by Effekt.fromFlow({ deps ->
            deps.splashOutputs.map { Msg.SplashScreenOutput(it) }
        })

        /**
         * Issues a single fetch of the home shops, using a default LocationFilter and 10 as the
         * second argument, and reports the result as a Msg.
         */
        data object LoadBrandSingleShop : Effekt<Deps, Msg> by Effekt.builder().single({ deps ->
            deps.shopsRepository.fetchHomeShops(
                LocationFilter(),
                10,
            ).let {
                // Keeps only the first shop. A failed fetch stays a failure, and a null or empty
                // shop list becomes a failure.
                Msg.LoadBrandSingleShopResult(shop = it.flatMap { homeShop ->
                    homeShop.shops?.firstOrNull().toTry {
                        // The exception names the brand id so that the failure can be told apart
                        // from a network failure.
                        Exception("Could not find shop with endpoint /home for brand ${deps.brandInfoProvider.brandId()}")
                    }
                })
            }
        })

        /**
         * Each emission is a whole list of review notifications, which becomes pending in State
         * and replaces any earlier list.
         */
        object SubscribeToApptReviewsRequests : Effekt<Deps, Msg> by Effekt.fromFlow({ deps ->
            deps.apptReviewsRequestFlow.map { Msg.ApptReviewsRequestsReceived(notifications = it) }
        })

        /**
         * Waits delayInMs first; the gate in update passes 1000 ms.
         */
        data class AcceptApptReviewsRequests(
            val customerBookingSummary: CustomerBookingSummary?,
            val notifications: List<AppointmentReviews>,
            val delayInMs: Long = 0,
        ) : Effekt<Deps, Msg> by Effekt.fireAndForget({ deps ->
            delay(delayInMs)
            // For each notification, looks for a booking entry with the matching appointment id
            // and a non-null barber in the summary, and otherwise asks the repository.
            // Notifications that neither source can resolve are dropped by mapNotNull.
            val apptReviewsInfos: List<ApptReviewInfo.FromNotification> = notifications.mapNotNull { notif ->
                customerBookingSummary?.allBookings?.firstNotNullOfOrNull { b ->
                    b.entries.find { e -> e.id == notif.appointmentId }?.takeIf { it.barber != null }
                }.let {
                    // A match from the summary avoids a network call.
                    if(it != null) {
                        createFromNotification(it, notificationId = notif.id)
                    } else {
                        // When the summary is null or has no usable entry, the appointment is
                        // fetched by id, and a failed fetch yields null.
                        deps.appointmentsRepository.getAppointment(notif.appointmentId).getOrNull()?.let {
                            Timber.e("Appt not found in CBS for ApptReview: ${notif}, but we fetched it from the API.")
                            createFromNotification(it, notificationId = notif.id)
                        }.also {
                            // Logs only when both sources fail, so the dropped notification can
                            // still be traced.
                            if(it == null) {
                                Timber.e("Appt not found in CBS and not fetched successfully from the API for ApptReview: ${notif}")
                            }
                        }
                    }
                }
            }
            // Emits even when every notification was dropped, in which case the list is empty.
            deps.apptReviewsHeadlessInputs.emit(ApptReviewsHeadless.Input.ShowApptReviews(apptReviewsInfos))
        })

        /**
         * Waits delayInMillis, which is zero by default, then hands the output to the parent on
         * the effect's coroutine.
         */
        data class NotifyParent(
            val output: Output,
            val delayInMillis: Long = 0,
        ) : Effekt<Deps, Msg> by Effekt.builder().fireAndForget({ deps ->
            delay(delayInMillis)
            deps.parentListener.onOutput(output)
        })

        /**
         * Uses the State captured when the click was handled, not a later one.
         */
        data class Book(
            val state: State,
        ) : Effekt<Deps, Msg> by Effekt.builder().fireAndForget({ deps ->
            deps.parentListener.onOutput(
                Output.BookAtShop(
                    shop = if(deps.brandInfoProvider.shopCount() <= 1) {
                        // A shop is chosen only when the brand has at most one shop. Otherwise the
                        // shop is null, so with shopCount 3 BookAtShop carries null.
                        state.brandSingleShop ?: run {
                            // Without a loaded brand shop, take the first shop of this brand from the customer's bookings
                            state.customerBookingSummary?.allBookings?.map { it.shop }?.firstOrNull {
                                // Picks the first booked shop whose brandId matches the current
                                // brand, or null if the summary is missing or has no such shop.
                                it.brandId == deps.brandInfoProvider.brandId()
                            }
                        }
                    } else null
                )
            )
        })
    }

    // endregion

}
