package com.privovik.squire.screens.booking_flow_v3.booking

import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import com.privovik.common.event.Event
import com.privovik.common.trymonad.Try
import com.privovik.resources.Text
import com.privovik.squire.data.features.appointments.BookingOrder
import com.privovik.squire.data.features.consent.ConsentConfig
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.data.features.search.storage.location.LocationFilter
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.data.features.tips.Tip
import com.privovik.common.time.ShopDateTime
import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.android.app.FeatureConfig
import com.privovik.squire.screens.booking_flow_v3.agreement_prompts.data.BookingAgreementPromptsArgs
import com.privovik.squire.screens.booking_flow_v3.booking.data.AgreementPromptState
import com.privovik.squire.screens.booking_flow_v3.booking.data.AgreementPrompt
import com.privovik.squire.screens.booking_flow_v3.booking.data.CustomerInfo
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelection
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.ContactInformation
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreen
import com.privovik.squire.screens.booking_flow_v3.booking.data.ToolbarState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.parcelize.Parcelize
import com.privovik.alerts.AlertShower
import com.privovik.alerts.data.AlertType
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.upd
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.data.features.appointments.waiting_lists.WaitingListsRepository
import com.privovik.squire.data.features.cart.CartInfo
import com.privovik.squire.data.features.cart.CartRepository
import com.privovik.squire.data.features.consent.ConsentV3Repository
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.data.features.launchdarkly.BookingLaunchDarklyContextInfoFlow
import com.privovik.squire.data.features.shops.ShopsRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingAgreements
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingFlowArgs
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreenInput
import com.privovik.squire.screens.booking_flow_v3.booking.data.OverlayShowing
import com.privovik.squire.screens.booking_flow_v3.booking.data.OverlayShowingInput
import com.privovik.squire.screens.booking_flow_v3.cart.BookingCart
import com.privovik.squire.screens.booking_flow_v3.cart.BookingCartMapper.shouldShowCart
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberSelection
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation
import com.privovik.squire.screens.booking_flow_v3.confirm.processing.BookingProcessing
import com.privovik.squire.screens.booking_flow_v3.new_feature.NewFeatureStorage
import com.privovik.squire.screens.booking_flow_v3.thank_you.BookingThankYou
import com.privovik.squire.screens.booking_flow_v3.agreement_prompts.BookingAgreementPrompts
import com.privovik.squire.screens.booking_flow_v3.choose_barber.BookingChooseBarberFlow
import com.privovik.squire.screens.booking_flow_v3.new_feature.NewFeature
import com.privovik.squire.screens.booking_flow_v3.choose_location.about.BookingAboutLocation
import com.privovik.squire.screens.booking_flow_v3.choose_location.flow.BookingChooseLocationFlow
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService
import com.privovik.squire.screens.booking_flow_v3.choose_time.BookingChooseTimeFlow
import com.privovik.squire.screens.booking_flow_v3.confirm.BookingConfirmFlow
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.utils.OptionalArgs
import com.privovik.squire.android.screens.Screens
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.TipInfo
import com.privovik.squire.screens.booking_flow_v3.choose_barber.data.BookingChooseBarberFlowArgs
import com.privovik.squire.screens.booking_flow_v3.choose_location.data.BookingChooseLocationFlowArgs
import com.privovik.squire.screens.booking_flow_v3.choose_service.data.BookingChooseServiceArgs
import com.privovik.squire.screens.booking_flow_v3.choose_service.data.toChooseServiceBarber
import com.privovik.squire.screens.booking_flow_v3.choose_service.data.toChooseServiceShop
import com.privovik.squire.screens.booking_flow_v3.choose_time.data.BookingChooseTimeFlowArgs
import com.privovik.squire.screens.permissions.FlagshipPermission
import logging.BookingLogger
import navigation.Router
import navigation.PermissionsFragmentScreen
import com.privovik.squire.android.screens.SimpleScreenFactory
import com.privovik.squire.screens.booking_flow_v3.thank_you.data.BookingThankYouArgs
import navigation.Screen

/**
 * The booking flow's container feature: it holds the [BookingInfo] that the steps build up, the
 * toolbar they drive, and tells the parent how the booking ended.
 */
object BookingFlow {

    //region State
    @Parcelize
    data class State(
        val info: BookingInfo,
        val toolbarInfo: Toolbar = Toolbar(),
        val currentScreen: CurrentScreen? = null,
        val groupApptState: GroupApptState = GroupApptState(),
        val bookingMapData: Event<String>? = null,
        val bookedOrder: BookingOrder? = null,
    ) : Parcelable {

        val orderSelection: BookingOrderSelection
            get() = info.orderSelection

        val selection: BookingOrderSelection
            get() = info.orderSelection

        /** What the toolbar shows: its own settings, greyed out while the order is placed. */
        val toolbar: ToolbarState
            get() = ToolbarState(toolbarInfo, info)
    }

    /** Whether a group booking (adding a guest) may be offered, and whether its modal was seen. */
    @Parcelize
    data class GroupApptState(
        val isEligible: Boolean = false,
        val hasSeenModal: Boolean = false,
        val guestBarber: Barber? = null,
    ) : Parcelable

    @Parcelize
    data class Toolbar(
        val title: Text = Text.PlainText.EMPTY,
        val titleColorMode: TitleColorMode = TitleColorMode.Normal,
        val hasBackButton: Boolean = true,
        val progress: Boolean = false,
        val visible: Boolean = true,
    ) : Parcelable {

        enum class TitleColorMode { Normal, Gray, White }
    }
    //endregion

    //region Msgs
    sealed class Msg {
        data object BookingFlowCancelled : Msg()
        data class ExpandBookingMap(val mapId: String, val container: View) : Msg()
        data class ToolbarInputReceived(val input: ToolbarInput) : Msg()
        data class CurrentScreenInputReceived(val current: CurrentScreen) : Msg()
        data class CartInfoIsLoading(val selection: BookingOrderSelection) : Msg()
        data class CartInfoResult(val selection: BookingOrderSelection, val result: Try<*>) : Msg()
        data class ConsentConfigResult(val result: Try<ConsentConfig>) : Msg()
        data class CustomerUpdateResult(val result: Try<Customer>) : Msg()
        data class BookingOrderResult(val result: Try<*>) : Msg()
        data class SingleApptRescheduleResult(val task: Try<*>) : Msg()
        data class CreateCartInInitFromArgsResult(
            val newSquireCart: Try<CartInfo>,
            val deepLinkArgs: BookingFlowArgs.DeepLinkWithIds,
        ) : Msg()
        data class CartOutput(val output: BookingCart.Output) : Msg()
        data class ProcessingOutput(val output: BookingProcessing.Output) : Msg()
        data class ThankYouOutput(val output: BookingThankYou.Output) : Msg()
        data class BarberFlowOutput(val output: BookingChooseBarberFlow.Output) : Msg()
        data class AgreementPromptsOutput(val output: BookingAgreementPrompts.Output) : Msg()
        data class NewFeatureOutput(val output: NewFeature.Output) : Msg()
        data class LocationFlowOutput(val output: BookingChooseLocationFlow.Output) : Msg()
        data class AboutLocationOutput(val output: BookingAboutLocation.Output) : Msg()
        data class BookingMapGlobalOutput(val output: BookingMap.GlobalOutput) : Msg()
        data class ServiceOutput(val output: BookingChooseService.Output) : Msg()
        data class TimeFlowOutput(val output: BookingChooseTimeFlow.Output) : Msg()
        data class ConfirmFlowOutput(val output: BookingConfirmFlow.Output) : Msg()
    }
    //endregion

    //region Output
    sealed class Output {
        data class AppointmentBooked(val booking: BookingOrder.Booked) : Output()
        data object AppointmentAddedToWaitingList : Output()
        data object AppointmentRescheduled : Output()
        data object BookingFlowCancelled : Output()
        data object BookingFlowWasShown : Output()
        data class LocationsFilteredChanged(val filter: LocationFilter, val locations: List<Shop>) : Output()
        data object BookingFlowCompletedAndClosed : Output()
        data object BookingFlowCompletedAndClosedAndSignIn : Output()
        data class BookingFlowCompletedAndClosedAndSignInWithWaitList(val customer: Customer?) : Output()
    }

    interface ParentListener {
        fun onBookingFlowOutput(output: Output)
    }
    //endregion

    //region Deps
    class Deps(
        val args: BookingFlowArgs,
        val router: Router,
        val overlayRouter: Router,
        val toolbarInputs: ToolbarInputs,
        val deepLinkCartCreatedFlow: DeepLinkCartCreatedFlow,
        val currentScreenInput: CurrentScreenInput,
        val overlayShowingInput: OverlayShowingInput,
        val bookingCartInputs: BookingCart.Inputs,
        val bookingProcessingInputs: BookingProcessing.Inputs,
        val bookingThankYouInputs: BookingThankYou.Inputs,
        val appointmentsRepository: AppointmentsRepository,
        val waitingListsRepository: WaitingListsRepository,
        val currentCustomerRepository: CurrentCustomerV3Repository,
        val shopsRepository: ShopsRepository,
        val customersRepository: CustomersRepository,
        val cartRepository: CartRepository,
        val consentV3Repository: ConsentV3Repository,
        val authManager: AuthManager,
        val alertShowerInputs: AlertShower.Inputs,
        val errorDelegate: ErrorDelegate,
        val parent: ParentListener,
        val bookingChooseLocationInputs: BookingChooseLocation.Inputs,
        val bookingChooseBarberSelectionInputs: BookingChooseBarberSelection.Inputs,
        val remoteConfig: ConfigProvider,
        val launchDarklyContextInfoFlow: BookingLaunchDarklyContextInfoFlow,
        val newFeatureStorage: NewFeatureStorage,
        val bookingMapInputs: BookingMap.Inputs,
        val chooseTimeInputs: BookingChooseTimeSelection.Inputs,
        val confirmFlowInputs: BookingConfirmFlow.Inputs,
    ) {
        // The names the step helpers read the same inputs under.
        val cartInputs get() = bookingCartInputs
        val processingInputs get() = bookingProcessingInputs
        val thankYouInputs get() = bookingThankYouInputs
        val chooseLocationInputs get() = bookingChooseLocationInputs
        val launchDarklyContext get() = launchDarklyContextInfoFlow
        val errorTextMapper: (Throwable) -> Text get() = errorDelegate::toText
    }
    //endregion

    //region Effects
    object Effects {
        /** Default consent when it can't be fetched: nothing agreed. */
        val defaultConsentConfig = ConsentConfig(consentPhone = false, consentEmail = false)

        fun onBookingStarted(bookingInfo: BookingInfo) = BookingLogger.d("booking started: ${bookingInfo.selection.cartId}")

        fun onBookingSucceeded(bookingInfo: BookingInfo) = BookingLogger.d("booking succeeded: ${bookingInfo.selection.cartId}")

        fun onBookingFailed(bookingInfo: BookingInfo) = BookingLogger.d("booking failed: ${bookingInfo.selection.cartId}")

        /** The consent the customer gave in the agreement prompts goes to the shop, once the booking is made. */
        suspend fun consent(consentRepository: ConsentV3Repository, shop: Shop, agreements: BookingAgreements, paymentDetails: Any?) {
            val customerId = (paymentDetails as? Customer)?.id ?: return
            // An approved prompt agrees, a skipped one refuses; a channel not asked stays unanswered.
            fun answer(channel: Class<*>) = when (agreements.promptsStates?.firstOrNull { channel.isInstance(it.prompt) }) {
                is AgreementPromptState.Approved -> true
                is AgreementPromptState.Skipped -> false
                else -> null
            }
            consentRepository.updateConsent(shop, customerId, answer(AgreementPrompt.ConsentEmail::class.java), answer(AgreementPrompt.ConsentPhone::class.java))
        }

        object ListenForToolbarInputs : Effekt<Deps, Msg> by Effekt({ deps -> listenForToolbarInputs(deps) })

        object ListenForCurrentScreenInput : Effekt<Deps, Msg> by Effekt({ deps -> listenForCurrentScreenInput(deps) })

        data class UpdateCartInfo(val info: BookingInfo) : Effekt<Deps, Msg> by Effekt({ deps -> updateCartInfo(deps, info) })

        data class CreateCartInInitFromArgs(val args: BookingFlowArgs.DeepLinkWithIds) :
            Effekt<Deps, Msg> by Effekt({ deps -> args.createCartInInitFromArgs(deps) })

        data class BookAppointment(val info: BookingInfo) : Effekt<Deps, Msg> by Effekt({ deps -> info.bookAppointment(deps) })

        data class SendCartInput(val input: BookingCart.Input) : Effekt<Deps, Msg> by Effekt({ deps -> deps.sendCartInput(input) })

        data class SendProcessingInput(val input: BookingProcessing.Input) :
            Effekt<Deps, Msg> by Effekt({ deps -> deps.sendProcessingInput(input) })

        data class SendProcessingError(val cause: Throwable) :
            Effekt<Deps, Msg> by Effekt({ deps -> deps.sendProcessingInputError(ProcessingErrorType.BOOKING, cause) })

        data class NotifyDeepLinkCartCreated(val cart: BookingOrderSelection) :
            Effekt<Deps, Msg> by Effekt({ deps -> notifyDeepLinkCartCreated(deps, DeepLinkCartCreated(cart)) })

        data class NotifyParent(val output: Output, val delayMillis: Long = 0L) :
            Effekt<Deps, Msg> by Effekt({ deps -> notifyParent(deps, delayMillis, output) })

        object Back : Effekt<Deps, Msg> by Effekt({ deps -> deps.router.exit() })

        /** Shows a step in the flow's container: the first one as its root, each next one in the step before's place (back makes its view again). */
        class ShowStep(screen: Screen, first: Boolean = false) : Effekt<Deps, Msg> by (
            if (first) NavigationEffects.NewRoot<Deps, Msg>(screen) { router } else NavigationEffects.NavigateTo<Deps, Msg>(screen) { router }
        )

        /** The consent config for whoever books at [shop], before the booking is confirmed. */
        data class UpdateAgreementsConfig(val shop: Shop) :
            Effekt<Deps, Msg> by Effekt({ deps -> updateBookingAgreementsConfig(deps, null, shop, returnDefaultOnFailure = true) })

        data class NavigateToConfirmationScreen(val info: BookingInfo) :
            Effekt<Deps, Msg> by Effekt({ deps -> navigateToConfirmationScreen(deps, info) })

        /** After [delayMillis], tells the cart whether a screen shows over the steps (confirm and those after it), which hides it. */
        data class SendOverlayShowing(val delayMillis: Long, val showing: Boolean) :
            Effekt<Deps, Msg> by Effekt({ deps -> deps.sendOverlayShowing(delayMillis, OverlayShowing(showing)) })

        data class ShowError(val error: Throwable) : Effekt<Deps, Msg> by Effekt({ deps ->
            deps.alertShowerInputs.emit(AlertShower.Input.ShowAlert(deps.errorDelegate.toText(error), AlertType.Error))
        })

        /** Moves the appointment the flow was opened for to [time]; the times can't be picked meanwhile. */
        data class RescheduleSingleAppointment(val time: ShopDateTime) : Effekt<Deps, Msg> by Effekt({ deps ->
            deps.sendChooseTimeInput(BookingChooseTimeSelection.Input.ParentProcessing(true))
            val order = (deps.args as BookingFlowArgs.Reschedule).bookingOrder
            rescheduleSingleAppointment(deps, order.apptItems.firstOrNull()?.appointmentId ?: order.id, time)
        })

        data class SendChooseTimeInput(val input: BookingChooseTimeSelection.Input) :
            Effekt<Deps, Msg> by Effekt({ deps -> deps.sendChooseTimeInput(input) })

        data class SendBookingMapInput(val input: BookingMap.Input) : Effekt<Deps, Msg> by Effekt({ deps -> deps.sendBookingMapInput(input) })

        data class SendConfirmationFlowInput(val input: BookingConfirmFlow.Input) :
            Effekt<Deps, Msg> by Effekt({ deps -> deps.sendConfirmationFlowInput(input) })

        data class UpdateLaunchDarklyContextInfo(val shop: Shop?) : Effekt<Deps, Msg> by Effekt({ deps -> updateLaunchDarklyContextInfo(deps, shop) })

        data class UpdateCustomerRequiredInformation(val customerId: String, val contactInformation: ContactInformation.State) :
            Effekt<Deps, Msg> by Effekt({ deps -> updateCustomerRequiredInformation(deps, customerId, contactInformation) })

        /** The group appointment notice, where remote config has it on and the customer hasn't seen it yet. */
        data class ShowGANewFeatureModal(val delayMillis: Long) : Effekt<Deps, Msg> by Effekt({ deps ->
            if (FeatureConfig.gaNewFeatureModal.isEnabled(deps.remoteConfig) && !deps.newFeatureStorage.isModalSeen) deps.showGANewFeatureModal(delayMillis)
        })

        data class ShowAgreementPrompts(val promptsStates: List<AgreementPromptState>) : Effekt<Deps, Msg> by (
            NavigationEffects.NavigateTo<Deps, Msg>(Screens.BookingV3.agreementPrompt(BookingAgreementPromptsArgs(promptsStates)), false) { router }
        )
    }
    //endregion

    //region Update
    fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
        Msg.BookingFlowCancelled -> upd(state, Effects.NotifyParent(Output.BookingFlowCancelled))
        is Msg.ExpandBookingMap -> upd(state, Effects.SendBookingMapInput(BookingMap.Input.ExpandMapInNewParent(msg.mapId, msg.container as ViewGroup)))
        is Msg.ToolbarInputReceived -> upd(
            state.copy(
                toolbarInfo = when (msg.input) {
                    is ToolbarInput.UpdateTitle -> BookingFlowHandleToolbarInput1(msg.input)(state.toolbarInfo)
                    is ToolbarInput.UpdateProgress -> BookingFlowHandleToolbarInput2(msg.input)(state.toolbarInfo)
                }
            )
        )
        is Msg.CurrentScreenInputReceived -> upd<State, Msg, Deps>(state.copy(currentScreen = msg.current)).withNewFeatureModal()
        is Msg.CartInfoIsLoading -> state.withInfo(HandleCartInfoIsLoadingLambda.INSTANCE(state.info))
        is Msg.CartInfoResult -> when (val result = msg.result) {
            is Try.Success -> {
                val cartInfo = result.value as CartInfo
                val info = HandleCartInfoResultNewStateLambda(cartInfo, msg.selection.copy(cartId = cartInfo.cartId).withCartOrders(cartInfo), false)(state.info)
                // With no cart to show the time and payment (any barber), the priced time goes on to confirm as the cart's payment would.
                if (state.currentScreen == CurrentScreen.ChooseTime && info.orderSelection.allOrdersComplete && !info.orderSelection.cartOnServices() && !info.reschedule
                    && info.specialModeInfo?.showCart != true) state.withInfo(info, Effects.UpdateAgreementsConfig(info.orderSelection.shop!!),
                    Effects.NavigateToConfirmationScreen(info), Effects.SendOverlayShowing(CONFIRM_DELAY_MILLIS, true))
                else state.withInfo(info)
            }
            is Try.Failure -> state.withInfo(HandleCartInfoResultResetLambda.INSTANCE(state.info), Effects.ShowError(result.error))
        }
        is Msg.ConsentConfigResult -> when (val result = msg.result) {
            is Try.Success -> upd(state.copy(info = BookingFlowHandleConsentConfigResult(result.value)(state.info)))
            is Try.Failure -> upd(state, Effects.ShowError(result.error))
        }
        is Msg.CustomerUpdateResult -> when (val result = msg.result) {
            // A booking waits for the customer's new details, then goes on.
            is Try.Success -> if (state.info.customerInfo is CustomerInfo.ExistingCustomerWithNewInfo) {
                state.bookOrAskAgreements(BookingFlowHandleCustomerUpdateResult(result.value)(state.info))
            } else upd(state.copy(info = BookingFlowHandleCustomerUpdateResult(result.value)(state.info)))
            is Try.Failure -> upd(state, Effects.ShowError(result.error))
        }
        // The processing screen shows the result; the flow goes on when it is dismissed.
        is Msg.BookingOrderResult -> when (val result = msg.result) {
            is Try.Success -> upd(
                state.copy(bookedOrder = result.value as? BookingOrder, info = BookingFlowDisapproveOrder(state.info)),
                Effects.SendProcessingInput(
                    BookingProcessing.Input.ProcessingFinished(BookingProcessing.ProcessingResult.ProcessingSucceeded)
                ),
            )
            is Try.Failure -> upd(state.copy(info = BookingFlowDisapproveOrder(state.info)), Effects.SendProcessingError(result.error))
        }
        is Msg.SingleApptRescheduleResult -> when (val result = msg.task) {
            is Try.Success -> upd(state.copy(info = BookingFlowRescheduleInfoReset(state.info)), Effects.NotifyParent(Output.AppointmentRescheduled))
            is Try.Failure -> upd(state.copy(info = BookingFlowRescheduleInfoReset(state.info)), Effects.ShowError(result.error),
                Effects.SendChooseTimeInput(BookingChooseTimeSelection.Input.ParentProcessing(false)))
        }
        is Msg.CreateCartInInitFromArgsResult -> when (val result = msg.newSquireCart) {
            is Try.Success -> {
                val info = BookingFlowHandleCreateCartInInitFromArgsResultNewState(result.value)(state.info).let {
                    it.copy(specialModeInfo = BookingFlowHandleCreateCartInInitFromArgsResultDeepLinkState(msg.deepLinkArgs)(
                        it.specialModeInfo ?: BookingInfo.SpecialModeInfo()
                    ))
                }
                state.withInfo(info, Effects.NotifyDeepLinkCartCreated(info.orderSelection), Effects.ShowStep(firstOpenStep(msg.deepLinkArgs, info), first = true))
            }
            is Try.Failure -> upd(
                state.copy(info = state.info.copy(error = result.error)),
                Effects.ShowError(result.error),
                Effects.NotifyParent(Output.BookingFlowCancelled),
            )
        }
        is Msg.CartOutput -> when (val output = msg.output) {
            is BookingCart.Output.TipSelected -> state.selectTip(output.tip, output.position)
            // The guest goes on to the barber step, or to services when the flow came with its barber.
            BookingCart.Output.AddGuestClicked -> {
                // The group's times are picked again, together, once the guest is added; the time step below drops its picks too.
                val apptsInfo = BookingFlowTimeFlowApptsReset(state.orderSelection.apptsInfo ?: BookingOrderSelection.ApptsInfo())
                val barber = state.groupApptState.guestBarber
                val selection = state.orderSelection.copy(
                    apptsInfo = if (barber != null) BookingFlowHandleOnAddGuestClickedBarber(barber)(apptsInfo) else BookingFlowHandleOnAddGuestClickedEmpty()(apptsInfo)
                )
                state.withSelection(selection, Effects.SendChooseTimeInput(BookingChooseTimeSelection.Input.TimesCleared),
                    Effects.ShowStep(if (barber != null) serviceStep(selection) else barberStep(selection.shop!!, forbidAnyProfessional = true)))
            }
            is BookingCart.Output.PrimaryActionClicked -> when (output.action) {
                BookingCart.State.PrimaryAction.Payment -> if (state.info.reschedule) {
                    state.reschedule(BookingFlowRescheduleClickedNewState(state.info))
                } else
                    upd(state, Effects.UpdateAgreementsConfig(state.orderSelection.shop!!), Effects.NavigateToConfirmationScreen(state.info),
                        Effects.SendOverlayShowing(CONFIRM_DELAY_MILLIS, true))
                // On the time step its own list picks the time still missing; elsewhere "Choose time" opens that step.
                else -> if (state.currentScreen == CurrentScreen.ChooseTime) upd(state)
                else upd(state, Effects.ShowStep(timeStep(state.info, output.action == BookingCart.State.PrimaryAction.ChooseTimeOrPickNextAvailableTime)))
            }
        }
        is Msg.ProcessingOutput -> when (msg.output) {
            BookingProcessing.Output.ProcessingSucceeded -> when (val order = state.bookedOrder) {
                is BookingOrder.Booked -> upd(state, thankYouStep(order, state.info))
                is BookingOrder.WaitingList -> upd(state, Effects.NotifyParent(Output.AppointmentAddedToWaitingList), thankYouStep(order, state.info))
                else -> upd(state, Effects.NotifyParent(Output.AppointmentAddedToWaitingList))
            }
            BookingProcessing.Output.BackFromError -> upd(state, Effects.SendConfirmationFlowInput(BookingConfirmFlow.Input.BackFromBookingProcessing))
        }
        is Msg.BarberFlowOutput -> when (val output = msg.output) {
            is BookingChooseBarberFlow.Output.OnBarberItemSelected ->
                CopyWithCurrentAppointmentLambda { HandleBarberFlowOutputWithBarberLambda(output).invoke(it).withTimeOf(it) }(state.orderSelection)
                    .let { state.withSelection(it, Effects.ShowStep(serviceStep(it))) }
            BookingChooseBarberFlow.Output.OnBarberAnySelected ->
                CopyWithCurrentAppointmentLambda { HandleBarberFlowOutputAnyBarberLambda.INSTANCE.invoke(it).withTimeOf(it) }(state.orderSelection)
                    .let { state.withSelection(it, Effects.ShowStep(serviceStep(it))) }
            // Backing out of a guest's barber step drops the guest.
            BookingChooseBarberFlow.Output.BackToPreviousScreen -> state.backDroppingGuest()
        }
        is Msg.AgreementPromptsOutput -> when (val output = msg.output) {
            // Approved prompts place the order (or move the rescheduled appointment).
            is BookingAgreementPrompts.Output.ApproveResult -> when {
                state.info.agreements == null -> upd(state)
                state.info.reschedule -> state.reschedule(BookingFlowRescheduleClickedNewStateWithAgreements(output.result)(state.info))
                else -> BookingFlowGoForwardClicked(output.result)(state.info).let { state.withInfo(it, processingStep(), Effects.BookAppointment(it)) }
            }
            BookingAgreementPrompts.Output.ClosedWithPendingPrompts -> upd(state)
        }
        is Msg.NewFeatureOutput -> upd(state.copy(groupApptState = state.groupApptState.copy(hasSeenModal = true)))
        is Msg.ThankYouOutput -> when (msg.output) {
            // The parent hears of the booking once its thank-you screen closes.
            BookingThankYou.Output.Closed -> upd(state, *state.booked(), Effects.NotifyParent(Output.BookingFlowCompletedAndClosed))
            BookingThankYou.Output.VerifyPhoneClicked -> upd(state, *state.booked(), Effects.NotifyParent(Output.BookingFlowCompletedAndClosedAndSignIn))
        }
        is Msg.LocationFlowOutput -> when (val output = msg.output) {
            is BookingChooseLocationFlow.Output.LocationSelected ->
                state.withInfo(BookingFlowHandleLocationFlowOutput(output)(state.info), Effects.ShowStep(barberStep(output.shop)),
                    Effects.UpdateLaunchDarklyContextInfo(output.shop))
            is BookingChooseLocationFlow.Output.LocationsFilteredChanged ->
                upd(state, Effects.NotifyParent(Output.LocationsFilteredChanged(output.locationFilter, output.locations)))
            BookingChooseLocationFlow.Output.BackToPreviousScreen -> upd(state, Effects.Back)
        }
        is Msg.AboutLocationOutput -> when (val output = msg.output) {
            is BookingAboutLocation.Output.OnLocationSelected ->
                state.withInfo(BookingFlowHandleLocationFlowOutput(BookingChooseLocationFlow.Output.LocationSelected(output.shop))(state.info),
                    Effects.ShowStep(barberStep(output.shop)), Effects.UpdateLaunchDarklyContextInfo(output.shop))
        }
        is Msg.BookingMapGlobalOutput -> when (val output = msg.output) {
            is BookingMap.GlobalOutput.ChangeFragmentContainerToExpandMap -> upd(state.copy(bookingMapData = Event(output.mapUid)))
            BookingMap.GlobalOutput.ShowLocationPermissions -> upd(state,
                NavigationEffects.NavigateTo<Deps, Msg>(Screens.AskPermissions.askPermissions(FlagshipPermission.LOCATION), false) { router })
        }
        is Msg.ServiceOutput -> when (val output = msg.output) {
            // Where the services step shows no cart (any barber), the services picked lead on to the time step.
            is BookingChooseService.Output.ServicesSelected -> CopyWithCurrentAppointmentLambda { BookingFlowServicesSelected(output)(it) }(state.orderSelection)
                .let { state.withSelection(it, *listOfNotNull(Effects.ShowStep(timeStep(state.info.copy(orderSelection = it), false)).takeIf { _ -> !it.cartOnServices() }).toTypedArray()) }
                .withNewFeatureModal()
            BookingChooseService.Output.ServiceCleared ->
                state.withSelection(CopyWithCurrentAppointmentLambda { BookingFlowServiceCleared(it) }(state.orderSelection))
            // The guest's services are its first step when the flow came with its barber: backing out of them drops the guest too.
            BookingChooseService.Output.BackToPreviousScreen -> if (state.groupApptState.guestBarber != null) state.backDroppingGuest() else upd(state, Effects.Back)
        }
        is Msg.TimeFlowOutput -> when (val output = msg.output) {
            BookingChooseTimeFlow.Output.BackToPreviousScreen -> upd(state, Effects.Back)
            BookingChooseTimeFlow.Output.SingleApptSelectionChanged.TimeDeselected ->
                state.withSelection(CopyWithCurrentAppointmentLambda { BookingFlowHandleTimeFlowOutputSingleAppt1(it) }(state.orderSelection))
            is BookingChooseTimeFlow.Output.SingleApptSelectionChanged.WaitingListSelected -> {
                val selection = CopyWithCurrentAppointmentLambda {
                    BookingFlowHandleTimeFlowOutputSingleAppt7(output.barberSelectionInfo, output)(it)
                }(state.orderSelection)
                val info = state.info.copy(orderSelection = selection)
                state.withInfo(info, Effects.UpdateCartInfo(info), *state.backOnceTimed(selection))
            }
            is BookingChooseTimeFlow.Output.SingleApptSelectionChanged.TimeSelected -> {
                val selection = CopyWithCurrentAppointmentLambda {
                    BookingFlowHandleTimeFlowOutputSingleAppt4(output.barberSelectionInfo, output, state.orderSelection)(it)
                }(state.orderSelection)
                val info = state.info.copy(orderSelection = selection)
                state.withInfo(info, Effects.UpdateCartInfo(info), *state.backOnceTimed(selection))
            }
            is BookingChooseTimeFlow.Output.GroupAppointmentSelectionChanged -> {
                val orders = state.orderSelection.apptsInfo?.apptsOrders.orEmpty()
                val newOrders = BookingFlowHandleTimeFlowOutputGroupApptNewState1(output.newSelection, state)(orders)
                val selection = state.orderSelection.copy(apptsInfo = BookingOrderSelection.ApptsInfo.of(newOrders))
                // The group is priced once every appointment has its time: a price puts back the selection it was asked for.
                val info = state.info.copy(orderSelection = selection)
                state.withInfo(info, *listOfNotNull(Effects.UpdateCartInfo(info).takeIf { selection.allOrdersComplete }).toTypedArray(),
                    *state.backOnceTimed(selection))
            }
        }
        is Msg.ConfirmFlowOutput -> when (val output = msg.output) {
            // Codes typed on the confirm screen are left behind with it; a link's promo stays.
            BookingConfirmFlow.Output.BackToPreviousScreen ->
                state.withSelection(BookingFlowStateCopyAndResetManuallyAddedPromoAndGiftCardCodes(state)(state.orderSelection), Effects.Back,
                    Effects.SendOverlayShowing(0L, false))
            // A new card is booked with once it has been added.
            is BookingConfirmFlow.Output.ConfirmationInProgressWithNewPaymentMethod -> output.paymentMethodLce.content
                ?.let { state.bookOrAskAgreements(HandleConfirmFlowOutputBookingInfoLceLambda(state, output)(it)) }
                ?: upd(state)
            is BookingConfirmFlow.Output.ConfirmationSucceeded -> {
                val info = state.info.copy(customerInfo = output.customerInfo, paymentMethod = output.paymentMethod)
                when (val customerInfo = output.customerInfo) {
                    // The customer's new details are saved before the order is placed.
                    is CustomerInfo.ExistingCustomerWithNewInfo ->
                        state.withInfo(info, Effects.UpdateCustomerRequiredInformation(customerInfo.customer.id, customerInfo.newState))
                    else -> state.bookOrAskAgreements(info)
                }
            }
            // Confirm works on the info it was opened with; the agreements the flow got since stay.
            is BookingConfirmFlow.Output.CartUpdated -> state.withInfo(output.bookingInfo.copy(agreements = state.info.agreements))
        }
    }

    private fun State.booked(): Array<Effekt<Deps, Msg>> =
        listOfNotNull((bookedOrder as? BookingOrder.Booked)?.let { Effects.NotifyParent(Output.AppointmentBooked(it)) }).toTypedArray()

    /** A new [BookingInfo] goes to the cart as well, so the cart always shows what the flow holds. */
    private fun State.withInfo(info: BookingInfo, vararg effects: Effekt<Deps, Msg>): Upd<State, Msg, Deps> {
        // A shop that takes group appointments lets a guest be added once every order is complete,
        // up to the limit; a rescheduled appointment stays on its own.
        val isEligible = info.orderSelection.shop?.settings?.groupAppointmentsEnabled == true && !info.reschedule
        val atLimit = info.orderSelection.orderCount >= GROUP_APPTS_LIMIT
        val input = BookingCart.Input.BookingInfoUpdated(info, isEligible && !atLimit && info.orderSelection.allOrdersComplete, isEligible && atLimit)
        return upd(copy(info = info, groupApptState = groupApptState.copy(isEligible = isEligible)), Effects.SendCartInput(input), *effects)
    }

    /**
     * The group notice opens where the cart shows: on a new current screen, and on the service
     * step once the services chosen there let the cart show.
     */
    private fun Upd<State, Msg, Deps>.withNewFeatureModal(): Upd<State, Msg, Deps> =
        if (BookingFlowShouldDisplayNewFeatureModal(state)()) {
            Upd(state.copy(groupApptState = state.groupApptState.copy(hasSeenModal = true)), effects + Effects.ShowGANewFeatureModal(NEW_FEATURE_MODAL_DELAY_MILLIS))
        } else this

    private fun State.withSelection(selection: BookingOrderSelection, vararg effects: Effekt<Deps, Msg>) =
        withInfo(info.copy(orderSelection = selection), *effects)

    /**
     * Once every appointment has its time (or waiting-list day), the time step goes back to the step it came from, where the
     * cart shows with the time and its payment; a reschedule or a ready-made cart shows the cart on the time step, its way on there.
     * With any barber the services step shows no cart: the priced time goes on to confirm instead (CartInfoResult).
     */
    private fun State.backOnceTimed(selection: BookingOrderSelection): Array<Effekt<Deps, Msg>> =
        listOfNotNull(Effects.Back.takeIf { selection.allOrdersComplete && !info.reschedule && info.specialModeInfo?.showCart != true && selection.cartOnServices() }).toTypedArray()

    /** Whether the services step shows the cart for [this] selection (not while its barber is any barber). */
    private fun BookingOrderSelection.cartOnServices() = CurrentScreen.ChooseService(false).shouldShowCart(this)

    /** Back from a guest's first step drops the guest while it lacks its barber or services. */
    private fun State.backDroppingGuest() = orderSelection.apptsInfo?.apptsOrders
        ?.takeIf { it.size > 1 && !it.last().isComplete }
        ?.let { withSelection(BookingFlowStateCopyAndDropLastAppointment(BookingOrderSelection.ApptsInfo.of(it.dropLast(1)))(orderSelection), Effects.Back) }
        ?: upd(this, Effects.Back)

    /**
     * The appointment as it was before its barber was picked ([old]) keeps its time with the same barber; another
     * barber drops the time and the barbers resolved from it, as the time came from the first barber's list.
     */
    private fun BookingOrderSelection.ApptOrderSelection.withTimeOf(old: BookingOrderSelection.ApptOrderSelection) =
        if (primaryBarberInfo?.barberId == old.primaryBarberInfo?.barberId) this
        else BookingFlowHandleTimeFlowOutputSingleAppt1(this).copy(anyBarberInfoFromSelectedTimeslot = null)

    /** Agreement prompts still pending are shown first; otherwise the order is placed. */
    private fun State.bookOrAskAgreements(bookingInfo: BookingInfo): Upd<State, Msg, Deps> {
        val info = bookingInfo.copy(agreements = bookingInfo.agreements
            ?.let { BookingAgreements.withPromptsStates(it, getUpdatedPromptsStates(it, bookingInfo.orderSelection.shop!!.name)) })
        val prompts = info.agreements?.takeIf { !it.resolved }?.promptsStates
        return if (!prompts.isNullOrEmpty()) withInfo(info, Effects.ShowAgreementPrompts(prompts))
        else withInfo(info, processingStep(), Effects.BookAppointment(info))
    }

    /** The processing screen shows while the order is placed. */
    private fun processingStep() = Effects.ShowStep(PermissionsFragmentScreen("BookingProcessingFragment", SimpleScreenFactory(12)))

    /** The rescheduled appointment moves to the time picked for the flow's order. */
    private fun State.reschedule(info: BookingInfo): Upd<State, Msg, Deps> {
        val time = (info.orderSelection.selectedOrder?.timeInfo as? BookingOrderSelection.SelectedTimeInfo.TimeSlot)?.time
            ?: return upd(copy(info = info))
        return upd(copy(info = info), Effects.RescheduleSingleAppointment(time))
    }

    /** The first step the booking doesn't answer yet: the location, the barber, the services, then the time. */
    fun firstOpenStep(args: BookingFlowArgs, info: BookingInfo): Screen {
        val default = args as? BookingFlowArgs.Default
        val shop = info.orderSelection.shop ?: return Screens.BookingV3.ChooseLocation.flow(
            BookingChooseLocationFlowArgs(default?.openSearchLocation ?: false, default?.brandRouteOrId)
        )
        val order = info.orderSelection.selectedOrder
        return when {
            order?.primaryBarberInfo == null -> barberStep(shop)
            order.services.isNullOrEmpty() -> serviceStep(info.orderSelection)
            else -> timeStep(info, false)
        }
    }

    /** A guest's barber step offers no "any professional": a group's times are looked up for each appointment's barber. */
    private fun barberStep(shop: Shop, forbidAnyProfessional: Boolean = false) =
        Screens.BookingV3.ChooseBarber.chooseBarberFlow(OptionalArgs.Content(BookingChooseBarberFlowArgs(shop, forbidAnyProfessional)))

    private fun serviceStep(selection: BookingOrderSelection): Screen {
        val shop = selection.shop!!.toChooseServiceShop()
        val services = selection.selectedOrder?.services.orEmpty()
        return Screens.BookingV3.ChooseService.serviceSelection(
            when (val barberInfo = selection.selectedOrder?.primaryBarberInfo) {
                is SelectedBarberInfo.WithBarber -> BookingChooseServiceArgs.SpecificBarber(services, shop, barber = barberInfo.barber.toChooseServiceBarber())
                else -> BookingChooseServiceArgs.AnyBarber(services, shop)
            }
        )
    }

    /** The thank-you screen for the order just placed takes the flow's container, so back leaves the flow. */
    private fun thankYouStep(order: BookingOrder, info: BookingInfo) =
        Effects.ShowStep(Screens.BookingV3.thankYou(BookingThankYouArgs(order, info.paymentMethod, isNew = true)), first = true)

    private fun timeStep(info: BookingInfo, showNextAvailableTime: Boolean) = Screens.BookingV3.ChooseTime.flow(
        BookingChooseTimeFlowArgs(
            info.orderSelection.shop!!,
            info.orderSelection.apptsInfo?.apptsOrders.orEmpty().mapNotNull { order ->
                order.primaryBarberInfo?.let { BookingChooseTimeFlowArgs.ApptInfo(it, order.services.orEmpty()) }
            },
            showNextAvailableTime,
            info.reschedule,
        )
    )

    /**
     * The cart's answer for each appointment: the barber it is booked with, and the tips offered
     * for it with the one the cart holds picked.
     */
    private fun BookingOrderSelection.withCartOrders(cartInfo: CartInfo): BookingOrderSelection {
        val orders = apptsInfo?.apptsOrders ?: return this
        val shop = cartInfo.shop ?: shop ?: return this
        return copy(apptsInfo = BookingOrderSelection.ApptsInfo.of(orders.mapIndexed { index, order ->
            val cartOrder = cartInfo.ordersInfo.getOrNull(index) ?: return@mapIndexed order
            order.copy(
                finalBarberInfo = cartOrder.barber?.let(SelectedBarberInfo::WithBarber) ?: order.finalBarberInfo,
                tipInfo = TipInfo(
                    predefinedTips = cartOrder.predefinedTips.orEmpty(),
                    currency = shop.currency,
                    customTip = cartOrder.customTip,
                    selectedTip = cartOrder.matchingPredefinedTip ?: cartOrder.customTip,
                    shopEarlyTipping = shop.earlyTipping,
                ),
            )
        }))
    }

    /** A tip picked in the cart for the appointment at [position], and the cart updated with it. */
    private fun State.selectTip(tip: Tip, position: Int): Upd<State, Msg, Deps> {
        val orders = orderSelection.apptsInfo?.apptsOrders ?: return upd(this)
        val order = orders.getOrNull(position) ?: return upd(this)
        val barberId = order.finalBarberInfo?.barberId ?: return upd(this)
        val tipInfo = order.effectiveTipInfo ?: return upd(this)
        val newOrders = when (tip) {
            is Tip.Custom -> BookingFlowTipSelectedCustom(order, tipInfo, tip, barberId)(orders)
            is Tip.Predefined -> BookingFlowTipSelectedPredefined(barberId, tip, tipInfo)(orders)
        }
        val newInfo = info.copy(orderSelection = orderSelection.copy(apptsInfo = BookingOrderSelection.ApptsInfo.of(newOrders)))
        return upd(copy(info = newInfo), Effects.UpdateCartInfo(newInfo))
    }
    //endregion

    /** The most appointments one group booking holds (the host's and the guests'). */
    private const val GROUP_APPTS_LIMIT = 4

    /** The group appointment notice opens once the cart has come up. */
    private const val NEW_FEATURE_MODAL_DELAY_MILLIS = 500L

    /** Confirm opens once the busy cart has shown this long (navigateToConfirmationScreen); the cart hides under it then. */
    private const val CONFIRM_DELAY_MILLIS = 1000L

    /** Which step of placing the booking failed, as the processing screen tells it. */
    enum class ProcessingErrorType { BOOKING, CONTACT_INFO_FETCH, TAX_FETCH }

    /** Sent to the steps that wait for a deep link's cart, once the cart exists. */
    data class DeepLinkCartCreated(val cart: BookingOrderSelection)

    /** What a step asks of the flow's toolbar. */
    sealed class ToolbarInput {
        data class UpdateTitle(
            val title: Text,
            val isProgress: Boolean,
            val titleColorMode: Toolbar.TitleColorMode = Toolbar.TitleColorMode.Normal,
            val hasBackButton: Boolean = true,
        ) : ToolbarInput()

        data class UpdateProgress(val isProgress: Boolean) : ToolbarInput() {
            val progress: Boolean get() = isProgress
        }
    }

    /** Steps emit toolbar inputs here, on this or on [flow]; the flow collects them. */
    class ToolbarInputs : MutableSharedFlow<ToolbarInput> by MutableSharedFlow() {
        val flow: MutableSharedFlow<ToolbarInput> get() = this
    }

    /** Steps that start without args wait here for the cart that a deep link creates. */
    class DeepLinkCartCreatedFlow : MutableSharedFlow<Any> by MutableSharedFlow() {
        val flow: MutableSharedFlow<Any> get() = this
    }
}
