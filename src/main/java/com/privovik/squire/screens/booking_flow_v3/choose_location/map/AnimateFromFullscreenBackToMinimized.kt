/*
 * Collapses the map back to minimized size: it snapshots the live map, shows that image while its
 * margins animate over 300 ms to the given bounds, then reparents the fragment view, turns off
 * interaction, fades the title in and dispatches OnMapMinimized. Each step suspends in turn.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import android.animation.Animator
import android.animation.ValueAnimator
import com.privovik.common.utils.hideKeyboard
import com.privovik.common.utils.removeFromParent
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.data.MapBounds
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.awaitMapLoaded
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.awaitSnapshot
import com.privovik.squireui.utils.awaitAnimatorEnd
import kotlinx.coroutines.withTimeoutOrNull
import logging.BookingLogger

internal suspend fun BookingMapFragment.animateFromFullscreenBackToMinimized(
    bounds: MapBounds
) {
    // When not resumed, no new snapshot is taken, so the earlier expandedSnapshot, possibly null,
    // is shown below.
    if (!isResumed) {
        BookingLogger.e("awaitSnapshot called when not resumed")
    } else {
        expandedSnapshot = googleMap?.awaitSnapshot()
    }

    binding.onMapSnapshotImageView.setImageBitmap(expandedSnapshot)
    BookingMapFragment.applyMapState(this, false)

    val screenHeight = requireView().rootView.height
    val screenWidth = requireView().rootView.width

    // Margins are measured from each screen edge, so right and bottom are converted: a width of
    // 1080 and bounds.right of 1000 give an end margin of 80.
    val leftTarget = bounds.left
    val rightTarget = screenWidth - bounds.right
    val topTarget = bounds.top
    val bottomTarget = screenHeight - bounds.bottom

    val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 300
        interpolator = this@animateFromFullscreenBackToMinimized.interpolator
        addUpdateListener(
            SnapshotMarginAnimationListener(
                fragment = this@animateFromFullscreenBackToMinimized,
                marginStart = leftTarget,
                marginEnd = rightTarget,
                marginTop = topTarget,
                marginBottom = bottomTarget
            )
        )
        // Controls and the bottom sheet fade out when the animation starts, not after it.
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                BookingMapFragment.animateControlsAlpha(this@animateFromFullscreenBackToMinimized, false)
                BookingMapFragment.animateBottomSheetAlpha(this@animateFromFullscreenBackToMinimized, false)
            }
            override fun onAnimationEnd(animation: Animator) { }
            override fun onAnimationCancel(animation: Animator) { }
            override fun onAnimationRepeat(animation: Animator) { }
        })
        start()
    }
    // Suspends until the margins finish animating, so the view moves only after the snapshot
    // reaches its target.
    animator.awaitAnimatorEnd()

    // Reset the map container margins and parent view
    val view = requireView()
    requireContext().hideKeyboard(view)
    // Margins are cleared before the view moves, so the animated insets do not carry over.
    BookingMapFragment.clearMargins(binding.onMapSnapshotContainerLayout)
    view.removeFromParent()
    minimizedModeParentView?.addView(view)
    minimizedModeParentView = null

    setMapInteractive(false)
    BookingMapFragment.animateTitleAlpha(this, true)
    dispatch(BookingMap.Msg.OnMapMinimized)

    // Give the map a short time to finish loading before restoring its state
    withTimeoutOrNull(300) {
        googleMap?.awaitMapLoaded()
    }

    BookingMapFragment.applyMapState(this, true)
}
