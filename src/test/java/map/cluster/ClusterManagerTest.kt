/*
 * Adds three shop markers to a ClusterManager over a directly created GoogleMap, with the camera
 * at zoom 10, and checks how they group. After onCameraIdle, get() blocks on the cluster task
 * until its set of clusters is ready. The main looper is then idled so any work queued on it runs
 * before the test ends. The two shops about 0.0001 degrees apart share a cluster of 2, while the
 * one near 34, -118 stands alone.
 */
package map.cluster

import android.os.Looper
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.Cluster
import com.privovik.squire.data.features.shops.Address
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.data.features.shops.ShopType
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.ShopMapItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.ZoneId
import java.util.Currency

@RunWith(RobolectricTestRunner::class)
class ClusterManagerTest {
    @Test
    fun nearShopsShareOneClusterAndAFarShopStandsAlone() {
        val map = GoogleMap()
        map.moveCamera(CameraPosition(LatLng(40.0, -74.0), 10f, 0f, 0f))
        val manager = ClusterManager(RuntimeEnvironment.getApplication(), map)
        manager.addItem(ShopMapItem(LatLng(40.7000, -74.0000), shop("1"), false))
        manager.addItem(ShopMapItem(LatLng(40.7001, -74.0001), shop("2"), false))
        manager.addItem(ShopMapItem(LatLng(34.0000, -118.0000), shop("3"), false))

        manager.onCameraIdle()
        val clusters = manager.clusterTask.get() as Set<*>
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(1, 2), clusters.map { (it as Cluster<*>).size }.sorted())
    }

    /**
     * Builds a minimal Shop with empty lists and nulls; only the id and name differ between shops.
     */
    private fun shop(id: String) = Shop(
        id, "Shop $id", null, null, ZoneId.of("UTC"), Address(null, null, "", "", ""), null, null,
        emptyList(), Currency.getInstance("USD"), false, false, canCustomerCancel = true,
        waitingListEnabled = false, waitingLists = emptyList(), waitingListFee = 0, brand = null,
        brandId = null, allowBookWithAnyBarber = true, allowMultipleServices = true,
        brandOverrideLink = null, staticMapUrl = null, advanceBookDays = 30, advanceCancelMinutes = 0,
        allowBookAndReserve = false, settings = Shop.Settings(), shopType = ShopType.Unknown,
        clientReferralProgram = null,
    )
}
