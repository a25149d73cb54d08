/*
 * Hosts the location-info sheet alone in a bare FragmentActivity and checks that a shop pushed
 * into its inputs ends up as the name on screen. The dependencies are bound by hand into the
 * application's Toothpick scope before the activity is built and the fragment is added. The test
 * keeps the same Inputs object it bound, so it can emit into the sheet. Each step that hands work
 * to the main looper is followed by idling it, and closeStarted runs after every test.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info

import android.location.Location
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.privovik.common.activity.CurrentActivityWatcher
import com.privovik.common.trymonad.Try
import com.privovik.features.permissions.AndroidPermissionsManager
import com.privovik.features.permissions.PermissionsManager
import com.privovik.squire.R
import com.privovik.squire.android.main.closeStarted
import com.privovik.squire.android.main.started
import com.privovik.squire.data.features.common.LatLon
import com.privovik.squire.data.features.shops.Address
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.data.features.shops.ShopType
import com.privovik.squire.data.location.GeoLocationProvider
import java.time.Duration
import java.time.ZoneId
import java.util.Currency
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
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
class BookingMapLocationInfoFragmentTest {

    @After
    fun closeScopes() = closeStarted()

    /** The map hands the sheet a shop through its inputs; the sheet then shows the shop's name. */
    @Test
    fun aShopFromTheMapShowsItsName() {
        val app = RuntimeEnvironment.getApplication()
        val inputs = BookingMapLocationInfo.Inputs()
        // A location source with no fix: its flow is a fresh shared flow that nothing emits into,
        // and lastLocation always returns a Failure.
        val noLocation = object : GeoLocationProvider {
            override fun getLocationFlow() = MutableSharedFlow<Try<Location>>()
            override suspend fun lastLocation(): Try<LatLon> = Try.Failure(IllegalStateException())
        }
        // One watcher is shared by the permissions manager and by its own binding, so both refer
        // to the same instance.
        val watcher = CurrentActivityWatcher(app)
        Toothpick.openScope(app).installModules(module {
            bind(Router::class.java).toInstance(Router())
            bind(BookingMapLocationInfo.Inputs::class.java).toInstance(inputs)
            bind(BookingMapLocationInfo.Outputs::class.java).toInstance(BookingMapLocationInfo.Outputs())
            bind(GeoLocationProvider::class.java).toInstance(noLocation)
            bind(PermissionsManager::class.java).toInstance(AndroidPermissionsManager(watcher))
            bind(CurrentActivityWatcher::class.java).toInstance(watcher)
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).started().get()
        val sheet = BookingMapLocationInfoFragment.newInstance()
        // commitNow adds the sheet synchronously, so its view exists before the looper is idled.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, sheet).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // emit is a suspend call, so it is launched on MainScope, whose main dispatcher runs on
        // the main looper here; nothing is emitted until the next line idles that looper.
        MainScope().launch { inputs.emit(BookingMapLocationInfo.Input.ChangeShop(shop())) }
        // Advancing the looper clock by two seconds lets delayed work posted after the emission
        // run, as well as immediate work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // the binding reads the layout's titleText view as its descriptionText, which holds the name
        assertEquals("Downtown Cuts", sheet.requireView().findViewById<TextView>(R.id.titleText)!!.text.toString())
    }

    /**
     * Only the id and the name matter for this test; the address strings are empty, the optional
     * parts are null and the booking flags take fixed values.
     */
    private fun shop() = Shop(
        "shop-1", "Downtown Cuts", null, null, ZoneId.of("UTC"), Address(null, null, "", "", ""), null, null,
        emptyList(), Currency.getInstance("USD"), false, false, canCustomerCancel = true,
        waitingListEnabled = false, waitingLists = emptyList(), waitingListFee = 0, brand = null,
        brandId = null, allowBookWithAnyBarber = true, allowMultipleServices = true,
        brandOverrideLink = null, staticMapUrl = null, advanceBookDays = 30, advanceCancelMinutes = 0,
        allowBookAndReserve = false, settings = Shop.Settings(), shopType = ShopType.Unknown,
        clientReferralProgram = null,
    )
}
