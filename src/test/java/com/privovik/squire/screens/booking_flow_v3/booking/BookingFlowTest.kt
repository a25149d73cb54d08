package com.privovik.squire.screens.booking_flow_v3.booking

import android.app.Application
import com.privovik.alerts.AlertShower
import com.privovik.common.time.ShopDateTime
import com.privovik.common.trymonad.Try
import com.privovik.common.trymonad.getOrThrow
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.features.cart.CartInfo
import com.privovik.squire.data.features.cart.CartRepository
import com.privovik.squire.data.features.cart.api.CartRequest
import com.privovik.squire.data.features.services.ServicesRepository
import com.privovik.squire.data.features.times.AvailabilityTimesRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.data.rootScopeOn
import com.privovik.squire.android.app.BrandInfoProvider
import com.privovik.squire.data.features.consent.ConsentV3Repository
import com.privovik.squire.data.features.search.storage.location.LocationFilter
import com.privovik.squire.data.features.search.storage.location.LocationFilterCache
import com.privovik.squire.data.network.di.providers.api.v3.ConsentV3ApiProvider
import com.privovik.squire.data.network.di.providers.api.v3.LocationsV3ApiProvider
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingFlowArgs
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection.ApptOrderSelection
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection.SelectedTimeInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreenInput
import com.privovik.squire.screens.booking_flow_v3.booking.data.CustomerInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.OverlayShowingInput
import com.privovik.squire.screens.booking_flow_v3.booking.data.PaymentMethod
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo
import com.privovik.squire.screens.booking_flow_v3.cart.BookingCart
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberSelection
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.ContactInformation
import com.privovik.squire.screens.booking_flow_v3.confirm.processing.BookingProcessing
import com.privovik.squire.screens.booking_flow_v3.thank_you.BookingThankYou
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import navigation.Router
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import toothpick.Scope

/**
 * The booking flow's update and effects against the backend stand-in: a haircut at a free time is
 * priced, and the cart shows the server's total.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookingFlowTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server
    /**
     * Filled by deps' parent listener in the order effects notify it; JUnit makes a new test
     * instance, so a new list, per test.
     */
    private val outputs = mutableListOf<BookingFlow.Output>()

    /**
     * Routers and input holders are fresh objects; repositories come from the scope, except the
     * shops and consent repositories, which are built here from their API providers.
     */
    private fun Scope.deps() = BookingFlow.Deps(
        args = BookingFlowArgs.Default(), router = Router(), overlayRouter = Router(),
        toolbarInputs = BookingFlow.ToolbarInputs(), deepLinkCartCreatedFlow = BookingFlow.DeepLinkCartCreatedFlow(),
        currentScreenInput = CurrentScreenInput(), overlayShowingInput = OverlayShowingInput(),
        bookingCartInputs = BookingCart.Inputs(), bookingProcessingInputs = BookingProcessing.Inputs(),
        bookingThankYouInputs = BookingThankYou.Inputs(),
        appointmentsRepository = getInstance(com.privovik.squire.data.features.appointments.AppointmentsRepository::class.java),
        waitingListsRepository = getInstance(com.privovik.squire.data.features.appointments.waiting_lists.WaitingListsRepository::class.java),
        currentCustomerRepository = getInstance(com.privovik.squire.data.features.customers.CurrentCustomerV3Repository::class.java),
        shopsRepository = com.privovik.squire.data.features.shops.ShopsRepository(
            getInstance(LocationsV3ApiProvider::class.java).get(), getInstance(BrandInfoProvider::class.java), NoFilter,
        ),
        customersRepository = getInstance(com.privovik.squire.data.features.customers.CustomersRepository::class.java),
        cartRepository = getInstance(CartRepository::class.java),
        consentV3Repository = ConsentV3Repository(getInstance(ConsentV3ApiProvider::class.java).get()),
        authManager = getInstance(com.privovik.squire.data.auth.AuthManager::class.java),
        alertShowerInputs = AlertShower.Inputs(), errorDelegate = ErrorDelegate(),
        parent = object : BookingFlow.ParentListener {
            // Every output the flow sends its parent is appended here.
            override fun onBookingFlowOutput(output: BookingFlow.Output) { outputs += output }
        },
        bookingChooseLocationInputs = BookingChooseLocation.Inputs(),
        bookingChooseBarberSelectionInputs = BookingChooseBarberSelection.Inputs(),
        remoteConfig = getInstance(com.privovik.common.remoteconfig.ConfigProvider::class.java),
        launchDarklyContextInfoFlow = getInstance(com.privovik.squire.data.features.launchdarkly.BookingLaunchDarklyContextInfoFlow::class.java),
        newFeatureStorage = getInstance(com.privovik.squire.screens.booking_flow_v3.new_feature.NewFeatureStorage::class.java),
        bookingMapInputs = com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap.Inputs(),
        chooseTimeInputs = com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelection.Inputs(),
        confirmFlowInputs = com.privovik.squire.screens.booking_flow_v3.confirm.BookingConfirmFlow.Inputs(),
    )

    /** A [serviceId] with barber-2 at his next free time, in a cart the server made. */
    private suspend fun Scope.booking(deps: BookingFlow.Deps, serviceId: String, giftCard: String? = null): Pair<BookingInfo, java.time.LocalDateTime> {
        // One appointment with barber-2 and the given service, with no time set.
        val haircut = CartRequest.AppointmentRequest(null, "barber-2", false, null, listOf(CartRequest.ServiceIdRequest(serviceId)))
        // Creates the cart on the server; shop and barber come from the server's answer, and the
        // single() call requires exactly one order in it.
        val first = deps.cartRepository.createCart("shop-1", CartRequest(null, listOf(haircut), null, null, null, "Branded Android", false, true), false).getOrThrow()
        val shop = first.shop!!
        val barber = first.ordersInfo.single().barber!!
        val services = getInstance(ServicesRepository::class.java)
            .fetchBarberServices(barber.id, shop.id, shop.currency).getOrThrow().filter { it.id == serviceId }
        val free = getInstance(AvailabilityTimesRepository::class.java)
            .getBarberNextAvailableTimeAfterDate(barber, shop, services, LocalDate.now(shop.timeZone)).getOrThrow().dateTime
        // A complete order: the same barber as primary and final, the services, and the free time
        // pinned to the shop's zone.
        val order = ApptOrderSelection(
            primaryBarberInfo = SelectedBarberInfo.WithBarber(barber), services = services,
            timeInfo = SelectedTimeInfo.TimeSlot(ShopDateTime.atShopZone(free, shop.timeZone)),
            finalBarberInfo = SelectedBarberInfo.WithBarber(barber),
        )
        return BookingInfo(
            BookingOrderSelection(cartId = first.cartId, shop = shop, apptsInfo = BookingOrderSelection.ApptsInfo(listOf(order)), giftCard = giftCard),
            customerInfo = CustomerInfo.NewCustomer(ContactInformation.State("Ada", "Lovelace", "+12125550199", "ada@example.com")),
        ) to free
    }

    @Test
    fun aHaircutAtAFreeTimeIsPricedByTheServerAndTheCartShowsItsTotal() = runBlocking {
        val scope = rootScopeOn(server)
        val deps = scope.deps()
        val info = scope.booking(deps, "svc-1").first
        val state = BookingFlow.State(info)

        // Pricing: the flow asks the server for the cart and hands the cart what it answered.
        @Suppress("UNCHECKED_CAST")
        val pricing = (BookingFlow.Effects.UpdateCartInfo(info).block(this, deps) as Flow<BookingFlow.Msg>).toList()
        // The first message puts the flow into loading.
        val loading = BookingFlow.update(pricing.first(), state).state
        assertTrue(loading.info.isLoading)
        val priced = BookingFlow.update(pricing.last(), loading)
        // The priced update must emit exactly one SendCartInput.
        val cartInput = priced.effects.filterIsInstance<BookingFlow.Effects.SendCartInput>().single().input
        // That input is fed to the cart's own update from an empty cart state, as the cart would
        // receive it.
        val cart = BookingCart.update(BookingCart.Msg.InputReceived(cartInput), BookingCart.State(BookingInfo(BookingOrderSelection()), null, null, false)).state
        val serverCart = (pricing.last() as BookingFlow.Msg.CartInfoResult).result.getOrThrow() as CartInfo
        // The server's amount left to pay must be above zero cents, and the cart must show that
        // same amount.
        assertTrue(serverCart.priceInformation.amountLeftForPayment.cents > 0)
        assertEquals(serverCart.priceInformation.amountLeftForPayment, cart.bookingInfo.priceInformation!!.amountLeftForPayment)
        // The cart's answer also gives the appointment the tips its barber takes, so the cart offers them.
        assertEquals(4, cart.bookingInfo.orderSelection.selectedOrder!!.effectiveTipInfo!!.predefinedTips.size)
    }

    @Test
    fun aBeardTrimPaidByGiftCardIsBookedAndTheParentToldOnceItsThankYouCloses() = runBlocking {
        val scope = rootScopeOn(server)
        val deps = scope.deps()
        val (info, free) = scope.booking(deps, "svc-2", giftCard = "GIFT-2500")
        @Suppress("UNCHECKED_CAST")
        val pricing = (BookingFlow.Effects.UpdateCartInfo(info).block(this, deps) as Flow<BookingFlow.Msg>).toList()
        // Folds every pricing message into the state in order, keeping only the final state.
        val priced = pricing.fold(BookingFlow.State(info)) { state, msg -> BookingFlow.update(msg, state).state }
        // Going to confirm loads the consent config that the booking is placed with.
        val toConfirm = BookingFlow.update(BookingFlow.Msg.CartOutput(BookingCart.Output.PrimaryActionClicked(BookingCart.State.PrimaryAction.Payment)), priced)
        // The Payment action must yield exactly one consent-config effect; its block's message is
        // fed back, so the booking is placed with that config.
        val consent = toConfirm.effects.filterIsInstance<BookingFlow.Effects.UpdateAgreementsConfig>().single().block(this, deps) as BookingFlow.Msg
        val agreed = BookingFlow.update(consent, toConfirm.state).state

        // Books on the server with the agreed info; the cast fails if the block answers with
        // another message.
        val result = BookingFlow.Effects.BookAppointment(agreed.info).block(this, deps) as BookingFlow.Msg.BookingOrderResult
        assertTrue("${result.result}", result.result is Try.Success)
        val booked = BookingFlow.update(result, agreed)
        // A successful booking emits only the processing-input effect.
        assertTrue(booked.effects.single() is BookingFlow.Effects.SendProcessingInput)
        val thanked = BookingFlow.update(BookingFlow.Msg.ProcessingOutput(BookingProcessing.Output.ProcessingSucceeded), booked.state)
        // Only the effects of closing the thank-you screen are run here.
        BookingFlow.update(BookingFlow.Msg.ThankYouOutput(BookingThankYou.Output.Closed), thanked.state).effects.forEach { it.block(this, deps) }

        // Closing must be the last output the parent received, and the booked appointment the
        // first.
        assertEquals(BookingFlow.Output.BookingFlowCompletedAndClosed, outputs.last())
        val appointment = (outputs.first() as BookingFlow.Output.AppointmentBooked).booking
        // The booked time, in the shop's zone, must equal the free time the cart was built with.
        assertEquals(free, appointment.apptItems.single().dateTime.zonedDateTime.toLocalDateTime())
    }

    @Test
    fun aDeepLinkWhoseCartCannotBeMadeEndsTheFlowWithTheError() {
        val error = IllegalStateException("no cart")
        // No effect runs: a failed cart creation is handed to update directly, for a rebook deep
        // link.
        val upd = BookingFlow.update(
            BookingFlow.Msg.CreateCartInInitFromArgsResult(Try.Failure(error), BookingFlowArgs.DeepLinkWithIds.Rebook("appt-1")),
            BookingFlow.State(BookingInfo(BookingOrderSelection())),
        )

        // The error is kept in the state.
        assertEquals(error, upd.state.info.error)
        // The comparison is against a Set, so the order of the two effects does not matter, but no
        // extra effect may appear.
        assertEquals(
            setOf(BookingFlow.Effects.ShowError(error), BookingFlow.Effects.NotifyParent(BookingFlow.Output.BookingFlowCancelled)),
            upd.effects,
        )
    }

    /** The shops' location filter is not part of booking. */
    private object NoFilter : LocationFilterCache {
        override suspend fun setLocationFilter(filter: LocationFilter) = Unit
        override suspend fun getLocationFilter() = LocationFilter()
    }
}
