/*
 * Shows a Google map of shops inside the booking flow, either minimized inside a parent container
 * or expanded to full screen, and redraws it from each view-model state passed to render. render
 * first runs any one-shot expand, minimize or snapshot event, then, once mapReady is set, syncs
 * the cluster manager's items with the state's shops and focused shop and moves the camera. After
 * that it updates the search-this-area control and the status bar mode. The map, cluster manager
 * and renderer are held in fields, and onDestroyView releases the map view and the cluster
 * manager. setMapInteractive switches gestures and click listeners between a live mode and one
 * that swallows clicks.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import android.animation.LayoutTransition
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.FrameLayout
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlin.jvm.internal.Ref
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import com.privovik.common.insets.doOnInsetsChanged
import com.privovik.common.lifecycleVar
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.fragments.FragmentAnimation
import com.privovik.common.presentation.viewmodel.viewModel
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.gone
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.data.features.common.LatLon
import com.privovik.squire.databinding.FragmentBookingMapBinding
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.data.BookingMapArgs
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.data.BookingMapMapper
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.data.MapBounds
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info.BookingMapLocationInfoFragment
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.InactiveListener
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.MapMoveAnimMode
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.ShopMapItem
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.ShopsClusterRenderer
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.findZoomAvoidingOverlap
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.moveMapCameraToLocation
import com.privovik.squireui.buttons.CircleIconButton
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.clustering.ClusterManager
import toothpick.config.Module

class BookingMapFragment :
    EffektFragment<BookingMap.State, BookingMap.Msg, BookingMap.Deps>(R.layout.fragment_booking_map) {

    internal val binding by viewBindingFragment(FragmentBookingMapBinding::bind)
    override val viewModel: BookingMapViewModel by viewModel(this)

    /**
     * Back is sent as OnBackClicked through dispatch instead of being handled in the fragment.
     */
    override val backButtonCallback: (() -> Unit)? = { dispatch(BookingMap.Msg.OnBackClicked) }

    /**
     * Returns null, so no fragment transition animation is set here; movement on screen comes from
     * the animations that render starts.
     */
    override fun fragmentAnimation(): FragmentAnimation? = null

    internal var args: BookingMapArgs by FragmentArgumentDelegate()

    /**
     * The container the map sits in while minimized; expand and preloadSnapshots both record it.
     */
    var minimizedModeParentView: ViewGroup? by lifecycleVar { null }

    override fun getModules(): Array<Module> = emptyArray<Module>() + BookingMapModule(this)

    /**
     * Cubic Bézier easing curve, used by slideDown.
     */
    internal val interpolator: Interpolator = PathInterpolatorCompat.create(0.13f, 0f, 0.11f, 1f)

    /**
     * Filled when the snapshot requested in minimize arrives; it stays null until the map delivers
     * the bitmap.
     */
    internal var minimizedSnapshot: Bitmap? by lifecycleVar { null }

    /**
     * Filled through setExpandedSnapshot when the snapshot requested in preloadSnapshots arrives.
     */
    internal var expandedSnapshot: Bitmap? by lifecycleVar { null }

    /**
     * Three separate listener instances for the same fragment: item clicks, cluster clicks and the
     * delegate behind inactiveListener. setMapInteractive decides which of them the map and
     * cluster manager use.
     */
    private val markerSelectListener = BookingMapMarkerListener(this@BookingMapFragment)
    private val cameraMoveListener = BookingMapMarkerListener(this@BookingMapFragment)
    internal val inactiveDelegate = BookingMapMarkerListener(this@BookingMapFragment)

    // swallows map clicks while the map is not interactive
    private val inactiveListener = InactiveListener(inactiveDelegate)

    /**
     * Gates the map part of render. Until it is true, no markers are added and the camera does not
     * move, even if the state already holds shops.
     */
    var mapReady: Boolean = false
    /**
     * Used only to compare the focused shop id with the previous render.
     */
    private var lastState: BookingMap.State? = null

    var googleMap: GoogleMap? = null

    /**
     * Holds the shop items shown on the map; onDestroyView clears it and sets it and the renderer
     * to null.
     */
    var clusterManager: ClusterManager<ShopMapItem>? = null
    var clusterRenderer: ShopsClusterRenderer? = null

    // told when the camera settles, so the clusters follow the new zoom
    val cameraIdleListener: GoogleMap.OnCameraIdleListener? get() = clusterManager

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set up before the child sheet is added, so the lifecycle callbacks are registered before
        // that child reaches onViewCreated.
        initAboutLocationBottomSheet()

        with(binding) {
            // A child is added only when the container is empty, so a fragment restored after
            // recreation is reused and not duplicated.
            if (childFragmentManager.findFragmentById(mainNavHostFragment.id) == null) childFragmentManager.commit {
                val f =
                    BookingMapLocationInfoFragment.newInstance()
                add(mainNavHostFragment.id, f)
            }

            closeMapButton.setOnClickListener(MapControlClickListener(this@BookingMapFragment, 0))
            scanSmartSpotSnippet.setOnClickListener(MapControlClickListener(this@BookingMapFragment, 1))
            myLocationButton.setOnClickListener(MapControlClickListener(this@BookingMapFragment, 2))

            onMapSnapshotImageView.clipToOutline = true

            with(mapView) {
                // The map view gets null saved state and is resumed at once; onDestroyView ends
                // this lifecycle with onPause and onDestroy.
                onCreate(null)
                onResume()
                // If no view carries that tag, the safe call leaves everything unchanged.
                findViewWithTag<View>("GoogleWatermark")?.visibility = View.INVISIBLE
                getMapAsync(MapReadyCallback(this@BookingMapFragment))
            }

            // Starts in the non-fullscreen mode, which render keeps for every appearance state
            // except Expanded.
            baseActivity?.applyStatusBarMode(false)
        }
    }

    // Lifts the bottom sheet above the larger of its own bottom inset and the location info
    // sheet's showing offset
    private fun initAboutLocationBottomSheet() {
        // Ref boxes are mutable holders shared by the insets lambda and the lifecycle callbacks
        // object.
        val bottomInset = Ref.ObjectRef<Int?>()
        val sheetHeight = Ref.ObjectRef<Int?>()

        // Both values are shared refs so that whichever one changes last still sees the other's
        // latest value.
        binding.bottomMapCardView.doOnInsetsChanged { insets ->
            bottomInset.element = insets.bottom
            // For example, an inset of 48 with a sheet offset of 120 gives translationY -120; a
            // null value counts as 0.
            updateBottomSheetOffset(this@BookingMapFragment, bottomInset.element, sheetHeight.element)
        }

        // Registered non-recursively: the location info sheet is a direct child.
        childFragmentManager.registerFragmentLifecycleCallbacks(SheetFragmentLifecycleCallbacks(this, sheetHeight, bottomInset), false)
    }

    override fun onDestroyView() {

        // The map view is released before super.onDestroyView, while the binding is still usable.
        binding.mapView.apply {
            gone()
            onPause()
            onDestroy()
        }
        clusterManager?.clearItems()
        // Setting it to null means that after the view is recreated prevShops starts empty, so
        // render rebuilds every marker.
        clusterManager = null
        clusterRenderer = null
        super.onDestroyView()
    }

    override fun render(state: BookingMap.State) {
        // Back minimizes only an expanded map; otherwise it goes to the screens below.
        systemBackCallback?.isEnabled = state.appearanceState is BookingMap.State.AppearanceState.Expanded
        // Shows the live map in place of the snapshot image and fades the title, controls and
        // bottom sheet in.
        fun expand(parentView: ViewGroup, startBounds: MapBounds) {
            minimizedModeParentView = parentView
            applyMapState(this, true)
            animateTitleAlpha(this, true)
            animateControlsAlpha(this, true)
            animateBottomSheetAlpha(this, true)
        }

        // Captures the expanded map while it is shown in the given container
        fun preloadSnapshots(parentView: ViewGroup) {
            minimizedModeParentView = parentView
            // The parent is recorded even when the map is not ready; the snapshot is requested
            // only when isMapReady holds.
            if (!isMapReady(this)) return
            googleMap?.snapshot { bitmap -> setExpandedSnapshot(this, bitmap) }
        }

        fun minimize(targetBounds: MapBounds) {
            // Interaction is switched off first, which also redraws the selected marker in its
            // inactive look. A snapshot is then requested and stored in minimizedSnapshot when it
            // arrives.
            setMapInteractive(false)
            googleMap?.snapshot { bitmap -> minimizedSnapshot = bitmap }
            animateTitleAlpha(this, false)
            animateControlsAlpha(this, false)
            animateBottomSheetAlpha(this, false)
        }

        fun slideDown() {
            // Moves the whole root down by its own height, off the bottom edge; the translation is
            // not reset here.
            binding.root.animate()
                .translationY(binding.root.height.toFloat())
                .setInterpolator(interpolator)
                .start()
        }

        // Used for every appearance state without its own branch below: interaction and the live
        // map follow whether the state is Expanded.
        fun applySettledState() {
            val expanded = state.appearanceState is BookingMap.State.AppearanceState.Expanded
            setMapInteractive(expanded)
            applyMapState(this, expanded)
        }

        // If an Expanding, Minimizing or PreloadingSnapshots event was already consumed, its
        // branch does nothing. Rendering the same state again then neither restarts the animation
        // nor falls through to applySettledState.
        val appearanceState = state.appearanceState
        // Each move of the map between its place and the full screen runs once, for its event.
        when (appearanceState) {
            is BookingMap.State.AppearanceState.Expanding ->
                appearanceState.expandMap.getContentIfNotHandled()?.let { BookingMapFragmentRender1(this)(it, appearanceState.minimizedMapBoundsInWindow) }

            is BookingMap.State.AppearanceState.Minimizing ->
                appearanceState.minimizeMap.getContentIfNotHandled()?.let { BookingMapFragmentRender3(this)(it) }

            is BookingMap.State.AppearanceState.SlidingDown ->
                slideDown()

            is BookingMap.State.AppearanceState.PreloadingSnapshots ->
                appearanceState.preloadSnapshots.getContentIfNotHandled()?.let { BookingMapFragmentRender2(this)(it) }

            else ->
                applySettledState()
        }
        BookingMapFragmentRender5(this, state)()

        with(binding) {
            // 1. Address Label
            bottomMapCardClickView.text = (state.focusedShop ?: state.shops.firstOrNull())?.address?.formattedAddress

            // 2. Selected location
            if (mapReady) {
                googleMap?.let { map ->
                    if (map.isMyLocationEnabled != state.showCurrentLocation)
                        // Any exception is swallowed and the flag stays unchanged, so the next
                        // render tries again because the comparison still differs.
                        try {
                            map.isMyLocationEnabled = state.showCurrentLocation
                        } catch (ex: Exception) {
                        }
                }

                myLocationButton.setState(if (state.geoLocationFetchIsInProgress) CircleIconButton.State.Processing else CircleIconButton.State.Idle)

                // 3. Markers
                val focusedShop = state.focusedShop
                // Read from the cluster manager, not from lastState, so it reflects the items
                // actually on the map; it is empty when there is no manager.
                val prevShops =
                    clusterManager?.algorithm?.items?.map { it.shop.id }
                        ?.toSet().orEmpty()
                val newShops = state.shops.map { it.id }.toSet()
                val areShopsEqual = prevShops == newShops
                val prevFocusShopId = lastState?.focusedShop?.id
                val newFocusShopId = focusedShop?.id
                val areFocusedShopsEqual = prevFocusShopId == newFocusShopId
                // peek does not mark the event handled, so as long as it holds a value every
                // render counts as a map update.
                val newFocusedGeoLocation = state.focusedGeoLocation?.peek()
                // Same shop ids, same focus and no geolocation means nothing changes, and the
                // camera stays wherever the user panned.
                val mustUpdateMap = !areShopsEqual
                        || !areFocusedShopsEqual
                        || newFocusedGeoLocation != null

                if (mustUpdateMap) {
                    if (!areShopsEqual) {
                        // Full rebuild: every item is recreated with focused set only for the
                        // focused shop. A shop without a location, or a missing manager, skips
                        // that shop through return@forEach.
                        clusterManager?.clearItems()
                        state.shops.forEach { shop ->
                            val isSelected: Boolean =
                                shop.id == focusedShop?.id
                            val manager = clusterManager
                            val latLon = shop.location
                            // shops without coordinates get no marker
                            if (manager == null || latLon == null) return@forEach
                            manager.addItem(
                                ShopMapItem(with(BookingMapMapper) { latLon.toLatLng() }, shop, isSelected)
                            )
                        }
                        clusterManager?.cluster()
                    } else {
                        // on shops are equal, rebuild marker if only selected shop changed
                        if (!areFocusedShopsEqual) {

                            // Same shops but the focus moved, say from A to B: A's item is removed
                            // and re-added unfocused, then B's item is removed and re-added
                            // focused. If the new focus is null, only A is demoted.
                            val prevSelectedItem =
                                clusterManager?.algorithm?.items?.find {
                                    it.focused
                                }

                            prevSelectedItem?.let { item ->
                                clusterManager?.removeItem(item)

                                val unselectedItem =
                                    ShopMapItem(item.position, item.shop, false)

                                clusterManager?.addItem(unselectedItem)
                            }

                            clusterManager?.run {
                                val existingShopItem =
                                    algorithm?.items?.find { it.shop.id == state.focusedShop?.id }

                                existingShopItem?.let { removeItem(it) }
                            }

                            if (focusedShop != null) {
                                val latLon = focusedShop.location
                                if (latLon != null) {
                                    val selectedItem =
                                        ShopMapItem(
                                            with(BookingMapMapper) { latLon.toLatLng() },
                                            focusedShop,
                                            true
                                        )
                                    clusterManager?.addItem(selectedItem)
                                }
                            }
                            clusterManager?.cluster()
                        }
                    }

                    // 4. Move Map to Default Location or Focused Location
                    val hasNoMarkers =
                        clusterManager?.markerCollection?.markers?.isEmpty() ?: false

                    // The camera moves when there are no markers, the shops changed, the focus
                    // moved to a shop, or a geolocation is present. Clearing the focus over the
                    // same shops does not move it.
                    if (hasNoMarkers
                        || !areShopsEqual
                        || (!areFocusedShopsEqual && focusedShop != null)
                        || newFocusedGeoLocation != null
                    ) {
                        var targetShop = focusedShop
                        // Example: shops [A, B], no focus and no geolocation gives A. With no
                        // markers, the first shop wins even over a focused one.
                        if (hasNoMarkers || (targetShop == null && newFocusedGeoLocation == null)) {
                            targetShop = state.shops.firstOrNull()
                        }

                        if (googleMap != null) {
                            val manager = clusterManager

                            // The when covers every sealed subtype without an else, so a new
                            // AppearanceState needs a branch here and in the fullscreen choice
                            // below.
                            val animMode =
                                when (appearanceState) {
                                    is BookingMap.State.AppearanceState.Minimized ->
                                        MapMoveAnimMode.NO_ANIM

                                    is BookingMap.State.AppearanceState.ExpandingRequested ->
                                        MapMoveAnimMode.NO_ANIM

                                    is BookingMap.State.AppearanceState.Expanding ->
                                        MapMoveAnimMode.ANIM_DEFAULT

                                    is BookingMap.State.AppearanceState.Expanded ->
                                        MapMoveAnimMode.ANIM_DEFAULT

                                    is BookingMap.State.AppearanceState.Minimizing ->
                                        MapMoveAnimMode.ANIM_DEFAULT

                                    is BookingMap.State.AppearanceState.SlidingDown ->
                                        MapMoveAnimMode.ANIM_DEFAULT

                                    is BookingMap.State.AppearanceState.PreloadingSnapshotsRequested ->
                                        MapMoveAnimMode.NO_ANIM

                                    is BookingMap.State.AppearanceState.PreloadingSnapshots ->
                                        MapMoveAnimMode.NO_ANIM
                                }

                            // Null when there is no target shop or no manager, and null is then
                            // passed on as the zoom.
                            val defaultShopZoom =
                                if (targetShop == null || manager == null) null
                                else findZoomAvoidingOverlap(manager, targetShop, 10f)

                            // Priority: geolocation, then the target shop's location, then the
                            // first cluster item's location. If all are null the private helper
                            // returns without moving.
                            moveMapCameraToLocation(
                                locationLatLon = newFocusedGeoLocation
                                    ?: targetShop?.location
                                    ?: manager?.algorithm?.items
                                        ?.firstOrNull()
                                        ?.shop
                                        ?.location,
                                zoom = defaultShopZoom,
                                animationMode = animMode,
                                onFinished = BookingMapFragmentUpdateMap(this@BookingMapFragment),
                            )
                        }
                    }
                }
            }

            // 5. Search this area Control
            when (val searchState = state.searchThisAreaState) {
                is BookingMap.SearchThisAreaState.HiddenAlways ->
                    SearchThisAreaState.Hidden

                is BookingMap.SearchThisAreaState.Hidden ->
                    SearchThisAreaState.Hidden

                is BookingMap.SearchThisAreaState.Visible ->
                    SearchThisAreaState.Visible(
                        searchState.isProcessing
                    )
            }.let { areaState ->
                when (areaState) {
                    is SearchThisAreaState.Hidden -> scanSmartSpotSnippet.run {
                        // Skips the fade when the control is already hidden, so repeated renders
                        // do not restart it.
                        if (!isVisible) return@run

                        // Layout transitions are off while fading, and the end action makes the
                        // view gone.
                        layoutTransition = null
                        animate()
                            .alpha(0f)
                            .setDuration(250)
                            .withEndAction(Runnable { gone() })
                            .start()
                    }

                    is SearchThisAreaState.Visible -> scanSmartSpotSnippet.apply {
                        // Coming from gone, the view fades from its current alpha, which is 0
                        // after a hide fade, up to 1.
                        if (isGone) {
                            layoutTransition = null
                            visibility = View.VISIBLE
                            animate()
                                .alpha(1f)
                                .setDuration(250)
                                .start()
                        } else {
                            // When the control is already shown, the layout transition animates
                            // the swap between progress bar and title.
                            layoutTransition = LayoutTransition()
                        }

                        scanSmartSpotSnippetProgressBar.isVisible = areaState.processing
                        scanSmartSpotSnippetTitle.isVisible = !areaState.processing
                        // Disabled while processing, so taps are ignored until the search
                        // finishes.
                        isEnabled = !areaState.processing
                    }
                }
            }

            // 6. Status bar mode
            baseActivity?.run {
                // Fullscreen only while Expanded.
                val fullscreen =
                    when (appearanceState) {
                        is BookingMap.State.AppearanceState.Minimized ->
                            false

                        is BookingMap.State.AppearanceState.ExpandingRequested ->
                            false

                        is BookingMap.State.AppearanceState.Expanding ->
                            false

                        is BookingMap.State.AppearanceState.Expanded ->
                            true

                        is BookingMap.State.AppearanceState.Minimizing ->
                            false

                        is BookingMap.State.AppearanceState.SlidingDown ->
                            false

                        is BookingMap.State.AppearanceState.PreloadingSnapshotsRequested ->
                            false

                        is BookingMap.State.AppearanceState.PreloadingSnapshots ->
                            false
                    }

                applyStatusBarMode(fullscreen)
            }
        }

        // Saved even when the map is not ready, so the next render compares focus against this
        // state.
        lastState = state
    }

    // Enables or disables gestures and marker clicks on the map
    fun setMapInteractive(interactive: Boolean) {
        val renderer = clusterRenderer
        if (renderer != null && renderer.isActive != interactive) {
            renderer.isActive = interactive
            // redraw the selected marker to match the new mode
            val selectedItem = renderer.clusterManager.algorithm?.items?.find { it.focused }
            if (selectedItem != null) {
                val highlighted = renderer.isActive && selectedItem.focused
                val logo = renderer.bitmapDescriptorFactory.getShopMapLogo(
                    renderer.context,
                    selectedItem.shop,
                    highlighted
                )
                renderer.getMarker(selectedItem)?.setIcon(logo.bitmapDescriptor)
            }
        }

        googleMap?.uiSettings?.apply {
            isZoomGesturesEnabled = interactive
            isCompassEnabled = interactive
            isScrollGesturesEnabled = interactive
            isScrollGesturesEnabledDuringRotateOrZoom = interactive
        }

        clusterManager?.setOnClusterClickListener(if (interactive) cameraMoveListener else inactiveListener)
        clusterManager?.setOnClusterItemClickListener(if (interactive) markerSelectListener else inactiveListener)

        val markerClickListener: GoogleMap.OnMarkerClickListener? =
            if (interactive) clusterManager else inactiveListener
        googleMap?.setOnMarkerClickListener(markerClickListener)
    }

    /**
     * A null location makes this a no-op; otherwise it calls the GoogleMap extension of the same
     * name.
     */
    private fun moveMapCameraToLocation(
        locationLatLon: LatLon?,
        zoom: Float?,
        onFinished: () -> Unit,
        animationMode: MapMoveAnimMode
    ) {
        val location = locationLatLon ?: return
        googleMap?.moveMapCameraToLocation(
            locationLatLon = location,
            zoom = zoom,
            animationMode = animationMode,
            onFinished = onFinished,
        )
    }

    /**
     * Local view of the search control: hidden, or visible with a processing flag.
     */
    sealed class SearchThisAreaState {
        object Hidden : SearchThisAreaState()

        data class Visible(val processing: Boolean) : SearchThisAreaState()
    }

    companion object {

        /**
         * Arguments are stored through FragmentArgumentDelegate before the fragment is attached.
         */
        fun newInstance(args: BookingMapArgs) = BookingMapFragment().apply { this.args = args }

        /**
         * True only when all five checks pass; for example, an existing view whose lifecycle is
         * only STARTED gives false.
         */
        fun isMapReady(fragment: BookingMapFragment) =
            fragment.view != null &&
                    fragment.viewLifecycleOwner.lifecycle.currentState >= Lifecycle.State.RESUMED &&
                    fragment.binding.mapView.isVisible &&
                    fragment.activity?.isFinishing == false &&
                    fragment.googleMap != null

        fun updateBottomSheetOffset(
            fragment: BookingMapFragment,
            bottomInset: Int?,
            childBottomInset: Int?,
        ) {
            // Negative translation lifts the card by the larger of the two offsets.
            fragment.binding.bottomMapCardView.translationY =
                -maxOf(bottomInset ?: 0, childBottomInset ?: 0).toFloat()
        }

        fun setExpandedSnapshot(fragment: BookingMapFragment, value: Bitmap?) {
            fragment.expandedSnapshot = value
        }

        /**
         * Visibility is turned on at the start of a fade-in and off only at the end of a fade-out,
         * so the whole fade can be seen.
         */
        fun animateBottomSheetAlpha(fragment: BookingMapFragment, visible: Boolean) {
            with(fragment.binding.bottomMapCardView) {
                animate()
                    .alpha(if (visible) 1f else 0f)
                    .setDuration(200)
                    .withStartAction {
                        if (visible) {
                            isVisible = true
                        }
                    }.withEndAction {
                        if (!visible) {
                            isVisible = false
                        }
                    }
                    .start()
            }
        }

        /**
         * Only alpha changes; the visibility of the text and the close button is left as it is.
         */
        fun animateControlsAlpha(fragment: BookingMapFragment, visible: Boolean) {
            with(fragment.binding) {
                currentLocationTextTextView.animate()
                    .alpha(if (visible) 1f else 0f)
                    .setDuration(200).run {
                        start()
                    }

                closeMapButton.animate()
                    .alpha(if (visible) 1f else 0f)
                    .setDuration(200).run {
                        start()
                    }
            }
        }

        fun animateTitleAlpha(fragment: BookingMapFragment, visible: Boolean) {
            with(fragment.binding) {
                bottomMapCardClickView.animate()
                    .alpha(if (visible) 1f else 0f)
                    .setDuration(200).run {
                        start()
                    }
            }
        }

        /**
         * Shows the live map with the snapshot hidden, or the reverse. The map is hidden through
         * alpha, not visibility.
         */
        fun applyMapState(fragment: BookingMapFragment, visible: Boolean) {
            with(fragment.binding) {
                onMapSnapshotImageView.isVisible = !visible
                mapView.alpha = if (visible) 1f else 0f
            }
        }

        /**
         * The cast requires margin layout params and throws otherwise. Assigning the params back
         * makes the view apply the zeroed margins.
         */
        fun clearMargins(view: FrameLayout) {
            val params = view.layoutParams as ViewGroup.MarginLayoutParams

            params.run {
                marginStart = 0
                marginEnd = 0
                topMargin = 0
                bottomMargin = 0
            }

            view.layoutParams = params
        }
    }
}
