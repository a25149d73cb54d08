/*
 * A screen for one booked appointment, built as a reducer: update takes a Msg and the current
 * State and returns a new State plus a set of effects, and those effects run against Deps and
 * dispatch their results back as Msgs. Loading follows one path: Refresh input, a child's promo or
 * cancel output, or a successful promo removal starts GetSaleOrder, which ends in SaleOrderResult.
 * Actions that need a signed-in user go through handleSignInRequest. During KYC that function
 * stores the action in State.pendingSignInMsg and asks the parent to sign in, and a later
 * AuthStateChanged to SignedIn replays it. Subscription effects turn Inputs emissions and auth
 * state changes into Msgs.
 */
package com.privovik.squire.screens.appointment_details

import navigation.Router
import android.os.Parcelable
import com.privovik.alerts.AlertEffects
import com.privovik.alerts.AlertShower
import com.privovik.alerts.data.AlertType
import com.privovik.common.data.environment.EnvironmentProvider
import com.privovik.common.external.CalendarEventCreator
import com.privovik.common.external.MapsNavigator
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.trymonad.Try
import com.privovik.common.utils.AssertionException
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.withEffect
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.android.screens.Screens
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.auth.AuthState
import com.privovik.squire.data.features.appointments.Appointment
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.data.features.appointments.BookingOrder
import com.privovik.squire.data.features.common.LatLon
import com.privovik.squire.data.features.shops.Address
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.appointment_details.add_promo.AppointmentAddPromo
import com.privovik.squire.screens.appointment_details.add_promo.data.AppointmentAddPromoArgs
import com.privovik.squire.screens.appointment_details.cancel.AppointmentCancel
import com.privovik.squire.screens.appointment_details.cancel.data.AppointmentCancelArgs
import com.privovik.squire.screens.appointment_details.data.AppointmentDetailsArgs
import com.privovik.squire.screens.appt_reviews.headless.helper.ApptReviewsCache
import com.privovik.squire.screens.appt_reviews.headless.helper.ReviewState
import com.privovik.squire.screens.appt_reviews.main.ApptReviews
import com.privovik.squire.screens.appt_reviews.main.data.ApptReviewInfo
import com.privovik.squire.screens.appt_reviews.main.data.ApptReviewsArgs
import com.privovik.squire.utils.referral.NavigateToReferralOptInWebViewEffect
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import timber.log.Timber
import com.privovik.common.trymonad.fold
import com.privovik.common.trymonad.flatMap
import com.privovik.squire.data.features.cart.toBookedOrder

/**
 * Holds the reducer, its dependencies, state, messages, outputs and effects for the appointment
 * details screen.
 */
object AppointmentDetails {

  // region Upd

  private fun handleSignInRequest(
    newState: State,
    msg: Msg.PendingSignInCallbackMsg
  ): Upd<State, Msg, Deps> =
    if (newState.authState is AuthState.Kyc) {
      // remember the action so it can be replayed once the user is signed in
      val pendingState = newState.copy(pendingSignInMsg = msg)
      if (pendingState.authState !is AuthState.Kyc) {
        val error = AssertionException("Asked to show sign in from KYC, but we are not in KYC")
        Timber.e(error)
        Upd(pendingState, emptySet())
      } else {
        // The stored message stays in state until an AuthStateChanged to SignedIn clears it and
        // schedules its replay.
        pendingState.withEffect(Effects.NotifyParent(Output.SignIn))
      }
    } else {
      // For SignedIn and SignedOut users the action runs at once: update is called again with the
      // pending message, which lands in the PendingSignInCallbackMsg branch below.
      update(msg, newState)
    }

  /**
   * Pure reducer with no I/O of its own: every branch returns either an unchanged state with no
   * effects, or a copied state together with the effects that do the actual work.
   */
  fun update(msg: Msg, state: State): Upd<State, Msg, Deps> {
    return when (msg) {
      is Msg.InputReceived -> when (msg.input) {
        is Input.Refresh -> Upd(
          state.copy(isLoading = true),
          setOf(Effects.GetSaleOrder(state.argId))
        )
      }
      is Msg.AuthStateChanged -> {
        // The auth state is always stored, even when nothing is pending.
        val newState = state.copy(authState = msg.authState)
        when {
          // Replays only when the user reaches SignedIn and an action was stored. The message is
          // cleared first so it cannot be replayed twice. For example, tapping Cancel during KYC
          // stores ShowCancelModal; after sign-in it is dispatched again 1500 ms later and opens
          // the cancel screen.
          msg.authState is AuthState.SignedIn && state.pendingSignInMsg != null -> {
            newState.copy(pendingSignInMsg = null)
              .withEffect(Effects.EmitPendingSignInMsgAfterDelay(state.pendingSignInMsg, 1500L))
          }
          else -> Upd(newState, emptySet())
        }
      }
      is Msg.SaleOrderResult -> msg.result.fold(
        onSuccess = { cache ->
          val authUserId = when (state.authState) {
            is AuthState.Kyc -> state.authState.user.id
            is AuthState.SignedIn -> state.authState.user.id
            is AuthState.SignedOut -> null
          }
          // the loaded order belongs to another customer than the authenticated one
          if (authUserId.isNullOrEmpty().not() &&
              cache.bookingOrder.payingCustomer?.id != authUserId) {
              // Reached when a KYC or signed-in user id is present and the order's paying customer
              // differs from it. For example, user "u1" with paying customer "u2", or with no
              // paying customer at all, gets an error alert and the screen exits. A SignedOut user
              // has a null id, so the check is skipped.
              val newState = state.copy(
                isLoading = false,
                isProcessingPromo = false,
              )
              Upd(
                newState,
                setOf(
                  AlertEffects.ShowAlert(
                    Text.ResText(R.string.unable_to_retrieve_order),
                    AlertType.Error,
                    Deps::alertShowerInputs
                  ),
                  NavigationEffects.Exit(Deps::router)
                )
              )
          } else {
            // Assumes the order has at least one item and that the first one is a BookedItem.
            // first() throws on an empty list, and the cast throws on any other item type.
            val appt = cache.bookingOrder.apptItems.first() as BookingOrder.ApptItem.BookedItem
            // The review cache is keyed by item id. Only a Reviewed entry is kept, and any other
            // ReviewState becomes null.
            val apptReview = cache.apptReviewCache[appt.id]
            Upd(
              state.copy(
                bookingOrder = cache.bookingOrder,
                isLoading = false,
                isProcessingPromo = false,
                localApptReview = apptReview as? ReviewState.Reviewed
              ),
              emptySet()
            )
          }
        },
        onFailure = {
          val newState = state.copy(
            isLoading = false,
            isProcessingPromo = false,
          )
          Upd(
            newState,
            setOf(
              AlertEffects.ShowError(
                it,
                provider = { alertShowerInputs to errorDelegate }
              ),
              NavigationEffects.Exit(Deps::router)
            )
          )
        }
      )
      is Msg.PendingSignInCallbackMsg -> when (msg) {
        is Msg.PendingSignInCallbackMsg.PromoShowAddCodeModal -> {
          // The add-promo screen gets the same id this screen was opened with, whether that is an
          // appointment id or a sale order id.
          val apptIdArgs = AppointmentAddPromoArgs(state.argId)
          val screen = Screens.Root.appointmentAddPromoCode(apptIdArgs)
          state.withEffect(NavigationEffects.NavigateTo(screen, false, Deps::router))
        }
        is Msg.PendingSignInCallbackMsg.ShowCancelModal -> {
          // Needs a loaded order; the !! throws if the cancel action runs before SaleOrderResult
          // succeeded.
          val apptItem = state.bookingOrder!!.apptItems
          val apptId = (apptItem.first() as BookingOrder.ApptItem.BookedItem).id
          // With two booked items the cancel screen is told the booking has multiple appointments,
          // yet only the first item's id is passed.
          val hasMultipleAppts = apptItem.size > 1
          val apptCancelArgs = AppointmentCancelArgs(
            appointmentId = apptId,
            hasMultipleAppointments = hasMultipleAppts
          )
          val screen = Screens.Root.appointmentCancel(apptCancelArgs)
          state.withEffect(NavigationEffects.NavigateTo(screen, false, Deps::router))
        }
        is Msg.PendingSignInCallbackMsg.Rebook -> {
          // The parent receives the whole loaded order to start rebooking; like reschedule below,
          // this requires bookingOrder to be non-null.
          val output = Output.Rebook(state.bookingOrder!!)
          state.withEffect(Effects.NotifyParent(output))
        }
        is Msg.PendingSignInCallbackMsg.ShowRescheduleFlow -> {
          val output = Output.Reschedule(state.bookingOrder!!)
          state.withEffect(Effects.NotifyParent(output))
        }
        is Msg.PendingSignInCallbackMsg.PromoRemoveCode -> {
          // Both flags stay set until RemovePromoCodeResult arrives. On success isLoading stays
          // true while the order reloads, and on failure both are cleared.
          val newState = state.copy(
            isLoading = true,
            isProcessingPromo = true,
          )
          // The effect receives the new state but reads only its argId.
          newState.withEffect(Effects.RemovePromoCode(newState))
        }
      }
      is Msg.ViewClickedMsg.Back -> state.withEffect(NavigationEffects.Exit(Deps::router))
      is Msg.ViewClickedMsg.PromoAddCode -> {
        handleSignInRequest(
          newState = state,
          msg = Msg.PendingSignInCallbackMsg.PromoShowAddCodeModal
        )
      }
      is Msg.ViewClickedMsg.PromoRemoveCode -> {
        handleSignInRequest(
          newState = state,
          msg = Msg.PendingSignInCallbackMsg.PromoRemoveCode
        )
      }
      is Msg.ViewClickedMsg.AddToCalendar -> run {
        val apptId = msg.appointmentId
        // Matches the clicked id against the loaded order's items. If the order is missing or the
        // id is unknown, the return exits update itself, not just this run block, and the state is
        // left unchanged.
        val bookedItem = state.bookingOrder?.apptItems?.firstOrNull { it.id == apptId } ?: run {
          val error = AssertionException("Tried to addToCalendar unknown appt with id " +
              apptId)
          Timber.e(error)
          return Upd(state, emptySet())
        }
        // bookingOrder is known to be non-null here, because an item was found in it.
        val shop = state.bookingOrder.shop
        state.withEffect(
          Effects.OpenNewCalendarEvent(bookedItem, shop)
        )
      }
      is Msg.ViewClickedMsg.Cancel -> handleSignInRequest(state, Msg.PendingSignInCallbackMsg.ShowCancelModal)
      is Msg.ViewClickedMsg.GetShopDirections -> {
        // Directions need both a loaded order and a shop location; when either is missing the
        // error is logged and nothing opens.
        state.bookingOrder?.shop?.location?.let { latLon ->
          state.withEffect(Effects.OpenShopDirections(latLon, state.bookingOrder!!.shop.address))
        } ?: run {
          val error = AssertionException("Shop's latLon should be defined to open directions")
          Timber.e(error)
          Upd(state, emptySet())
        }
      }
      is Msg.ViewClickedMsg.Rebook -> {
        handleSignInRequest(state, Msg.PendingSignInCallbackMsg.Rebook)
      }
      is Msg.ViewClickedMsg.Reschedule -> {
        handleSignInRequest(state, Msg.PendingSignInCallbackMsg.ShowRescheduleFlow)
      }
      is Msg.ViewClickedMsg.ToggleTaxes -> run {
        // Only flips the expanded flag; no data is reloaded.
        Upd(
          state.copy(
            areTaxesUiExpanded = !state.areTaxesUiExpanded
          ),
          emptySet()
        )
      }
      is Msg.RemovePromoCodeResult -> msg.result.fold(
        onSuccess = {
          state.copy(
            isProcessingPromo = false,
            isLoading = true
          ).withEffect(Effects.GetSaleOrder(state.argId))
        },
        onFailure = {
          state.copy(
            isProcessingPromo = false,
            isLoading = false
          ).withEffect(AlertEffects.ShowError(
            it,
            provider = { alertShowerInputs to errorDelegate }
          ))
        }
      )
      is Msg.ChildOutput.AppointmentAddPromoOutput -> when (msg.output) {
        is AppointmentAddPromo.Output.PromoApplied -> Upd(
          state.copy(isLoading = true),
          setOf(Effects.GetSaleOrder(state.argId))
        )
      }
      is Msg.ChildOutput.AppointmentCancelOutput -> when (msg.output) {
        is AppointmentCancel.Output.BookingCanceled -> Upd(
          state.copy(isLoading = true),
          setOf(
            Effects.GetSaleOrder(state.argId),
            Effects.NotifyParent(Output.AppointmentCancelled)
          )
        )
      }
      is Msg.ChildOutput.AppointmentReviewsOutput -> when (msg.output) {
        is ApptReviews.Output.RatingSubmitted -> {
          // Only the first submitted review is used, and only if it carries a rating. For example,
          // rating 4 with text "great" becomes Reviewed(4, "great"). A submission without a rating
          // sets localApptReview to null, which clears any earlier local review.
          val apptInfo = (msg.output as ApptReviews.Output.RatingSubmitted).apptReviewInfos.firstOrNull()
            ?.apptInfo?.takeIf { it.currentRating != null }
          val localReview = apptInfo?.let {
            ReviewState.Reviewed(
              rating = it.currentRating!!,
              textReview = it.textReview
            )
          }
          Upd(
            state.copy(
              localApptReview = localReview
            ),
            emptySet()
          )
        }
      }
      is Msg.ViewClickedMsg.RateAppointment -> state.bookingOrder?.run {
        // Like the order load, this assumes the first item is a BookedItem. It also requires a
        // barber, because the !! throws when barber is null.
        val apptItem = apptItems.first() as BookingOrder.ApptItem.BookedItem
        // Uses the item's appointmentId for the review, not the item id that the review cache and
        // AddToCalendar match on.
        val apptInfo = ApptReviewInfo.ApptInfo(
          apptId = apptItem.appointmentId,
          barber = apptItem.barber!!.let {
            Appointment.Barber(id = it.id, name = it.name, photo = it.photo) },
          shop = shop,
          dateTime = apptItem.dateTime
        )
        val rateApptArgs = ApptReviewsArgs(
          apptReviewInfo = listOf(
            ApptReviewInfo.Regular(apptInfo)
          )
        )
        // The reviews screen reports back through ChildOutput.AppointmentReviewsOutput, which
        // updates localApptReview.
        val screen = Screens.Root.apptReviews(rateApptArgs)
        state.withEffect(NavigationEffects.NavigateTo(screen, false, Deps::router))
      } ?: run {
        val error = AssertionException("Tried to rate appointment, but bookingOrder is null")
        Timber.e(error)
        Upd(state, emptySet())
      }
      is Msg.ViewClickedMsg.ReferralProgram -> run {
        // Only a SignedIn user yields a customer id; KYC and SignedOut users fall to the else
        // branch and only log.
        val shopId = state.bookingOrder?.shopId
        val customerId = (state.authState as? AuthState.SignedIn)?.user?.id
        when {
          // The referral web view needs both the customer id and the loaded order's shop id.
          customerId != null -> shopId?.let {
            state.withEffect(NavigateToReferralOptInWebViewEffect(
              it,
              customerId,
              Deps::router,
              Deps::environmentProvider,
              false
            ))
          } ?: run {
            val error = AssertionException("Expected shopId to be not null")
            Timber.e(error)
            Upd(state, emptySet())
          }
          else -> {
            val error = AssertionException("Expected customerId to be not null")
            Timber.e(error)
            Upd(state, emptySet())
          }
        }
      }
    }
  }

  // endregion

  // region Deps

  class Deps @Inject constructor(
    val args: AppointmentDetailsArgs,
    val router: Router,
    val appointmentsRepository: AppointmentsRepository,
    val errorDelegate: ErrorDelegate,
    val alertShowerInputs: AlertShower.Inputs,
    val parentListener: ParentListener,
    val mapsNavigator: MapsNavigator,
    val calendarEventCreator: CalendarEventCreator,
    val authManager: AuthManager,
    val inputs: Inputs,
    val configProvider: ConfigProvider,
    val apptReviewsCache: ApptReviewsCache,
    val environmentProvider: EnvironmentProvider,
  )

  /**
   * Called from the NotifyParent effect on the main dispatcher with each Output.
   */
  fun interface ParentListener {
    fun onOutput(output: Output)
  }

  /**
   * External commands pushed into the screen through Inputs; Refresh reloads the order.
   */
  sealed class Input {
    data object Refresh : Input()
  }

  /**
   * Built with the default MutableSharedFlow, which has no replay, so a Refresh emitted while
   * nobody collects is lost. SubscribeToInputs is the collector that turns emissions into
   * InputReceived messages.
   */
  class Inputs : MutableSharedFlow<Input> by MutableSharedFlow()

  // endregion

  // region State

  @Parcelize
  data class State(
    val args: AppointmentDetailsArgs,
    val bookingOrder: BookingOrder.Booked? = null,
    val areTaxesUiExpanded: Boolean = false,
    val isLoading: Boolean = false,
    val isProcessingPromo: Boolean = false,
    val authState: AuthState = AuthState.SignedOut,
    val pendingSignInMsg: Msg.PendingSignInCallbackMsg? = null,
    val clientReviewsEnabled: Boolean = false,
    val localApptReview: ReviewState.Reviewed? = null
  ) : Parcelable {

    /**
     * Derived from args when the object is built and not written to the parcel, so a restored
     * state computes it again. The effects use it as the sale order id.
     */
    @IgnoredOnParcel
    val argId: String = when (args) {
      is AppointmentDetailsArgs.AppointmentId -> args.appointmentId
      is AppointmentDetailsArgs.SaleOrderId -> args.saleOrderId
    }
  }

  // endregion

  // region Msg

  sealed class Msg {
    /**
     * Parcelable because a pending message is stored in State, which is parcelized.
     */
    sealed class PendingSignInCallbackMsg : Msg(), Parcelable {
      @Parcelize
      object ShowCancelModal: PendingSignInCallbackMsg()
      @Parcelize
      object ShowRescheduleFlow: PendingSignInCallbackMsg()
      @Parcelize
      object PromoShowAddCodeModal: PendingSignInCallbackMsg()
      @Parcelize
      object PromoRemoveCode : PendingSignInCallbackMsg()
      @Parcelize
      object Rebook: PendingSignInCallbackMsg()
    }
    /**
     * User actions from the view. Some act directly, and others pass through handleSignInRequest
     * first.
     */
    sealed class ViewClickedMsg : Msg() {
      data object ToggleTaxes : ViewClickedMsg()
      data object Cancel : ViewClickedMsg()
      data object Reschedule : ViewClickedMsg()
      data object Rebook : ViewClickedMsg()
      data object GetShopDirections : ViewClickedMsg()
      data object PromoAddCode : ViewClickedMsg()
      data object PromoRemoveCode : ViewClickedMsg()
      /**
       * The id is compared with each item's id in the loaded order.
       */
      data class AddToCalendar(val appointmentId: String): ViewClickedMsg()
      data object Back : ViewClickedMsg()
      data object RateAppointment : ViewClickedMsg()
      data object ReferralProgram : ViewClickedMsg()
    }
    /**
     * Results reported back by the add-promo, cancel and reviews child screens.
     */
    sealed class ChildOutput : Msg() {
      data class AppointmentReviewsOutput(val output: ApptReviews.Output): ChildOutput()
      data class AppointmentAddPromoOutput(val output: AppointmentAddPromo.Output): ChildOutput()
      data class AppointmentCancelOutput(val output: AppointmentCancel.Output): ChildOutput()
    }
    /**
     * Dispatched by the RemovePromoCode effect.
     */
    data class RemovePromoCodeResult(val result: Try<Unit>): Msg()
    data class InputReceived(val input: Input): Msg()
    data class AuthStateChanged(val authState: AuthState): Msg()
    /**
     * Dispatched by GetSaleOrder. On success it carries the booked order together with a snapshot
     * of all cached review states.
     */
    data class SaleOrderResult(val result: Try<BookingAndApptReviewCache>): Msg()
  }

  // endregion

  // region Output

  sealed class Output {
    data object AppointmentCancelled : Output()
    data object AppointmentRescheduled : Output()
    data object SignIn: Output()
    /**
     * Rebook and Reschedule carry the loaded order, so the parent can start a new booking flow
     * from it.
     */
    data class Rebook(val bookingOrder: BookingOrder.Booked): Output()
    data class Reschedule(val bookingOrder: BookingOrder.Booked): Output()
  }

  // endregion

  // region Effects

  object Effects {

    /**
     * Runs on the main dispatcher and dispatches nothing back.
     */
    data class NotifyParent(val output: Output): Effekt<Deps, Msg> by Effekt.on.main<Deps, Msg>({
      parentListener.onOutput(output)
    })

    /**
     * Fetches the customer sale and converts it to a booked order. Only if that succeeds does it
     * read the review cache; a failed fetch skips the cache and goes on as a failure.
     */
    data class GetSaleOrder(val saleOrderId: String): Effekt<Deps, Msg> by Effekt.withDispatch<Deps, Msg>({ dispatch ->
      val result = appointmentsRepository.api.getCustomerSale(saleOrderId).map { it.toBookedOrder() }
        .flatMap { bookingOrder ->
          val apptReviewCache = apptReviewsCache.getAll()
          // Always succeeds once the order is loaded, so any failure in the result comes from the
          // fetch or the conversion.
          Try.Success(BookingAndApptReviewCache(bookingOrder, apptReviewCache))
        }
      dispatch(Msg.SaleOrderResult(result))
    })

    /**
     * Runs on the io dispatcher and forwards the repository's Try unchanged.
     */
    data class RemovePromoCode(val state: State): Effekt<Deps, Msg> by Effekt.on.io<Deps, Msg>({ dispatch ->
      dispatch(Msg.RemovePromoCodeResult(appointmentsRepository.removePromoCode(state.argId)))
    })

    /**
     * Waits on the io dispatcher before dispatching the stored message back through update. The
     * default delay is zero, and update passes 1500 ms.
     */
    data class EmitPendingSignInMsgAfterDelay(
      val msg: Msg.PendingSignInCallbackMsg,
      val delayInMS: Long = 0L
    ): Effekt<Deps, Msg> by Effekt.on.io<Deps, Msg>({ dispatch ->
      delay(delayInMS)
      // The replayed message goes through the PendingSignInCallbackMsg branch directly, not
      // through handleSignInRequest again.
      dispatch(msg)
    })

    /**
     * Runs for as long as the subscription is active and wraps each emitted Input in
     * InputReceived.
     */
    object SubscribeToInputs: Effekt<Deps, Msg> by Effekt.subscription<Deps, Msg>({ dispatch ->
      inputs.collect { dispatch(Msg.InputReceived(it)) }
    })

    /**
     * Null auth states from the flow are skipped, so State.authState only ever changes to a
     * non-null value.
     */
    object SubscribeToAuthState: Effekt<Deps, Msg> by Effekt.subscription<Deps, Msg>({ dispatch ->
      authManager.authStateFlow.collect { it?.let { dispatch(Msg.AuthStateChanged(it)) } }
    })

    /**
     * Hands the shop's coordinates and address to the maps navigator on the main dispatcher.
     */
    data class OpenShopDirections(val latLon: LatLon, val address: Address): Effekt<Deps, Msg> by Effekt.on.main<Deps, Msg>({
      mapsNavigator.openDirections(latLon, address)
    })

    /**
     * Requires at least one service, because the title and summary use the first service's name.
     */
    data class OpenNewCalendarEvent(
      val bookedItem: BookingOrder.ApptItem.BookedItem,
      val shop: Shop
    ): Effekt<Deps, Msg> by Effekt.on.main<Deps, Msg>({
      // The end time is the start plus every service duration. For example, a 10:00 start with
      // services of 30 and 15 minutes ends at 10:45, and the summary reads "<shop name> - <first
      // service name>".
      calendarEventCreator.openNewCalendarEvent(
        appointmentId = bookedItem.id,
        start = bookedItem.dateTime.toInstant().toEpochMilli(),
        // calculate end time by summing all the appt's items service duration
        end = bookedItem.services.fold(bookedItem.dateTime.zonedDateTime) { end, service -> end + service.duration }
            .toInstant().toEpochMilli(),
        timezone = shop.timeZone.id,
        title = bookedItem.services.first().name,
        summary = shop.name.plus(" - ".plus(bookedItem.services.first().name)),
        description = "",
        location = shop.address.formattedAddress
      )
    })

  }

  // endregion

  data class BookingAndApptReviewCache(
    val bookingOrder: BookingOrder.Booked,
    val apptReviewCache: Map<String, ReviewState>
  )

}
