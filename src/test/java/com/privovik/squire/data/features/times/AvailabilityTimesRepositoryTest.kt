package com.privovik.squire.data.features.times

import android.app.Application
import com.privovik.common.time.UtcDateTime
import com.privovik.common.trymonad.getOrThrow
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.features.cart.CartRepository
import com.privovik.squire.data.features.cart.api.CartCheckoutRequest
import com.privovik.squire.data.features.cart.api.CartRequest
import com.privovik.squire.data.features.services.ServicesRepository
import com.privovik.squire.data.rootScopeOn
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The free times the repository maps from the backend stand-in's schedules, before and after a
 * booking takes one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AvailabilityTimesRepositoryTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server

    @Test
    fun aBookedTimeIsNoLongerFree() = runBlocking {
        val scope = rootScopeOn(server)
        val carts = scope.getInstance(CartRepository::class.java)
        val times = scope.getInstance(AvailabilityTimesRepository::class.java)
        // An appointment with barber-2 for the single service svc-1 and no time yet; a timed copy
        // is made once a free slot is known.
        val haircut = CartRequest.AppointmentRequest(null, "barber-2", false, null, listOf(CartRequest.ServiceIdRequest("svc-1")))
        val request = CartRequest(null, listOf(haircut), null, null, null, "Branded Android", false, true)
        val cart = carts.createCart("shop-1", request, false).getOrThrow()
        val shop = cart.shop!!
        val barber = cart.ordersInfo.single().barber!!
        val services = scope.getInstance(ServicesRepository::class.java)
            .fetchBarberServices(barber.id, shop.id, shop.currency).getOrThrow().filter { it.id == "svc-1" }
        // The search starts from today in the shop's own time zone, so the date follows the shop's
        // calendar rather than the test machine's.
        val free = times.getBarberNextAvailableTimeAfterDate(barber, shop, services, LocalDate.now(shop.timeZone))
            .getOrThrow().dateTime
        // Reads the availability for just the day of free and looks for the slot whose local time
        // equals free's. A missing slot gives null and counts as not free, the same as isAvailable
        // false. It is a local suspend function so the same check can run before and after
        // checkout.
        suspend fun isFree() = times.getBarberAvailability(barber, shop, services, free.toLocalDate(), free.toLocalDate())
            .getOrThrow().single().dayTimesInfo.allTimes.firstOrNull { it.time == free.toLocalTime() }?.isAvailable == true
        assertTrue(isFree())

        // The free local time is placed in the shop's zone and wrapped as UtcDateTime, so the
        // booked slot is exactly the one being checked.
        val timed = haircut.copy(dateTime = UtcDateTime(free.atZone(shop.timeZone)))
        carts.updateCart(shop.id, cart.cartId, request.copy(appointments = listOf(timed)), false).getOrThrow()
        val customer = CartCheckoutRequest.Customer("Ada", "Lovelace", "+12125550199", "ada@example.com")
        // Checkout runs with sample customer details; the slot is expected to be taken only after
        // this call.
        carts.checkout(shop.id, cart.cartId, CartCheckoutRequest(null, customer, false, true)).getOrThrow()

        assertFalse(isFree())
    }
}
