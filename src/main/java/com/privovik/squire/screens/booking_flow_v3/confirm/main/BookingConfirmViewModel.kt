/*
 * Sets up the booking confirmation screen's view model from its injected dependencies and saved
 * state handle. The companion's initialUpd builds the starting state and its four start-up effects
 * from the booking arguments. The second constructor argument builds the same effect set for an
 * existing state, and BookingConfirm.update handles messages after that. The gating flag decides
 * whether a reservation mode is computed at all.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.squire.android.app.FeatureConfig
import com.privovik.squire.data.features.booking.ReservationMode
import javax.inject.Inject

class BookingConfirmViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: BookingConfirm.Deps,
) : EffektViewModel<BookingConfirm.State, BookingConfirm.Msg, BookingConfirm.Deps>(
    initialUpd(deps),
    // Re-runs the start-up effects for an existing state
    {
      /**
       * Same effects as initialUpd, except RefreshCart gets false here and true there.
       */
      Upd(
          it,
          setOf(
              BookingConfirm.Effects.RefreshCart(it.bookingInfo, false),
              BookingConfirm.Effects.CheckGooglePayAvailability,
              BookingConfirm.Effects.SubscribeToInputs,
              BookingConfirm.Effects.SubscribeToCustomerInformationUpdates
          )
      )
    },
    BookingConfirm::update,
    deps,
    savedStateHandle,
) {
  companion object {
    fun initialUpd(deps: BookingConfirm.Deps) = run {
      val bookingInfo = deps.args.bookingInfo

      // Checked per user, so two users with the same selection can get different reservation
      // modes.
      val isApplePayAvailable = FeatureConfig.BookingFeatureFlag.isEnabledFor(deps.user)

      // With the flag off, any selection yields ReservationForbidden, and computeReservationMode
      // is not called.
      val reservationMode =
          if (isApplePayAvailable) {
            bookingInfo.selection.computeReservationMode()
          } else {
            ReservationMode.ReservationForbidden
          }

      // isInitial is true only in this freshly built state; the other lambda keeps the state it is
      // given.
      val initialState =
          BookingConfirm.State(
              isInitial = true,
              bookingInfo = bookingInfo,
              paymentMethodsInfo =
              BookingConfirm.State.PaymentMethodsInfo(reservationMode = reservationMode)
          )

      val deps = setOf(BookingConfirm.Effects.RefreshCart(bookingInfo, true), BookingConfirm.Effects.CheckGooglePayAvailability, BookingConfirm.Effects.SubscribeToInputs, BookingConfirm.Effects.SubscribeToCustomerInformationUpdates)

      Upd(initialState, deps)
    }

  }

}
