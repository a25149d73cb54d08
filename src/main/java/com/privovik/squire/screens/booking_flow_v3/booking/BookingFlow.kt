package com.privovik.squire.screens.booking_flow_v3.booking

import android.os.Parcelable
import android.view.View
import com.privovik.common.event.Event
import com.privovik.common.trymonad.Try
import com.privovik.resources.Text
import com.privovik.squire.data.features.appointments.BookingOrder
import com.privovik.squire.data.features.consent.ConsentConfig
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.data.features.search.storage.location.LocationFilter
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreen
import com.privovik.squire.screens.booking_flow_v3.booking.data.ToolbarState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.parcelize.Parcelize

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
