/*
 * Starts the booking flow from its parcelable args and turns every child step's output into a flow
 * message for BookingFlow::update. initialUpd builds the first state from the args: the order
 * selection, the reschedule flag and, for a location-and-barber start, a guest barber. It then
 * starts the toolbar and current-screen listeners, and either creates a cart for deep-link args or
 * shows the first step. On restore the saved state is kept and only the two listeners start again,
 * so no step is shown twice and no cart is created again. rescheduledAppts turns a booked order's
 * first appointment into a selection.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.features.permissions.Permissions
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.upd
import com.privovik.squire.screens.booking_flow_v3.agreement_prompts.BookingAgreementPrompts
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingFlowArgs
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo
import com.privovik.squire.screens.booking_flow_v3.cart.BookingCart
import com.privovik.squire.screens.booking_flow_v3.choose_barber.BookingChooseBarberFlow
import com.privovik.squire.screens.booking_flow_v3.confirm.processing.BookingProcessing
import com.privovik.squire.screens.booking_flow_v3.new_feature.NewFeature
import com.privovik.squire.screens.booking_flow_v3.thank_you.BookingThankYou
import com.privovik.squire.screens.booking_flow_v3.choose_location.about.BookingAboutLocation
import com.privovik.squire.screens.booking_flow_v3.choose_location.flow.BookingChooseLocationFlow
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService
import com.privovik.squire.screens.booking_flow_v3.choose_time.BookingChooseTimeFlow
import com.privovik.squire.screens.booking_flow_v3.confirm.BookingConfirmFlow
import javax.inject.Inject
import com.privovik.squire.data.features.appointments.BookingOrder
import com.privovik.squire.data.features.services.Service

/**
 * Runs [BookingFlow] for the flow fragment. It is the parent listener of every step, so each
 * step's output comes back here as a message of the flow.
 */
class BookingFlowViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: BookingFlow.Deps,
) : EffektViewModel<BookingFlow.State, BookingFlow.Msg, BookingFlow.Deps>(
    init = initialUpd(deps.args),
    restore = { upd(it, BookingFlow.Effects.ListenForToolbarInputs, BookingFlow.Effects.ListenForCurrentScreenInput) },
    update = BookingFlow::update,
    deps = deps,
    savedStateHandle = savedStateHandle,
), BookingCart.ParentListener,
    BookingProcessing.ParentListener,
    BookingThankYou.ParentListener,
    BookingChooseBarberFlow.ParentListener,
    BookingAgreementPrompts.ParentListener,
    NewFeature.ParentListener,
    Permissions.PermissionsListener,
    BookingChooseLocationFlow.ParentListener,
    BookingAboutLocation.ParentListener,
    BookingMap.GlobalParentListener,
    BookingChooseService.ParentListener,
    BookingChooseTimeFlow.ParentListener,
    BookingConfirmFlow.ParentListener {

    // The overrides below, apart from the one for permissions, only wrap the child's output in its
    // own flow message and dispatch it. What the output does to the booking is decided in
    // BookingFlow::update, not here.
    override fun onOutput(output: BookingCart.Output) = dispatch(BookingFlow.Msg.CartOutput(output))

    override fun onOutput(output: BookingProcessing.Output) = dispatch(BookingFlow.Msg.ProcessingOutput(output))

    override fun onOutput(output: BookingThankYou.Output) = dispatch(BookingFlow.Msg.ThankYouOutput(output))

    override fun onOutput(output: BookingChooseBarberFlow.Output) = dispatch(BookingFlow.Msg.BarberFlowOutput(output))

    override fun onOutput(output: BookingAgreementPrompts.Output) = dispatch(BookingFlow.Msg.AgreementPromptsOutput(output))

    override fun onOutput(output: NewFeature.Output) = dispatch(BookingFlow.Msg.NewFeatureOutput(output))

    /** The map's location permission: the map asks again itself, the flow keeps nothing of it. */
    override fun onOutput(output: Permissions.Output) = Unit

    override fun onOutput(output: BookingChooseLocationFlow.Output) = dispatch(BookingFlow.Msg.LocationFlowOutput(output))

    override fun onOutput(output: BookingAboutLocation.Output) = dispatch(BookingFlow.Msg.AboutLocationOutput(output))

    // The map reports through its global listener, so its callback is onGlobalOutput rather than
    // onOutput; it is routed the same way.
    override fun onGlobalOutput(output: BookingMap.GlobalOutput) = dispatch(BookingFlow.Msg.BookingMapGlobalOutput(output))

    override fun onOutput(output: BookingChooseService.Output) = dispatch(BookingFlow.Msg.ServiceOutput(output))

    override fun onOutput(output: BookingChooseTimeFlow.Output) = dispatch(BookingFlow.Msg.TimeFlowOutput(output))

    // The confirm step's listener names its callback onOutput5; it is dispatched like the others.
    override fun onOutput5(output: BookingConfirmFlow.Output) = dispatch(BookingFlow.Msg.ConfirmFlowOutput(output))
}

/**
 * The booking the args open with: a chosen location (and barber) is the first selection, a
 * rescheduled appointment keeps its shop, and a deep link first has its cart created.
 */
private fun initialUpd(args: BookingFlowArgs): Upd<BookingFlow.State, BookingFlow.Msg, BookingFlow.Deps> {
    // Only the location, location-and-barber and reschedule args carry a shop here. Default and
    // both deep-link args start with an empty selection. A location-and-barber start holds one
    // appointment whose primary barber is the given one, with no services yet.
    val selection = when (args) {
        is BookingFlowArgs.LocationSelected -> BookingOrderSelection(shop = args.shop)
        is BookingFlowArgs.LocationAndBarberSelected -> BookingOrderSelection(
            shop = args.shop,
            apptsInfo = BookingOrderSelection.ApptsInfo(
                listOf(BookingOrderSelection.ApptOrderSelection(primaryBarberInfo = SelectedBarberInfo.WithBarber(args.barber)))
            ),
        )
        is BookingFlowArgs.Reschedule -> BookingOrderSelection(shop = args.bookingOrder.shop, apptsInfo = rescheduledAppts(args.bookingOrder))
        else -> BookingOrderSelection()
    }
    // The barber of a location-and-barber start is also kept as the group appointment's guest
    // barber; every other kind of args leaves it null.
    val state = BookingFlow.State(
        BookingInfo(selection, reschedule = args is BookingFlowArgs.Reschedule),
        groupApptState = BookingFlow.GroupApptState(guestBarber = (args as? BookingFlowArgs.LocationAndBarberSelected)?.barber),
    )
    // The shop the flow opens with is the remote config's context from the start.
    val contextInfo = BookingFlow.Effects.UpdateLaunchDarklyContextInfo(selection.shop).takeIf { selection.shop != null }
    // Deep-link args get no ShowStep and no context effect here: the cart effect takes the args as
    // they are. Other args show the step firstOpenStep picks from the args and the new info,
    // marked as first. listOfNotNull drops a null context effect, so without a shop the spread
    // adds nothing.
    return when (args) {
        is BookingFlowArgs.DeepLinkWithIds -> upd(
            state,
            BookingFlow.Effects.ListenForToolbarInputs,
            BookingFlow.Effects.ListenForCurrentScreenInput,
            BookingFlow.Effects.CreateCartInInitFromArgs(args),
        )
        else -> upd(
            state,
            BookingFlow.Effects.ListenForToolbarInputs,
            BookingFlow.Effects.ListenForCurrentScreenInput,
            BookingFlow.Effects.ShowStep(BookingFlow.firstOpenStep(args, state.info), first = true),
            *listOfNotNull(contextInfo).toTypedArray(),
        )
    }
}

/**
 * The rescheduled appointment's barber and services, so the flow goes straight to its times; an
 * appointment whose barber is gone starts at the barber step.
 */
private fun rescheduledAppts(order: BookingOrder.Booked): BookingOrderSelection.ApptsInfo? {
    // Only the order's first appointment item is carried over. An order with no items gives null
    // appts info, so the selection holds just the shop.
    val item = order.apptItems.firstOrNull() ?: return null
    // A single appointment is rebuilt. The barber is wrapped only when the item has one; otherwise
    // primaryBarberInfo stays null.
    return BookingOrderSelection.ApptsInfo(
        listOf(
            BookingOrderSelection.ApptOrderSelection(
                primaryBarberInfo = item.barber?.let { SelectedBarberInfo.WithBarber(it) },
                services = item.services.map {
                    // Each booked service becomes a default service. Its id prefers the reference
                    // id over the item's own id, and its currency comes from the order's shop.
                    // Cost and duration are copied, while order, category and prepaid-only get
                    // fixed values.
                    Service.DefaultService(
                        id = it.referenceId ?: it.id,
                        name = it.name,
                        description = it.description,
                        order = 0,
                        category = null,
                        isPrepaidOnly = false,
                        currency = order.shop.currency,
                        cost = it.cost,
                        duration = it.duration,
                    )
                },
            )
        )
    )
}
