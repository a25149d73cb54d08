/*
 * Runs the booking confirm screen's update function as a plain function. Each test passes the
 * State returned by one update into the next call, and then checks which effects a message yields.
 * An empty effect set means the screen asked for nothing. Assertions written with `in` let other
 * effects come along, and set equality demands exactly the listed ones. The tests cover booking as
 * a new customer, booking with a tapped saved card, and the promo-code round trip.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main

import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import com.privovik.common.data.payment.cards.PaymentCard
import com.privovik.common.trymonad.Lce
import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.booking.ReservationMode
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import com.privovik.squire.screens.booking_flow_v3.booking.data.CustomerInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.PaymentMethod
import com.privovik.squire.screens.booking_flow_v3.confirm.main.BookingConfirm.Effects
import com.privovik.squire.screens.booking_flow_v3.confirm.main.BookingConfirm.Input
import com.privovik.squire.screens.booking_flow_v3.confirm.main.BookingConfirm.Msg
import com.privovik.squire.screens.booking_flow_v3.confirm.main.BookingConfirm.Output
import com.privovik.squire.screens.booking_flow_v3.confirm.main.BookingConfirm.State
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.ContactInformation
import com.privovik.squire.screens.booking_flow_v3.promo.BookingPromoCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** "Book" waits for the cart's prices; a new customer books once their contact info is complete. */
class BookingConfirmUpdateTest {

    /**
     * The selection carries only a cart id. The first test makes a copy with cartLoaded set to
     * true to stand for the priced cart.
     */
    private val info = BookingInfo(BookingOrderSelection(cartId = "cart_1"))
    /**
     * This is the shared starting State. Every test branches from it, and update never changes it,
     * so it can be reused freely.
     */
    private val start = State(true, info, State.PaymentMethodsInfo(ReservationMode.ReservationForbidden))

    @Test
    fun bookWaitsForThePricedCartThenForANewCustomersContactInfo() {
        // Nothing has loaded yet, so "Book" yields no effects at all.
        assertTrue(BookingConfirm.update(Msg.OnBookClicked, start).effects.isEmpty())

        val priced = info.copy(cartLoaded = true)
        // The loaded result replaces the booking info in state, and the parent is told the cart
        // changed.
        val loaded = BookingConfirm.update(Msg.BookingInfoResult(Try.Success(priced)), start)
        assertEquals(priced, loaded.state.bookingInfo)
        assertTrue(Effects.NotifyParent(Output.CartUpdated(priced)) in loaded.effects)

        // A null customer means no one is signed in, so "Book" stays silent while the contact
        // fields are empty.
        var guest = BookingConfirm.update(Msg.CustomerResult(null), loaded.state).state
        assertTrue(BookingConfirm.update(Msg.OnBookClicked, guest).effects.isEmpty())
        // The four field edits are applied in turn, each one to the state the previous edit
        // returned.
        listOf(
            ContactInformation.Msg.OnFirstNameChanged("Ada"), ContactInformation.Msg.OnLastNameChanged("Lovelace"),
            ContactInformation.Msg.OnPhoneChanged("+12125550199"), ContactInformation.Msg.OnEmailChanged("ada@example.com"),
        ).forEach { guest = BookingConfirm.update(Msg.OnContactInformationPropertyChanged(it), guest).state }
        // The expected contact state must match every typed value exactly, or the set equality
        // below fails.
        val contact = ContactInformation.State("Ada", "Lovelace", "+12125550199", "ada@example.com")
        // Book is the only effect. With no card chosen, the payment falls back to paying in
        // person.
        assertEquals(
            setOf(Effects.NotifyParent(Output.Book(CustomerInfo.NewCustomer(contact), PaymentMethod.PayInPerson()))),
            BookingConfirm.update(Msg.OnBookClicked, guest).effects,
        )
    }

    /** A saved card listed on the screen is picked by tapping it, and "Book" pays with it. */
    @Test
    fun aSavedCardTappedInTheListIsTheOneBooked() {
        // The card's id "card_1" is the one the tap below refers to, and its last four digits are
        // "4242".
        val card = PaymentCard("card_1", PaymentCard.Brand.VISA, true, "4242", 12, 2040)
        val phone = PhoneNumber().setCountryCode(1).setNationalNumber(2125550100L)
        val customer = Customer("cus_1", null, Name("Ann", "Lee"), phone, "ann@example.com", true, true, emptyList())
        // The cart info, the signed-in customer and the card list arrive in turn, so the tap can
        // find the card by its id.
        val loaded = BookingConfirm.update(Msg.BookingInfoResult(Try.Success(info)), start).state
        val signedIn = BookingConfirm.update(Msg.CustomerResult(customer), loaded).state
        val listed = BookingConfirm.update(Msg.PaymentCardsResult(Lce.of(listOf(card))), signedIn).state
        val picked = BookingConfirm.update(Msg.OnPaymentMethodClicked("card_1"), listed).state
        // The booking carries the existing customer and the very card that was tapped.
        assertEquals(setOf(Effects.NotifyParent(Output.Book(CustomerInfo.ExistingCustomer(customer), PaymentMethod.PaymentCard(card)))),
            BookingConfirm.update(Msg.OnBookClicked, picked).effects)
    }

    /** The code sheet stays locked until it hears whether the cart took its code. */
    @Test
    fun theCodeSheetHearsWhetherTheCartTookTheCode() {
        val loaded = BookingConfirm.update(Msg.BookingInfoResult(Try.Success(info)), start).state
        // Applying a code asks for exactly one effect: sending the code to the cart.
        val applying = BookingConfirm.update(Msg.HandleInput(Input.ApplyCode("SAVE10")), loaded)
        assertTrue(applying.effects.single() is Effects.ApplyCode)
        // A validation error with the code is passed back to the promo sheet as
        // ApplyResult(false).
        assertTrue(Effects.SendPromoCodeInput(BookingPromoCode.Input.ApplyResult(false)) in
            BookingConfirm.update(Msg.ApplyPromoOrGiftCardResult.ErrorWithCodeValidation(Exception("promo_expired")), applying.state).effects)
    }
}
