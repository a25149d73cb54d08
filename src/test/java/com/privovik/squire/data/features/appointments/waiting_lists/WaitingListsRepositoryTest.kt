package com.privovik.squire.data.features.appointments.waiting_lists

import android.app.Application
import com.privovik.common.trymonad.getOrThrow
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.features.appointments.waiting_lists.api.AddToWaitingListRequest
import com.privovik.squire.data.rootScopeOn
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Joining shop-1's waiting list through the app's root scope: the order's total is the services'
 * cost, their tax and the tip; each later entry on the day stands one place further back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WaitingListsRepositoryTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server

    private fun request(firstName: String, phone: String, day: LocalDate) = AddToWaitingListRequest(
        firstName, "Lovelace", phone, null, "shop-1", "barber-1", day, 300, listOf("svc-1"), null,
        false, null, null, true, false, "Branded Android",
    )

    @Test
    fun anEntryIsPricedWithTaxAndTipAndTheNextOneQueuesBehindIt() = runBlocking {
        val waitingLists = rootScopeOn(server).getInstance(WaitingListsRepository::class.java)
        // The seed's day that Marco is booked solid (the shop's first open day after tomorrow) offers the waiting list.
        val day = generateSequence(LocalDate.now(ZoneId.of("America/New_York")).plusDays(2)) { it.plusDays(1) }.first { it.dayOfWeek != DayOfWeek.SUNDAY }

        val first = waitingLists.addToWaitingList(request("Ada", "+12125550199", day)).getOrThrow()
        val second = waitingLists.addToWaitingList(request("Bea", "+12125550198", day)).getOrThrow()

        assertEquals(4000L + 355 + 300, first.costs.total.totalChargeAmount.cents)
        assertEquals(listOf("svc-1"), first.waitingListApptItem.services.map { it.referenceId })
        assertEquals(listOf(1, 2), listOf(first.waitingListPosition, second.waitingListPosition))
        assertEquals(day, second.day)
    }
}
