/*
 * Draws shop markers and clusters for a Google Maps cluster manager. Each shop marker's icon comes
 * from ShopBitmapDescriptorFactory, and the focused variant is requested only when the renderer is
 * active and the item is focused. If the factory returns a placeholder for a shop that has a
 * network logo, an async fetch later finds the marker again through getMarker and swaps in the
 * loaded icon. Cluster markers get a text icon from a single IconGenerator, cached by bucket.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools

import android.content.Context
import android.util.SparseArray
import android.util.TypedValue
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.privovik.squireui.utils.resolveColorAttr
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator
import com.google.maps.android.ui.SquareTextView

class ShopsClusterRenderer(
    val context: Context,
    googleMap: GoogleMap,
    val clusterManager: ClusterManager<ShopMapItem>
) : DefaultClusterRenderer<ShopMapItem>(context, googleMap, clusterManager) {

    /**
     * Keyed by the bucket value from getBucket, so each bucket's bitmap is generated once and
     * reused by every cluster in that bucket.
     */
    private val clusterIconCache = SparseArray<BitmapDescriptor>()

    private val iconGenerator: IconGenerator

    val bitmapDescriptorFactory: ShopBitmapDescriptorFactory

    /**
     * Acts as a gate on focus: while false, every item is drawn unfocused even if item.focused is
     * true. It is a plain property, so changing it does not re-render existing markers.
     */
    var isActive = false

    init {
        // Each shape is a mutated copy of the same drawable, so tinting one does not change the
        // other or other users of that resource.
        val unfocusedShape = ContextCompat.getDrawable(context, 2131231335)!!.mutate().also {
            it.setTint(context.resolveColorAttr(2130969949))
        }
        val focusedShape = ContextCompat.getDrawable(context, 2131231335)!!.mutate().also {
            it.setTint(context.resolveColorAttr(2130969943))
        }
        // Both shapes take the unfocused shape's size
        unfocusedShape.setBounds(0, 0, unfocusedShape.intrinsicWidth, unfocusedShape.intrinsicHeight)
        focusedShape.setBounds(0, 0, unfocusedShape.intrinsicWidth, unfocusedShape.intrinsicHeight)

        iconGenerator = IconGenerator(context).apply {
            val multiProfile = SquareTextView(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // IconGenerator looks up its text view by this id
                id = 2131361916
                // Converts 12dp to whole pixels, for example 36 px at density 3.0 (12 × 3), and
                // uses it as padding on every side of the cluster text.
                val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics).toInt()
                setPadding(size, size, size, size)
            }
            setContentView(multiProfile)
            setTextAppearance(2132017904)
            // Cluster icons always use the unfocused shape as their background.
            setBackground(unfocusedShape)
        }

        bitmapDescriptorFactory = ShopBitmapDescriptorFactory(
            context,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics).toInt(),
            unfocusedShape,
            focusedShape,
            2131231450
        )
    }

    override fun onBeforeClusterItemRendered(item: ShopMapItem, markerOptions: MarkerOptions) {
        // For example, isActive false with item.focused true gives zoomedIn false.
        val zoomedIn = isActive && item.focused
        val shop = item.shop
        val mapLogo = bitmapDescriptorFactory.getShopMapLogo(context, shop, zoomedIn)

        markerOptions
            .icon(mapLogo.bitmapDescriptor)
            .snippet(null)

        // The placeholder stays until the shop's network logo has loaded
        if(mapLogo is ShopMapLogo.PlaceholderMapLogo && mapLogo.shopHasNetworkLogo) {
            val zoomedIn2 = isActive && item.focused
            // The callback looks the marker up again because no marker exists yet while its
            // options are being prepared. If the marker is gone by the time the logo arrives,
            // getMarker returns null and nothing happens.
            bitmapDescriptorFactory.getAsyncNetworkBitmapDescriptorForShop(context, shop, zoomedIn2) { asyncMapLogo ->
                getMarker(item)?.apply {
                    setIcon(asyncMapLogo.bitmapDescriptor)
                    snippet = null
                    showInfoWindow()
                }
            }
        }
    }

    override fun onBeforeClusterRendered(cluster: Cluster<ShopMapItem>, markerOptions: MarkerOptions) {
        markerOptions.icon(getClusterIcon(cluster))
    }

    /**
     * Runs for an existing marker whose item changed. It recomputes the logo from the current
     * isActive and focus state and follows the same placeholder path as first rendering, but
     * leaves the snippet untouched.
     */
    override fun onClusterItemUpdated(item: ShopMapItem, marker: Marker) {

        val zoomedIn = isActive && item.focused
        val shop = item.shop
        val mapLogo = bitmapDescriptorFactory.getShopMapLogo(context, shop, zoomedIn)

        marker.apply {
            setIcon(mapLogo.bitmapDescriptor)

            // The placeholder stays until the shop's network logo has loaded
            if (mapLogo is ShopMapLogo.PlaceholderMapLogo && mapLogo.shopHasNetworkLogo) {
                val zoomedIn2 = isActive && item.focused
                bitmapDescriptorFactory.getAsyncNetworkBitmapDescriptorForShop(context, item.shop, zoomedIn2) { asyncMapLogo ->
                    getMarker(item)?.apply {
                        setIcon(asyncMapLogo.bitmapDescriptor)
                        showInfoWindow()
                    }
                }
            }

        }

    }

    /**
     * Existing cluster markers read from the same bucket cache as new ones, so a size change
     * within one bucket yields the same bitmap.
     */
    override fun onClusterUpdated(cluster: Cluster<ShopMapItem>, marker: Marker) {
        marker.apply {
            setIcon(getClusterIcon(cluster))
        }
    }

    /**
     * For example, three items that all have shops form one cluster marker, and a single item
     * never does. Three items where one has a null shop are drawn as separate markers.
     */
    override fun shouldRenderAsCluster(cluster: Cluster<ShopMapItem>): Boolean {
        // Clusters holding an item without a shop are never rendered as a cluster
        return cluster.size > 1 && !cluster.items.map { it.shop }.contains<Any?>(null)
    }

    /**
     * The bucket value keys both the cache and the icon text, so clusters of different sizes in
     * one bucket show the same label and share one bitmap.
     */
    fun getClusterIcon(cluster: Cluster<ShopMapItem>): BitmapDescriptor {
        val count = getBucket(cluster)
        return clusterIconCache.get(count) ?: run {
            val text = getClusterText(count)
            BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(text)).also {
                clusterIconCache.put(count, it)
            }
        }
    }
}
