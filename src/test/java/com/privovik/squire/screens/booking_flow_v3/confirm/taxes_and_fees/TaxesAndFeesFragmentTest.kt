/*
 * Hosts the real taxes-and-fees sheet in a Robolectric activity and counts the rows its list
 * adapter holds. Each test calls rowsShownFor, which binds a Router into the application's scope
 * and builds price information in which only the fee varies. It then commits the sheet
 * synchronously, advances the main looper and reads the adapter's item count. A fee of 100 cents
 * gives four rows, and a fee of -1 gives a single row.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.taxes_and_fees

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.privovik.common.Money
import com.privovik.squire.android.main.closeStarted
import com.privovik.squire.android.main.started
import com.privovik.squire.data.features.services.Service
import com.privovik.squire.screens.booking_flow_v3.booking.data.PriceInformation
import com.privovik.squire.screens.booking_flow_v3.confirm.taxes_and_fees.data.TaxesAndFeesArgs
import com.privovik.squireui.list.SquireRecyclerView
import java.time.Duration
import java.util.Currency
import navigation.Router
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import toothpick.Toothpick
import toothpick.ktp.binding.module

@RunWith(RobolectricTestRunner::class)
class TaxesAndFeesFragmentTest {

    /**
     * Runs after every test, because rowsShownFor opens the application's scope again each time.
     */
    @After
    fun closeScopes() = closeStarted()

    /**
     * Wraps a cent amount as US dollars, so every price below is given in cents.
     */
    private fun usd(cents: Long) = Money(Currency.getInstance("USD"), cents)

    /** Opens the sheet on an activity, its Deps from the app's scope, and gives its list's size. */
    private fun rowsShownFor(feesCents: Long): Int {
        // The binding is installed before the sheet is created, so the Router is already in the
        // scope when the sheet's dependencies are resolved.
        Toothpick.openScope(RuntimeEnvironment.getApplication()).installModules(module { bind(Router::class.java).toInstance(Router()) })
        // Taxes and the combined taxes-and-fees are fixed at 250 cents, and every other amount is
        // zero, so only feesAmount changes the outcome.
        val prices = PriceInformation(
            currentlyApplyingCode = null, membershipDiscountAmount = null, tipsAmount = usd(0), taxesAmount = usd(250),
            feesAmount = usd(feesCents), taxesAndFees = usd(250), bookingFee = usd(0), waitingListFee = usd(0),
            amountLeftForPayment = usd(0), outstandingChargeAmount = usd(0), breakdownPrice = usd(0),
            rangeDisplayPrice = Service.RangeOfServices.CostRange(usd(0), usd(0)),
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).started().get()
        val sheet = TaxesAndFeesFragment.newInstance(TaxesAndFeesArgs(prices))
        // commitNow adds the sheet synchronously, so its view exists once the looper has idled.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, sheet).commitNow()
        // Advancing the main looper's clock by two seconds runs delayed posts before the rows are
        // counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return sheet.requireView().findViewById<SquireRecyclerView>(com.privovik.squire.R.id.recyclerView)!!.adapter.itemCount
    }

    /**
     * A fee of 100 cents gives the taxes row followed by the fee and its note, four rows in all.
     */
    @Test
    fun theSheetListsTheTaxesThenTheFeeWithItsNote() = assertEquals(4, rowsShownFor(feesCents = 100))

    /** A fee of zero or less hides the fee rows. */
    @Test
    fun aNegativeFeeShowsTheTaxesAlone() = assertEquals(1, rowsShownFor(feesCents = -1))
}
