/*
 * Runs the booking confirmation flow in an update-and-effects style. update maps each message to
 * an Upd that keeps the data-less State and carries a set of effects. Effects run against Deps:
 * they navigate through the router, call the parent listener, or emit into shared flows read by
 * the main confirm screen, the OTP result listener and the alert shower. init has to produce the
 * first Upd, because its effect makes the confirm screen the container root that the child screens
 * are opened from.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm

import navigation.Router
import com.privovik.alerts.AlertShower
import com.privovik.alerts.data.AlertType
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.common.trymonad.Lce
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.CustomerInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.PaymentMethod
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.CardEntry
import com.privovik.squire.screens.booking_flow_v3.confirm.edit.EditYourInfo
import com.privovik.squire.screens.booking_flow_v3.confirm.edit_payment_method.EditPaymentMethod
import com.privovik.squire.screens.booking_flow_v3.confirm.main.BookingConfirm
import com.privovik.squire.screens.booking_flow_v3.promo.BookingPromoCode
import com.privovik.squire.screens.otp.OtpFlow
import com.privovik.squire.screens.otp.data.OtpFlowArgs
import android.os.Parcelable
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.mvu.v2.Upd
import com.privovik.squire.android.screens.FragmentArgsFactory
import com.privovik.squire.android.screens.Screens
import com.privovik.squire.android.screens.SimpleScreenFactory
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.data.CardEntryArgs
import com.privovik.squire.screens.booking_flow_v3.confirm.edit.data.EditYourInfoArgs
import com.privovik.squire.screens.booking_flow_v3.confirm.edit_payment_method.data.EditPaymentMethodArgs
import com.privovik.squire.screens.booking_flow_v3.confirm.taxes_and_fees.data.TaxesAndFeesArgs
import navigation.PermissionsFragmentScreen

object BookingConfirmFlow {

    /**
     * Holds no data, and every branch of update returns it unchanged, so the flow carries nothing
     * from one message to the next. Being Parcelable lets it be saved like any other screen state.
     */
    @Parcelize
    object State : Parcelable

    /**
     * Each variant wraps either an external Input or the output of one child screen. Because these
     * are sealed classes, the nested whens in update must handle every case.
     */
    sealed class Msg {

        data class HandleInput(val input: Input) : Msg()

        class BookingConfirmOutput(val output: BookingConfirm.Output) : Msg()

        data class PromoCodeOutput(val output: BookingPromoCode.Output) : Msg()

        class EditYourInfoOutput(val output: EditYourInfo.Output) : Msg()

        data class EditPaymentMethodOutput(val output: EditPaymentMethod.Output) : Msg()

        class AddNewCardOutput(val output: CardEntry.Output) : Msg()

        data class OtpFlowOutput(val output: OtpFlow.Output) : Msg()
    }

    /**
     * Every effect receives this bundle. Effects reach other screens only by emitting into the
     * flows held here, so those screens see the values only if they collect these same instances.
     */
    class Deps @Inject constructor(
        val router: Router,
        val inputs: Inputs,
        val bookingConfirmationMainInputs: BookingConfirm.Inputs,
        val parentListener: ParentListener,
        val otpFlowResultInput: OtpFlowResultInput,
        val alertShowerInputs: AlertShower.Inputs,
        val errorDelegate: ErrorDelegate,
        val currentCustomerRepository: CurrentCustomerV3Repository,
    )

    sealed class Input {
        data object BackFromBookingProcessing : Input()
    }

    /**
     * A MutableSharedFlow with default settings has no replay and no buffer. emit suspends until
     * current subscribers take the value, and a value emitted while nobody subscribes is lost.
     */
    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow()

    sealed class Output {
        data object BackToPreviousScreen : Output()

        data class ConfirmationInProgressWithNewPaymentMethod(
            val customerInfo: CustomerInfo,
            val paymentMethodLce: Lce<PaymentMethod>,
        ) : Output()

        data class ConfirmationSucceeded(val customerInfo: CustomerInfo, val paymentMethod: PaymentMethod) : Output()

        data class CartUpdated(val bookingInfo: BookingInfo) : Output()
    }

    fun interface ParentListener {
        /**
         * Called by NotifyParent, once for each output it carries.
         */
        fun onOutput5(output: Output)
    }

    /**
     * Has the same default flow settings as Inputs. An OTP result emitted before the edit screen
     * subscribes is dropped.
     */
    class OtpFlowResultInput : MutableSharedFlow<OtpFlow.Output> by MutableSharedFlow()

    object Effects {

        // Turns every flow input into a HandleInput message.
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt
            .fromFlow({ deps ->
                deps.inputs.map { Msg.HandleInput(it) }
            })

        /**
         * The listener is called when the effect runs, not when update returns the effect.
         */
        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt({ _, deps ->
            deps.parentListener.onOutput5(output)
        })

        /**
         * Emitting may suspend until the main confirm screen's collectors receive the input.
         */
        class NotifyBookingConfirmationMain(input: BookingConfirm.Input) : Effekt<Deps, Msg> by Effekt({ _, deps ->
            deps.bookingConfirmationMainInputs.emit(input)
        })

        /**
         * Passes the OTP output on unchanged and does not inspect it.
         */
        data class SendOtpFlowResultInput(val output: OtpFlow.Output) : Effekt<Deps, Msg> by Effekt({ _, deps ->
            deps.otpFlowResultInput.emit(output)
        })

        /** Card entry saves the card to the signed-in customer, if any, as its args mean. */
        data class OpenCardEntry(val stripeCardToEdit: PaymentMethod.StripeCard?) : Effekt<Deps, Msg> by Effekt({ _, deps ->
            val customerId = deps.currentCustomerRepository.getCurrentCustomer()?.id
            // customerId is null when the repository has no current customer. A null
            // stripeCardToEdit opens entry for a new card, and a non-null one opens that card for
            // editing.
            deps.router.navigateTo(Screens.BookingV3.Confirm.cardEntry(CardEntryArgs.BookingFlow(customerId, stripeCardToEdit, shouldBookDirectly = false)), false)
        })

        /** A card that could not be made is told in an alert; its entry stays open for another try. */
        data class ShowError(val error: Throwable) : Effekt<Deps, Msg> by Effekt({ _, deps ->
            deps.alertShowerInputs.emit(AlertShower.Input.ShowAlert(deps.errorDelegate.toText(error), AlertType.Error))
        })
    }

    /** The flow opens the confirm screen as the root of its container. */
    fun init(): Upd<State, Msg, Deps> =
        Upd(State, NavigationEffects.NewRoot(PermissionsFragmentScreen("BookingConfirmFragment", SimpleScreenFactory(14))) { router })

    /**
     * Pushes every child screen the same way, with the same false flag and the same router from
     * Deps.
     */
    private fun navigateTo(screen: navigation.Screen) = NavigationEffects.NavigateTo<Deps, Msg>(screen, false) { router }

    /**
     * Keeps the state and sends exactly one input to the main confirm screen. It is used wherever
     * a child's result must be applied to the booking shown there.
     */
    private fun toMain(input: BookingConfirm.Input) = Upd<State, Msg, Deps>(State, Effects.NotifyBookingConfirmationMain(input))

    /**
     * Child outputs either go to the parent or become navigation. Editing your info opens only for
     * an ExistingCustomer, and taxes and fees open only when priceInformation is non-null;
     * otherwise the Upd has no effects. For a created card, the checks run in order: content
     * first, then error, then neither. Content selects the new method on the main screen. An error
     * shows an alert and also sends CardInCreation(null), so both effects go out in one Upd. With
     * neither present, the card info is sent as still being created.
     */
    fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
        is Msg.HandleInput -> Upd(state, emptySet())
        is Msg.BookingConfirmOutput -> when (val output = msg.output) {
            is BookingConfirm.Output.BackToPreviousScreen -> Upd(state, Effects.NotifyParent(Output.BackToPreviousScreen))
            is BookingConfirm.Output.Book -> Upd(state, Effects.NotifyParent(Output.ConfirmationSucceeded(output.customerInfo, output.paymentMethod)))
            is BookingConfirm.Output.CartUpdated -> Upd(state, Effects.NotifyParent(Output.CartUpdated(output.bookingInfo)))
            is BookingConfirm.Output.EditYourInfo -> when (val customerInfo = output.bookingInfo.customerInfo) {
                is CustomerInfo.ExistingCustomer -> Upd(state, navigateTo(PermissionsFragmentScreen("EditYourInfoFragment", FragmentArgsFactory(EditYourInfoArgs(customerInfo.customer), 6))))
                else -> Upd(state, emptySet())
            }
            is BookingConfirm.Output.EditPaymentMethod -> {
                // The edit screen is built only from the booking's current data.
                val info = output.bookingInfo
                // The list holds the current method only if it is not pay-in-person, followed by a
                // fresh PayInPerson. For example, a current StripeCard A gives [A, PayInPerson]. A
                // current PayInPerson, or no method at all, gives just [PayInPerson], so
                // pay-in-person is never listed twice.
                val methods = listOfNotNull(info.paymentMethod?.takeIf { it !is PaymentMethod.PayInPerson }) + PaymentMethod.PayInPerson()
                // The current method is passed separately as the selection. The flag is true for
                // any customer that is not an ExistingCustomer, which includes a null customer.
                val args = EditPaymentMethodArgs(methods, info.paymentMethod, info.customerInfo !is CustomerInfo.ExistingCustomer)
                // The args are handed to the fragment through FragmentArgsFactory, unlike the
                // promo screen, which uses a SimpleScreenFactory with no args.
                Upd(state, navigateTo(PermissionsFragmentScreen("EditPaymentMethodFragment", FragmentArgsFactory(args, 8))))
            }
            is BookingConfirm.Output.AddCode -> Upd(state, navigateTo(PermissionsFragmentScreen("BookingPromoCodeFragment", SimpleScreenFactory(11))))
            is BookingConfirm.Output.TaxesAndFees -> output.bookingInfo.priceInformation
                ?.let { Upd<State, Msg, Deps>(state, navigateTo(Screens.BookingV3.Confirm.taxesAndFees(TaxesAndFeesArgs(it)))) }
                ?: Upd(state, emptySet())
        }
        is Msg.PromoCodeOutput -> when (val output = msg.output) {
            is BookingPromoCode.Output.ApplyCode -> toMain(BookingConfirm.Input.ApplyCode(output.code))
        }
        is Msg.EditPaymentMethodOutput -> when (val output = msg.output) {
            is EditPaymentMethod.Output.PaymentMethodSelected -> toMain(BookingConfirm.Input.PaymentMethodSelected(output.paymentMethod))
            is EditPaymentMethod.Output.AddNewPaymentMethod -> Upd(state, Effects.OpenCardEntry(null))
            is EditPaymentMethod.Output.EditStripeCard -> Upd(state, Effects.OpenCardEntry(output.stripeCard))
        }
        is Msg.AddNewCardOutput -> when (val output = msg.output) {
            is CardEntry.Output.PaymentMethodCreation -> output.paymentMethod.content
                ?.let { toMain(BookingConfirm.Input.PaymentMethodSelected(it)) }
                ?: output.paymentMethod.error?.let { Upd<State, Msg, Deps>(state, setOf(Effects.ShowError(it), Effects.NotifyBookingConfirmationMain(BookingConfirm.Input.CardInCreation(null)))) }
                ?: toMain(BookingConfirm.Input.CardInCreation(output.stripeCardInfo))
        }
        // Phone and email changes are confirmed with a one-time code; its result goes back to the edit screen.
        is Msg.EditYourInfoOutput -> when (val output = msg.output) {
            is EditYourInfo.Output.ConfirmChanges -> Upd(state, navigateTo(Screens.Otp.flow(OtpFlowArgs(output.changes))))
        }
        is Msg.OtpFlowOutput -> Upd(state, Effects.SendOtpFlowResultInput(msg.output))
    }
}
