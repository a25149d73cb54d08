/*
 * Turns the map's snapshot and map-loaded callbacks into suspending calls, and finds a zoom at
 * which one shop leaves every multi-item cluster by asking the cluster manager's algorithm level
 * by level.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools

import android.graphics.Bitmap
import com.privovik.squire.data.features.shops.Shop
import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import com.google.maps.android.clustering.ClusterManager

suspend fun GoogleMap.awaitSnapshot(): Bitmap? = suspendCancellableCoroutine { cont ->
    snapshot { bitmap ->
        cont.resume(bitmap)
    }
}

suspend fun GoogleMap.awaitMapLoaded(): Unit = suspendCancellableCoroutine { cont ->
    setOnMapLoadedCallback {
        // Unregisters itself so it fires once; the isActive check skips resuming a cancelled
        // coroutine.
        setOnMapLoadedCallback(null)
        if (cont.isActive) {
            cont.resume(Unit)
        }
    }
}

// Raises the zoom (up to 25) while the shop still falls into a cluster of more than one item
fun findZoomAvoidingOverlap(
    clusterManager: ClusterManager<ShopMapItem>?,
    shop: Shop,
    zoom: Float
): Float {
    if (clusterManager == null) return zoom
    val clusters = clusterManager.algorithm.getClusters(zoom)
    // Example: from zoom 14 with the shop still clustered, it tries 15, 16 and so on, stopping at
    // 25 even if the shop never separates.
    if (zoom < 25f && clusters.any { cluster -> cluster.size > 1 && cluster.items.any { clusterItem -> clusterItem.shop.id == shop.id } }) {
        return findZoomAvoidingOverlap(clusterManager, shop, zoom + 1f)
    } else {
        return zoom
    }
}
