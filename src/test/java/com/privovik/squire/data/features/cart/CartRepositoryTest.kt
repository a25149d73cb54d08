/*
 * Makes an untimed haircut cart with barber-2 at shop-1 to learn the shop and barber the server
 * resolves, then asks the services and availability repositories for that barber's next free time
 * from today and puts it on the cart. The cart is priced without and then with SAVE5 and checked
 * out as a guest. The booked order must keep the chosen time and the 500-cent promo.
 */
package com.privovik.squire.data.features.cart

import android.app.Application
import com.privovik.common.time.UtcDateTime
import com.privovik.common.trymonad.getOrThrow
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.features.cart.api.CartCheckoutRequest
import com.privovik.squire.data.features.cart.api.CartRequest
import com.privovik.squire.data.features.services.ServicesRepository
import com.privovik.squire.data.features.times.AvailabilityTimesRepository
import com.privovik.squire.data.rootScopeOn
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Carts priced by the backend stand-in and mapped by the repository: a promo code and a checkout.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CartRepositoryTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server

    @Test
    fun aPromoCodeLowersTheTotalAndCheckoutBooksTheAppointment() = runBlocking {
        val scope = rootScopeOn(server)
        val carts = scope.getInstance(CartRepository::class.java)
        val haircut = CartRequest.AppointmentRequest(null, "barber-2", false, null, listOf(CartRequest.ServiceIdRequest("svc-1")))
        val untimed = CartRequest(null, listOf(haircut), null, null, null, "Branded Android", false, true)
        // The first cart has no time yet; it is made only to get the shop, its zone and currency,
        // and the barber.
        val first = carts.createCart("shop-1", untimed, false).getOrThrow()
        val shop = first.shop!!
        val barber = first.ordersInfo.single().barber!!
        val services = scope.getInstance(ServicesRepository::class.java)
            .fetchBarberServices(barber.id, shop.id, shop.currency).getOrThrow().filter { it.id == "svc-1" }
        val free = scope.getInstance(AvailabilityTimesRepository::class.java)
            .getBarberNextAvailableTimeAfterDate(barber, shop, services, LocalDate.now(shop.timeZone)).getOrThrow().dateTime
        // The free time is a local time of the shop; it is put in the shop's zone here, and the
        // order's time is turned back to local time at the end to compare.
        val request = untimed.copy(appointments = listOf(haircut.copy(dateTime = UtcDateTime(free.atZone(shop.timeZone)))))

        val plain = carts.updateCart(shop.id, first.cartId, request, false).getOrThrow().priceInformation
        val cart = carts.updateCart(shop.id, first.cartId, request.copy(promoCode = "SAVE5"), false).getOrThrow()

        val prices = cart.priceInformation
        assertEquals("SAVE5", cart.promoCode)
        assertEquals(500L, prices.promoCodeAmount?.cents)
        // Taxes are taken off both totals, so only the amount before tax is compared: it must be
        // the plain one less 500, say 4300 before the code and 3800 with it.
        assertEquals(plain.amountLeftForPayment.cents - plain.taxesAmount.cents - 500,
            prices.amountLeftForPayment.cents - prices.taxesAmount.cents)

        val customer = CartCheckoutRequest.Customer("Ada", "Lovelace", "+12125550199", "ada@example.com")
        // Checkout uses the cart priced with the promo code; mapping to a booked order comes
        // before getOrThrow, so a failed call throws there.
        val order = carts.checkout(shop.id, cart.cartId, CartCheckoutRequest(null, customer, false, true))
            .map { it.toBookedOrder() }.getOrThrow()

        assertEquals(free, order.apptItems.single().dateTime.zonedDateTime.toLocalDateTime())
        assertEquals(500L, order.costs.promos.total.cents)
    }
}
