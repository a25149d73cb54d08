package com.privovik.squire.screens.booking_flow_v3.cart

import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.upd
import com.privovik.squire.data.features.tips.Tip
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreen
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreenInput
import com.privovik.squire.screens.booking_flow_v3.booking.data.OverlayShowing
import com.privovik.squire.screens.booking_flow_v3.booking.data.OverlayShowingInput
import com.privovik.squire.screens.booking_flow_v3.cart.BookingCartMapper.shouldShowCart
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map

/**
 * The booking cart: a bottom sheet under the booking steps that shows the [BookingInfo] the flow
 * sends it, and tells the flow which action, tip or guest the user asked for.
 */
object BookingCart {

    //region State
    data class State(
        val bookingInfo: BookingInfo,
        val currentScreen: CurrentScreen?,
        val overlayShowing: OverlayShowing?,
        val isBookNoPayFeatureEnabled: Boolean,
        val isExpanded: Boolean = false,
        val isProcessing: Boolean = false,
        val showAddGuestBanner: Boolean = false,
        val showApptsLimitReached: Boolean = false,
    ) {

        val orderSelectionFirst: BookingOrderSelection
            get() = bookingInfo.orderSelection

        /** While the flow loads the cart, the secondary action shows progress. */
        val isUpdating: Boolean
            get() = bookingInfo.isLoading

        val primaryAction: PrimaryAction
            get() = when {
                orderSelectionFirst.allOrdersComplete -> PrimaryAction.Payment
                currentScreen is CurrentScreen.ChooseService -> PrimaryAction.ChooseTimeOrPickNextAvailableTime
                else -> PrimaryAction.ChooseTime
            }

        val secondaryAction: SecondaryAction
            get() = if (isUpdating || isProcessing) SecondaryAction.Progress else SecondaryAction.Nothing

        /** Hidden under an overlay or where the cart is not shown (a reschedule shows it on its time step); minimized unless the user opened it. */
        val cartVisibility: CartVisibility
            get() = when {
                overlayShowing?.isShowing == true -> CartVisibility.Hidden
                !currentScreen.shouldShowCart(orderSelectionFirst) && bookingInfo.specialModeInfo?.showCart != true && !bookingInfo.reschedule -> CartVisibility.Hidden
                isExpanded -> CartVisibility.Expanded
                else -> CartVisibility.Minimized(
                    when {
                        bookingInfo.reschedule -> CartVisibility.MinimizedMode.Reschedule
                        primaryAction == PrimaryAction.Payment -> CartVisibility.MinimizedMode.GoToCheckout
                        else -> CartVisibility.MinimizedMode.Default
                    }
                )
            }

        enum class PrimaryAction { ChooseTime, ChooseTimeOrPickNextAvailableTime, Payment }

        enum class SecondaryAction { Nothing, Progress }

        sealed class CartVisibility {
            data object Hidden : CartVisibility()
            data object Expanded : CartVisibility()
            data class Minimized(val minimizedMode: MinimizedMode) : CartVisibility()

            enum class MinimizedMode { Default, GoToCheckout, Reschedule }
        }
    }
    //endregion

    //region Msgs
    sealed class Msg {
        data class InputReceived(val input: Input) : Msg()
        data class CurrentScreenReceived(val currentScreen: CurrentScreen) : Msg()
        data class OverlayShowingReceived(val overlayShowing: OverlayShowing) : Msg()
        data object OnCartExpanded : Msg()
        data object OnCartMinimized : Msg()
        class OnAddGuestClicked : Msg()
        data class OnTipSelected(val tip: Tip, val position: Int) : Msg()
        data class OnActionClicked(val action: Action) : Msg()
    }

    /** The cart's clickable parts, in the order its click listener numbers them. */
    enum class Action { Header, Cart, CartIcon, Primary, Secondary, Tertiary }
    //endregion

    //region Inputs
    sealed class Input {
        /** The flow's booking as it now stands, and whether a guest may be added to it. */
        data class BookingInfoUpdated(
            val bookingInfo: BookingInfo,
            val showAddGuestBanner: Boolean = false,
            val showApptsLimitReached: Boolean = false,
        ) : Input()

        data class ParentProcessing(val isProcessing: Boolean) : Input()
    }

    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow() {
        val flow: MutableSharedFlow<Input> get() = this
    }
    //endregion

    //region Output
    sealed class Output {
        data class PrimaryActionClicked(val action: State.PrimaryAction) : Output()
        data object AddGuestClicked : Output()
        data class TipSelected(val tip: Tip, val position: Int) : Output()
    }

    interface ParentListener {
        fun onOutput(output: Output)
    }
    //endregion

    //region Effects
    object Effects {
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt({ deps -> deps.inputs.map { Msg.InputReceived(it) } })

        object SubscribeToCurrentScreenInput :
            Effekt<Deps, Msg> by Effekt({ deps -> deps.currentScreenInput.map { Msg.CurrentScreenReceived(it) } })

        object SubscribeToOverlayShowing :
            Effekt<Deps, Msg> by Effekt({ deps -> deps.overlayShowingInput.map { Msg.OverlayShowingReceived(it) } })

        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt({ deps ->
            deps.parentListener.onOutput(output)
        })
    }
    //endregion

    //region Deps
    class Deps @Inject constructor(
        val configProvider: ConfigProvider,
        val inputs: Inputs,
        val currentScreenInput: CurrentScreenInput,
        val overlayShowingInput: OverlayShowingInput,
        val parentListener: ParentListener,
    )
    //endregion

    //region Update
    fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
        is Msg.InputReceived -> when (val input = msg.input) {
            is Input.BookingInfoUpdated -> upd(
                state.copy(
                    bookingInfo = input.bookingInfo,
                    showAddGuestBanner = input.showAddGuestBanner,
                    showApptsLimitReached = input.showApptsLimitReached,
                )
            )
            is Input.ParentProcessing -> upd(state.copy(isProcessing = input.isProcessing))
        }
        is Msg.CurrentScreenReceived -> upd(state.copy(currentScreen = msg.currentScreen))
        is Msg.OverlayShowingReceived -> upd(state.copy(overlayShowing = msg.overlayShowing))
        Msg.OnCartExpanded -> upd(state.copy(isExpanded = true))
        Msg.OnCartMinimized -> upd(state.copy(isExpanded = false))
        is Msg.OnAddGuestClicked -> upd(state, Effects.NotifyParent(Output.AddGuestClicked))
        is Msg.OnTipSelected -> upd(state, Effects.NotifyParent(Output.TipSelected(msg.tip, msg.position)))
        is Msg.OnActionClicked -> when (msg.action) {
            // The header, the card and its icon open or close the cart.
            Action.Header, Action.Cart, Action.CartIcon -> upd(state.copy(isExpanded = !state.isExpanded))
            // Actions wait while the flow loads or places the order. Where both are offered,
            // "Choose time" opens the time step and "Next available time" picks the first free time.
            else -> if (state.secondaryAction == State.SecondaryAction.Progress) upd(state)
            else if (msg.action == Action.Primary && state.primaryAction == State.PrimaryAction.ChooseTimeOrPickNextAvailableTime)
                upd(state, Effects.NotifyParent(Output.PrimaryActionClicked(State.PrimaryAction.ChooseTime)))
            else upd(state, Effects.NotifyParent(Output.PrimaryActionClicked(state.primaryAction)))
        }
    }
    //endregion
}
