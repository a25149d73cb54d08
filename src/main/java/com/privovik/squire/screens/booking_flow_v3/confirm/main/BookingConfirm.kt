package com.privovik.squire.screens.booking_flow_v3.confirm.main

import android.content.Intent
import android.os.Parcelable
import com.privovik.alerts.AlertEffects
import com.privovik.alerts.AlertShower
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.trymonad.Lce
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.squire.android.main.ActivityResultProvider
import com.privovik.squire.data.GooglePayService
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.data.features.appointments.PromoOrGift
import com.privovik.squire.data.features.cart.CartInfo
import com.privovik.squire.data.features.cart.CartRepository
import com.privovik.squire.data.features.cart.toCartRequest
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.common.data.payment.cards.PaymentCard
import com.privovik.common.data.payment.cards.StripeCardInfo
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlowEffects
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreenInput
import com.privovik.squire.screens.booking_flow_v3.booking.data.CustomerInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.PaymentMethod
import com.privovik.squire.data.features.booking.ReservationMode
import com.privovik.squire.screens.booking_flow_v3.confirm.main.data.BookingConfirmArgs
import com.privovik.squire.screens.booking_flow_v3.promo.BookingPromoCode
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.ContactInformation
import navigation.Router

/**
 * Last step of the booking: shows the summary, the customer's contact info and the payment method,
 * keeps the cart priced, and asks the parent to book when "Book" is pressed. The screens it opens
 * (contact info, payment method, promo code, card entry, taxes) are the parent's children; their
 * results come back as [Input]s.
 */
object BookingConfirm {

    //region State
    @Parcelize
    data class State(
        val isInitial: Boolean,
        val bookingInfo: BookingInfo,
        val paymentMethodsInfo: PaymentMethodsInfo,
        val yourInformation: YourInformation = YourInformation.Idle,
        val isCartRefreshing: Boolean = true,
        val topRightAction: TopRightAction = TopRightAction.None,
    ) : Parcelable {

        /** Until the cart's first prices come the screen shows placeholders. */
        val isPreLoading: Boolean get() = isInitial

        /** While the cart is priced nothing on the screen can be used. */
        val isLoading: Boolean get() = isCartRefreshing

        /** Nothing is booked while the cart is priced or a card typed in is being made. */
        val isBookEnabled: Boolean get() = !isCartRefreshing && !paymentMethods.isCreating

        /** The methods offered and the one chosen. */
        val paymentMethods: PaymentMethods get() = PaymentMethods(paymentMethodsInfo, bookingInfo.paymentMethod)

        @Parcelize
        data class PaymentMethodsInfo(
            val reservationMode: ReservationMode,
            val isGooglePayAvailable: Boolean = false,
            val paymentCards: List<PaymentCard>? = null,
            val cardInCreation: StripeCardInfo? = null,
        ) : Parcelable

        /** What the screen reads of the payment methods: those offered and the one [selected]. */
        class PaymentMethods(info: PaymentMethodsInfo, val selected: PaymentMethod?) {
            val isGooglePayAvailable = info.isGooglePayAvailable
            val paymentCards = info.paymentCards

            /** The card typed in while it is being made: shown chosen until it is made or fails. */
            val cardInCreation = info.cardInCreation
            val isCreating = cardInCreation != null

            /** Contact details are asked for once a method is chosen. */
            fun requiresContactInfo() = selected != null
        }
    }

    /** Who books: nobody known yet, a new guest, or the signed-in customer. */
    sealed class YourInformation : Parcelable {
        @Parcelize
        data object Idle : YourInformation()

        /** A new customer: [state] is the contact information they give here. */
        @Parcelize
        data class New(val state: ContactInformation.State) : YourInformation()

        @Parcelize
        data class Existed(val customer: Customer) : YourInformation()

        /** The customer is known but lacks details the booking needs: [state] is the contact information given here. */
        @Parcelize
        data class ExistedMissingInfo(val customer: Customer, val state: ContactInformation.State) : YourInformation()

        /** The customer's details are being changed in the modal screen. */
        @Parcelize
        data class ExistedUpdatingInModal(val customer: Customer) : YourInformation()
    }

    enum class TopRightAction { None, Cancel }
    //endregion

    //region Msgs
    sealed class Msg {
        data class HandleInput(val input: Input) : Msg()
        data class BookingInfoResult(val result: Try<BookingInfo>) : Msg()
        data class GooglePayAvailabilityResult(val isAvailable: Boolean) : Msg()
        data class PaymentCardsResult(val result: Lce<List<PaymentCard>>) : Msg()
        data class GooglePayResult(val result: GooglePayService.Result) : Msg()
        data class ChangeTopRightAction(val topRightAction: TopRightAction) : Msg()
        data class CustomerResult(val customer: Customer?) : Msg()
        data class ActivityResult(val resultCode: Int, val intent: Intent?) : Msg()

        sealed class ApplyPromoOrGiftCardResult : Msg() {
            data class Success(val cart: Any?, val promoOrGift: Any?) : ApplyPromoOrGiftCardResult()
            data class ErrorWithCodeValidation(val error: Throwable) : ApplyPromoOrGiftCardResult()
        }

        data object OnAddCodeClicked : Msg()
        data object OnBackClicked : Msg()
        data object OnBookClicked : Msg()
        data object OnCancelClicked : Msg()
        data object OnContactCardClicked : Msg()
        data class OnContactInformationPropertyChanged(val change: ContactInformation.Msg) : Msg()
        data class OnPaymentMethodClicked(val id: String) : Msg()
        data class OnPromoOrGiftCardDeleted(val id: String) : Msg()
        data object OnScreenDismissed : Msg()
        data object OnTaxesAndFeesClicked : Msg()
    }
    //endregion

    //region Inputs
    sealed class Input {
        /** The parent changed the booking (a code applied, contact info edited). */
        data class BookingInfoUpdated(val bookingInfo: BookingInfo) : Input()
        data class PaymentMethodSelected(val paymentMethod: PaymentMethod) : Input()
        data class ApplyCode(val code: String) : Input()
        /** Card entry is making the card typed in ([card]), or has failed to (null). */
        data class CardInCreation(val card: StripeCardInfo?) : Input()
    }

    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow() {
        val flow: MutableSharedFlow<Input> get() = this
    }
    //endregion

    //region Output
    sealed class Output {
        data object BackToPreviousScreen : Output()
        data class Book(val customerInfo: CustomerInfo, val paymentMethod: PaymentMethod) : Output()
        data class CartUpdated(val bookingInfo: BookingInfo) : Output()
        data class EditYourInfo(val bookingInfo: BookingInfo) : Output()
        data class EditPaymentMethod(val bookingInfo: BookingInfo) : Output()
        data object AddCode : Output()
        data class TaxesAndFees(val bookingInfo: BookingInfo) : Output()
    }

    interface ParentListener {
        fun onBookingConfirmOutput(output: Output)

        fun onOutput(output: Output) = onBookingConfirmOutput(output)
    }
    //endregion

    //region Effects
    object Effects {
        /** Prices the cart again with the current selection, for the signed-in customer. */
        data class RefreshCart(val bookingInfo: BookingInfo, val withMinDelay: Boolean) :
            Effekt<Deps, Msg> by Effekt({ deps -> deps.refreshCart(bookingInfo, withMinDelay) })

        object CheckGooglePayAvailability : Effekt<Deps, Msg> by Effekt({ deps -> deps.checkGooglePayAvailabilityEffect() })

        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt({ deps -> subscribeToInputs(deps) })

        object SubscribeToCustomerInformationUpdates : Effekt<Deps, Msg> by Effekt({ deps ->
            deps.currentCustomerRepository.customerFlow.map { Msg.CustomerResult(it) }
        })

        data class LoadPaymentCards(val customerId: String) : Effekt<Deps, Msg> by Effekt({ deps ->
            deps.loadPaymentCardsEffect(customerId)
        })

        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt({ deps -> deps.notifyParentEffect(output) })

        data class ChangeTopRightAction(val delayMs: Long, val topRightAction: TopRightAction) :
            Effekt<Deps, Msg> by Effekt({ changeTopRightActionEffect(delayMs, topRightAction) })

        object PayWithGoogle : Effekt<Deps, Msg> by Effekt({ deps -> payWithGoogle(deps) })

        /** Applies a code to the cart: the server says whether it is a promo code or a gift card. */
        data class ApplyCode(val state: State, val code: String) : Effekt<Deps, Msg> by Effekt({ deps -> deps.applyCodeEffect(state, code) })

        data class SendPromoCodeInput(val input: BookingPromoCode.Input) :
            Effekt<Deps, Msg> by Effekt({ deps -> deps.promoCodeInputsProvider.emit(input) })
    }
    //endregion

    //region Deps
    class Deps(
        val args: BookingConfirmArgs,
        val router: Router,
        val inputs: Inputs,
        val currentCustomerRepository: CurrentCustomerV3Repository,
        val customersRepository: CustomersRepository,
        val cartRepository: CartRepository,
        val appointmentsRepository: AppointmentsRepository,
        val errorDelegate: ErrorDelegate,
        val alertInputs: AlertShower.Inputs,
        val googlePayService: GooglePayService,
        val googlePayActivityResultProvider: ActivityResultProvider,
        val currentScreenInput: CurrentScreenInput,
        val parentListener: ParentListener,
        val configProvider: ConfigProvider,
        val promoCodeInputsProvider: BookingPromoCode.Inputs,
    ) {
        /** The user the feature flags are asked for: the signed-in customer, if any. */
        val user: Customer? get() = currentCustomerRepository.getCurrentCustomer()
    }
    //endregion

    private fun showError(error: Throwable) =
        AlertEffects.ShowError<Deps, Msg>(error) { alertInputs to errorDelegate }

    /** The code sheet waits, locked, for how the cart took the code it sent (see Input.ApplyCode). */
    private fun codeResult(state: State, isApplied: Boolean): Effekt<Deps, Msg>? =
        Effects.SendPromoCodeInput(BookingPromoCode.Input.ApplyResult(isApplied)).takeIf { state.bookingInfo.orderSelection.promoCode != null }

    fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
        is Msg.HandleInput -> when (val input = msg.input) {
            is Input.BookingInfoUpdated -> Upd(
                state.copy(bookingInfo = input.bookingInfo, isCartRefreshing = true),
                Effects.RefreshCart(input.bookingInfo, false)
            )
            is Input.PaymentMethodSelected -> Upd(state.copy(bookingInfo = state.bookingInfo.copy(paymentMethod = input.paymentMethod),
                paymentMethodsInfo = state.paymentMethodsInfo.copy(cardInCreation = null)), emptySet())
            is Input.ApplyCode -> Upd(state.copy(isCartRefreshing = true), Effects.ApplyCode(state, input.code))
            is Input.CardInCreation -> Upd(state.copy(paymentMethodsInfo = state.paymentMethodsInfo.copy(cardInCreation = input.card)), emptySet())
        }

        is Msg.BookingInfoResult -> when (val result = msg.result) {
            // The priced copy keeps the contact details given while the cart was being priced.
            is Try.Success -> Upd(
                state.copy(isInitial = false, isCartRefreshing = false, bookingInfo = result.value.copy(customerInfo = state.bookingInfo.customerInfo)),
                setOfNotNull(Effects.NotifyParent(Output.CartUpdated(result.value.copy(customerInfo = state.bookingInfo.customerInfo))), codeResult(state, true))
            )
            is Try.Failure -> Upd(state.copy(isInitial = false, isCartRefreshing = false), setOfNotNull(showError(result.error), codeResult(state, false)))
        }

        is Msg.GooglePayAvailabilityResult ->
            Upd(state.copy(paymentMethodsInfo = state.paymentMethodsInfo.copy(isGooglePayAvailable = msg.isAvailable)), emptySet())

        is Msg.PaymentCardsResult -> {
            val cards = msg.result.content ?: state.paymentMethodsInfo.paymentCards
            val error = msg.result.error
            val newState = state.copy(paymentMethodsInfo = state.paymentMethodsInfo.copy(paymentCards = cards))
            if (error != null && !msg.result.isLoading) Upd(newState, showError(error)) else Upd(newState, emptySet())
        }

        is Msg.CustomerResult -> {
            val customer = msg.customer
            if (customer == null) {
                val contact = (state.yourInformation as? YourInformation.New)?.state ?: ContactInformation.State()
                Upd(state.copy(yourInformation = YourInformation.New(contact)), emptySet())
            } else if (state.yourInformation is YourInformation.ExistedMissingInfo || !ContactInformation.fromCustomer(customer).isValid) {
                // A customer lacking details gives them here; the block stays with their details once they are given.
                Upd(state.copy(yourInformation = YourInformation.ExistedMissingInfo(customer, ContactInformation.fromCustomer(customer))), Effects.LoadPaymentCards(customer.id))
            } else {
                Upd(state.copy(yourInformation = YourInformation.Existed(customer)), Effects.LoadPaymentCards(customer.id))
            }
        }

        is Msg.ChangeTopRightAction -> Upd(state.copy(topRightAction = msg.topRightAction), emptySet())

        is Msg.OnBookClicked -> {
            val customerInfo = when (val info = state.yourInformation) {
                is YourInformation.Existed -> CustomerInfo.ExistingCustomer(info.customer)
                // The details given are saved to the customer before the booking.
                is YourInformation.ExistedMissingInfo -> CustomerInfo.ExistingCustomerWithNewInfo(info.customer, info.state)
                is YourInformation.New -> CustomerInfo.NewCustomer(info.state)
                else -> state.bookingInfo.customerInfo
            }
            val paymentMethod = state.bookingInfo.paymentMethod ?: PaymentMethod.PayInPerson()
            // Nothing is booked while the cart is being priced; without contact info there is
            // nobody to book for, so the contact screen is opened.
            when {
                !state.isBookEnabled -> Upd(state, emptySet())
                customerInfo == null -> Upd(state, Effects.NotifyParent(Output.EditYourInfo(state.bookingInfo)))
                // A customer books once the contact details they gave are complete.
                customerInfo is CustomerInfo.NewCustomer && !customerInfo.contactInformation.isValid -> Upd(state, emptySet())
                customerInfo is CustomerInfo.ExistingCustomerWithNewInfo && !customerInfo.newState.isValid -> Upd(state, emptySet())
                else -> Upd(state, Effects.NotifyParent(Output.Book(customerInfo, paymentMethod)))
            }
        }

        is Msg.OnBackClicked, is Msg.OnCancelClicked, is Msg.OnScreenDismissed ->
            Upd(state, Effects.NotifyParent(Output.BackToPreviousScreen))

        is Msg.OnAddCodeClicked -> Upd(state, Effects.NotifyParent(Output.AddCode))
        // The known customer's details are edited in their own screen.
        is Msg.OnContactCardClicked -> when (val info = state.yourInformation) {
            is YourInformation.ExistedMissingInfo ->
                Upd(state, Effects.NotifyParent(Output.EditYourInfo(state.bookingInfo.copy(customerInfo = CustomerInfo.ExistingCustomer(info.customer)))))
            else -> Upd(state, emptySet())
        }
        is Msg.OnPaymentMethodClicked -> when (val card = state.paymentMethodsInfo.paymentCards?.firstOrNull { it.id == msg.id }
            ?.takeIf { state.bookingInfo.paymentMethod == null }) {
            // With no method chosen the screen lists the saved cards; a tap on one picks it.
            null -> Upd(state, Effects.NotifyParent(Output.EditPaymentMethod(state.bookingInfo)))
            else -> Upd(state.copy(bookingInfo = state.bookingInfo.copy(paymentMethod = PaymentMethod.PaymentCard(card))), emptySet())
        }
        is Msg.OnTaxesAndFeesClicked -> Upd(state, Effects.NotifyParent(Output.TaxesAndFees(state.bookingInfo)))

        // The swiped row's code goes: "GIFT_CARD" is the gift card's row, the other the promo code's.
        is Msg.OnPromoOrGiftCardDeleted -> {
            val selection = state.bookingInfo.orderSelection
            val info = state.bookingInfo.copy(orderSelection = if (msg.id == "GIFT_CARD") selection.copy(giftCard = null) else selection.copy(promoCode = null))
            Upd(state.copy(bookingInfo = info, isCartRefreshing = true), Effects.RefreshCart(info, false))
        }

        is Msg.ApplyPromoOrGiftCardResult.Success -> {
            val cart = msg.cart as CartInfo
            val selection = state.bookingInfo.orderSelection
            val info = state.bookingInfo.copy(
                orderSelection = when (val code = msg.promoOrGift) {
                    is PromoOrGift.GiftCard -> selection.copy(giftCard = code.giftCard)
                    is PromoOrGift.PromoCode -> selection.copy(promoCode = code.promoCode)
                    else -> selection
                },
                priceInformation = cart.priceInformation,
                cartLoaded = true,
            )
            Upd(state.copy(bookingInfo = info, isCartRefreshing = false),
                setOf(Effects.NotifyParent(Output.CartUpdated(info)), Effects.SendPromoCodeInput(BookingPromoCode.Input.ApplyResult(true))))
        }
        is Msg.ApplyPromoOrGiftCardResult.ErrorWithCodeValidation ->
            Upd(state.copy(isCartRefreshing = false), setOf(Effects.SendPromoCodeInput(BookingPromoCode.Input.ApplyResult(false)), showError(msg.error)))

        is Msg.OnContactInformationPropertyChanged -> when (val info = state.yourInformation) {
            is YourInformation.New -> Upd(state.copy(yourInformation = YourInformation.New(ContactInformation.update(info.state, msg.change))), emptySet())
            is YourInformation.ExistedMissingInfo -> Upd(state.copy(yourInformation = info.copy(state = ContactInformation.update(info.state, msg.change))), emptySet())
            else -> Upd(state, emptySet())
        }

        is Msg.GooglePayResult, is Msg.ActivityResult -> Upd(state, emptySet())
    }

    private suspend fun Deps.refreshCart(info: BookingInfo, withMinDelay: Boolean): Msg {
        val start = android.os.SystemClock.elapsedRealtime()
        val selection = info.orderSelection
        val shop = selection.shop
        val cartId = selection.cartId
        val customerId = currentCustomerRepository.getCurrentCustomer()?.id
        val result: Try<BookingInfo> = if (shop == null || cartId == null || customerId == null) {
            Try.Success(info)
        } else {
            cartRepository.updateCart(shop.id, cartId, info.toCartRequest(customerId, false), false)
                .map { cart -> info.copy(priceInformation = cart.priceInformation, cartLoaded = true) }
        }
        if (withMinDelay) kotlinx.coroutines.delay(1_500 - (android.os.SystemClock.elapsedRealtime() - start))
        return Msg.BookingInfoResult(result)
    }
}
