/*
 * Holds the message-update model of the thank-you screen: its state, messages, inputs from the
 * parent, outputs to it, effects, and the update that maps each message to a new state and
 * effects. Auth changes arrive as inputs and only replace authState. A tip pick is shown at once,
 * sets a Loading top-right action and sends UpdateTips. Its result either takes the server's costs
 * and shows Success until a 1500 ms change back to Close, or restores the order from before the
 * pick and shows the error. While busy, back and further tip picks are ignored.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you

import android.content.ClipboardManager
import com.privovik.alerts.AlertShower
import com.privovik.alerts.data.AlertType
import com.privovik.common.data.environment.EnvironmentProvider
import com.privovik.common.event.Event
import com.privovik.common.external.CalendarEventCreator
import com.privovik.common.external.MapsNavigator
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.upd
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.auth.AuthState
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.data.features.appointments.BookingOrder
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.data.features.tips.Tip
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreenInput
import com.privovik.squire.screens.booking_flow_v3.booking.data.PaymentMethod
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.BookingThankYouAddToCalendarListItem
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.ShopLocationListItem
import com.privovik.squire.screens.booking_flow_v3.thank_you.data.BookingThankYouArgs
import com.privovik.squire.screens.booking_flow_v3.thank_you.data.BookingThankYouMapper
import com.privovik.squire.utils.referral.NavigateToReferralOptInWebViewEffect
import com.privovik.squireui.list.delegates.TextBlockListItem
import kotlinx.coroutines.flow.MutableSharedFlow
import navigation.Router

/**
 * The booking's last screen: the booked (or waiting-list) order, its confirmation code, the tip
 * that may still be changed, directions, the calendar and the shop's referral page.
 */
object BookingThankYou {

    //region State
    data class State(
        val isVerifyPhoneEnabled: Boolean,
        val isPreviousAppointmentsEnabled: Boolean,
        val order: BookingOrder,
        val paymentMethod: PaymentMethod?,
        val isNew: Boolean,
        val authState: AuthState,
        val topRightAction: TopRightAction = TopRightAction.Close,
        /** A new booking animates in once; a shown one (recreated view) is ready at once. */
        val animateIn: Event<Unit>? = if (isNew) Event(Unit) else null,
        val contentReady: Boolean = !isNew,
    ) {
        /**
         * True only between a tip pick and its result, while topRightAction is Loading; update
         * ignores back and new tip picks during that time.
         */
        val isBusy: Boolean
            get() = topRightAction == TopRightAction.Loading

        /**
         * Close is the resting value; a tip pick sets Loading, a successful result sets Success
         * (then Close after 1500 ms), and a failed one sets Close.
         */
        enum class TopRightAction { Close, Loading, Success }
    }
    //endregion

    //region Msgs
    sealed class Msg {
        /**
         * Carries an Input into update like any other message.
         */
        data class HandleInput(val input: Input) : Msg()
        class OnBackClicked : Msg()
        class OnVerifyPhoneClicked : Msg()
        /**
         * A null apptIndex stands for the first appointment, index 0.
         */
        data class OnTipSelected(val tip: Tip, val apptIndex: Int?) : Msg()
        /**
         * A tapped list row; update acts on the add-to-calendar, shop-location and referral rows
         * and ignores any other.
         */
        data class OnItemClicked(val item: Any) : Msg()
        data class OnConfirmationCodeClicked(val confirmationCode: String) : Msg()
        data object EnterAnimationFinished : Msg()
        /**
         * Sets the top-right action as given, with no effects.
         */
        data class ChangeTopRightAction(val action: State.TopRightAction) : Msg()
        /**
         * On success the value is read as a BookingOrder.Booked for its costs; on failure an
         * UpdateTipFailureThrowable carries the order to put back, and any other error keeps the
         * current order.
         */
        data class OnUpdateTipResult(val result: Try<*>) : Msg()
    }

    /** A failed tip change, with the order whose tip stays as it was. */
    class UpdateTipFailureThrowable(val t: Throwable, val booked: BookingOrder.Booked) : Throwable(t)
    //endregion

    //region Inputs
    sealed class Input {
        /**
         * The new authState decides whether a tap on the referral row opens the referral page,
         * which needs a signed-in user.
         */
        data class AuthStateChanged(val authState: AuthState) : Input()
    }

    /**
     * A MutableSharedFlow with no replay, so an input emitted while nothing collects it is lost.
     */
    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow() {
        val flow: MutableSharedFlow<Input> get() = this
    }
    //endregion

    //region Output
    sealed class Output {
        /**
         * Sent on back unless a tip change is in progress.
         */
        data object Closed : Output()
        data object VerifyPhoneClicked : Output()
    }

    /**
     * Receives the outputs sent by the NotifyParent effect.
     */
    interface ParentListener {
        fun onOutput(output: Output)
    }
    //endregion

    //region Effects
    object Effects {
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt({ deps -> SubscribeToInputsEffect()(deps) })

        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt({ deps -> NotifyParentEffect(output)(deps) })

        /**
         * update passes the order's saleOrderId as appointmentId. As booked, it passes the order
         * from before the tip was shown, so a failure can restore it.
         */
        data class UpdateTips(val appointmentId: String, val barberId: String, val tip: Tip?, val booked: BookingOrder.Booked) :
            Effekt<Deps, Msg> by Effekt({ deps -> UpdateTipsEffect(appointmentId, barberId, tip, booked)(deps) })

        /**
         * update issues this after a successful tip change, with 1500 ms and Close, to return the
         * top-right action to rest.
         */
        data class ChangeTopRightAction(val durationMs: Long, val action: State.TopRightAction) :
            Effekt<Deps, Msg> by Effekt({ deps -> ChangeTopRightActionEffect(durationMs, action)(deps) })

        data class CopyConfirmationCode(val confirmationCode: String) : Effekt<Deps, Msg> by Effekt({ deps ->
            CopyConfirmationCodeEffect(confirmationCode)(deps)
            // After copying, shows the code itself in a success alert.
            deps.alertInputs.emit(AlertShower.Input.ShowAlert(com.privovik.resources.Text.PlainText(confirmationCode), AlertType.Success))
        })

        /**
         * Takes the whole order only for its shop.
         */
        data class AddToCalendar(val item: BookingOrder.ApptItem.BookedItem, val order: BookingOrder) :
            Effekt<Deps, Msg> by Effekt({ deps -> AddAppointmentToCalendarEffect(item, order.shop)(deps) })

        data class ShowDirectionsToShop(val shop: Shop) : Effekt<Deps, Msg> by Effekt({ deps -> ShowDirectionsToShopEffect(shop)(deps) })

        /**
         * errorDelegate turns the error into the alert's text.
         */
        data class ShowError(val error: Throwable) : Effekt<Deps, Msg> by Effekt({ deps ->
            deps.alertInputs.emit(AlertShower.Input.ShowAlert(deps.errorDelegate.toText(error), AlertType.Error))
        })
    }
    //endregion

    //region Deps
    class Deps(
        val router: Router,
        val bookingOverlayRouter: Router,
        val inputs: Inputs,
        val parentListener: ParentListener,
        val args: BookingThankYouArgs,
        val calendarEventCreator: CalendarEventCreator,
        val mapsNavigator: MapsNavigator,
        val errorDelegate: ErrorDelegate,
        val alertInputs: AlertShower.Inputs,
        val clipboardManager: ClipboardManager,
        val currentScreenInput: CurrentScreenInput,
        val configProvider: ConfigProvider,
        val appointmentsRepository: AppointmentsRepository,
        val environmentProvider: EnvironmentProvider,
        val authManager: AuthManager,
    ) {
        /**
         * Another name for args.
         */
        val bookingThankYouArgs: BookingThankYouArgs
            get() = args
    }
    //endregion

    //region Update
    fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
        is Msg.HandleInput -> when (val input = msg.input) {
            is Input.AuthStateChanged -> upd(state.copy(authState = input.authState))
        }
        // Closing waits while a tip change is sent.
        is Msg.OnBackClicked -> if (state.isBusy) upd(state) else upd(state, Effects.NotifyParent(Output.Closed))
        is Msg.OnVerifyPhoneClicked -> upd(state, Effects.NotifyParent(Output.VerifyPhoneClicked))
        is Msg.OnTipSelected -> {
            // A waiting-list order casts to null, so the pick is ignored.
            val booked = state.order as? BookingOrder.Booked
            // getOrNull gives null for an index past the list, and so does an appointment with no
            // barber; either way the state stays as it is. For example, a null apptIndex on a
            // two-appointment order picks appointment 0. Only that appointment gets the new tip,
            // and its customTip changes only when the new tip is a Tip.Custom.
            val barberId = booked?.apptItems?.getOrNull(msg.apptIndex ?: 0)?.barber?.id
            // Only a booked, paid order (one with a sale) has a tip that may still change.
            if (booked?.saleOrderId == null || barberId == null || state.isBusy) upd(state)
            else upd(
                // The pick shows at once; a failure puts back the order it came from.
                state.copy(topRightAction = State.TopRightAction.Loading, order = booked.copy(apptItems = booked.apptItems.mapIndexed { i, item ->
                    if (i != (msg.apptIndex ?: 0)) item
                    else item.copy(tipInfo = item.tipInfo.copy(selectedTip = msg.tip, customTip = msg.tip as? Tip.Custom ?: item.tipInfo.customTip))
                })),
                Effects.UpdateTips(booked.saleOrderId, barberId, msg.tip, booked),
            )
        }
        is Msg.OnItemClicked -> when (val item = msg.item) {
            is BookingThankYouAddToCalendarListItem -> (state.order as? BookingOrder.Booked)?.apptItems
                ?.firstOrNull { it.id == item.id }
                ?.let { upd(state, Effects.AddToCalendar(it, state.order)) }
                ?: upd(state)
            is ShopLocationListItem -> upd(state, Effects.ShowDirectionsToShop(state.order.shop))
            // The shop's referral page, over the booking, for the signed-in customer it names.
            is TextBlockListItem -> (state.authState as? AuthState.SignedIn)?.user?.id
                ?.takeIf { item.id == BookingThankYouMapper.REFERRAL_ID }
                ?.let { customerId ->
                    upd(state, NavigateToReferralOptInWebViewEffect<Deps, Msg>(
                        state.order.shopId, customerId, JoinReferralRouterSelector, JoinReferralEnvironmentSelector, true))
                }
                ?: upd(state)
            else -> upd(state)
        }
        is Msg.OnConfirmationCodeClicked -> upd(state, Effects.CopyConfirmationCode(msg.confirmationCode))
        // Ends the enter animation; for a state made with isNew false, contentReady is already
        // true.
        Msg.EnterAnimationFinished -> upd(state.copy(contentReady = true))
        is Msg.ChangeTopRightAction -> upd(state.copy(topRightAction = msg.action))
        is Msg.OnUpdateTipResult -> when (val result = msg.result) {
            // The card takes the tip and total of the sale the server answers with; the picked tip stays shown.
            is Try.Success -> upd(
                state.copy(topRightAction = State.TopRightAction.Success,
                    order = (state.order as? BookingOrder.Booked)?.copy(costs = (result.value as BookingOrder.Booked).costs) ?: state.order),
                Effects.ChangeTopRightAction(1500L, State.TopRightAction.Close),
            )
            is Try.Failure -> upd(state.copy(topRightAction = State.TopRightAction.Close,
                order = (result.error as? UpdateTipFailureThrowable)?.booked ?: state.order), Effects.ShowError(result.error))
        }
    }
    //endregion
}
