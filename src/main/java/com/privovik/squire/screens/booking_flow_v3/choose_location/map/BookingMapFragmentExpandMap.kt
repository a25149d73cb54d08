/*
 * Expands the map from a rectangle on screen to full screen. It takes a snapshot of the map, moves
 * the fragment's root view under clientView and pins the snapshot container to the start bounds
 * with margins. It then animates those margins to zero over 300 ms. Each snapshot is taken only
 * while its field is still null and is reused after that. Each wait for the map to load has a
 * timeout; on timeout, with no map, or when the map is not ready, only an error is logged and the
 * snapshot stays null.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.view.isVisible
import com.privovik.common.utils.removeFromParent
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.data.MapBounds
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.awaitMapLoaded
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.awaitSnapshot
import com.privovik.squireui.utils.awaitNextLayout
import kotlinx.coroutines.withTimeoutOrNull
import logging.BookingLogger
import kotlin.jvm.internal.Ref

internal suspend fun BookingMapFragment.expandMap(clientView: ViewGroup, startBounds: MapBounds) {
    if (minimizedSnapshot == null) {
        // A null result means either a timeout after 50 ms or a missing googleMap.
        val mapLoaded = withTimeoutOrNull(50L) { googleMap?.awaitMapLoaded() }
        if (mapLoaded == null || !BookingMapFragment.isMapReady(this)) {
            BookingLogger.instance.e("awaitSnapshot called when not resumed")
        } else {
            minimizedSnapshot = googleMap?.awaitSnapshot()
        }
    }
    binding.onMapSnapshotImageView.setImageBitmap(minimizedSnapshot)
    BookingMapFragment.applyMapState(this, false)
    val rootView = requireView()
    // The old parent is stored before detaching. The cast throws if the parent is not a ViewGroup.
    minimizedModeParentView = rootView.parent as ViewGroup
    rootView.removeFromParent()
    clientView.addView(rootView)
    val screenHeight = rootView.rootView.height
    val screenWidth = rootView.rootView.width
    val leftMargin = startBounds.left
    // Margins are measured from each screen edge. For example, with a screen width of 1080 and
    // startBounds.right of 1000, the end margin is 80.
    val rightMargin = screenWidth - startBounds.right
    val bottomMargin = screenHeight - startBounds.bottom
    val boundedLp = binding.onMapSnapshotContainerLayout.layoutParams as FrameLayout.LayoutParams
    boundedLp.marginStart = leftMargin
    boundedLp.marginEnd = rightMargin
    val topMargin = startBounds.top
    boundedLp.topMargin = topMargin
    boundedLp.bottomMargin = bottomMargin
    binding.onMapSnapshotContainerLayout.layoutParams = boundedLp

    // Waits for one layout pass after re-parenting, so the second snapshot is taken after the new
    // margins are laid out.
    binding.root.awaitNextLayout()
    if (expandedSnapshot == null) {
        // This wait allows 200 ms, longer than the first one.
        val mapLoaded = withTimeoutOrNull(200L) { googleMap?.awaitMapLoaded() }
        if (mapLoaded == null || !BookingMapFragment.isMapReady(this)) {
            BookingLogger.instance.e("awaitSnapshot called when not resumed")
        } else {
            expandedSnapshot = googleMap?.awaitSnapshot()
        }
    }
    binding.onMapSnapshotImageView.setImageBitmap(expandedSnapshot)
    // The snapshot view becomes visible on the first animation frame and stays visible until the
    // animation ends.
    var isFirstUpdate = true
    ValueAnimator.ofFloat(1f, 0f).apply {
        this.duration = 300L
        this.interpolator = this@expandMap.interpolator as TimeInterpolator
        // margins shrink from the start bounds to zero while the map grows; the bottom sheet fades
        // in on the way
        this.addUpdateListener(SnapshotFadeAnimationListener(this@expandMap, Ref.BooleanRef().apply { element = true },
            leftMargin, rightMargin, topMargin, bottomMargin))
        this.addUpdateListener {
            if (isFirstUpdate) {
                isFirstUpdate = false
                binding.onMapSnapshotImageView.isVisible = true
            }
        }
        this.addListener(ExpandMapStartListener(this@expandMap))
        this.addListener(ExpandMapEndListener(this@expandMap))
        // The map state is applied with false before re-parenting and switched to true only when
        // the animation starts.
        this.doOnStart {
            BookingMapFragment.applyMapState(this@expandMap, true)
        }
        this.doOnEnd {
            binding.onMapSnapshotImageView.isVisible = false
        }
    }.start()
}
