/*
 * Keeps a bottom sheet's size and position in step with a list of snap heights ("appearances") as
 * the sheet is measured, laid out, dragged and restored. onLayoutChild measures the content and
 * caches the height and reserved bottom space. When something changed, it picks the closest
 * appearance through applyClosestAppearance, which branches on ApplySource in
 * applyAppearanceWithSource and reconfigures the behavior in applyAppearanceToLayout. onViewSlide
 * maps each new top to the appearances around it, resizes the root view through updateHeight and
 * setSheetHeight, and publishes an Idle or Moving notification. dispatchNotification delivers
 * these to the behavior's callbacks, and they are posted to the next frame while the notifying
 * flag is set. Height changes and notifications that cannot run right away are posted as
 * runnables, and each slot holds at most one pending runnable.
 */
package com.privovik.common.presentation.fragments.bottom_sheet.material

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.privovik.common.lazySet
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.BottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.LayoutInfo
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetWrapContentCalculator
import com.privovik.common.presentation.fragments.bottom_sheet.logic.optimizeCacheMap
import com.privovik.common.presentation.fragments.bottom_sheet.logic.specialAppearanceForDismiss
import com.privovik.common.presentation.fragments.bottom_sheet.utils.requestLayoutSafe
import com.privovik.common.presentation.fragments.bottom_sheet.views.BottomSheetRootView
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_DRAGGING
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_SETTLING
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sign

/**
 * Binds one behavior to the view group it moves. The view reference is read and written through
 * the two lambdas so applyAppearanceToLayout can clear it for a while. createBehaviorInfo supplies
 * parent height and insets; when it returns null, layout and slide handling return early.
 */
internal class SquireBottomSheetAppearanceLogic<T : ViewGroup>(
    val behavior: SquireBottomSheetBehavior<T>,
    private val getViewRef: () -> WeakReference<ViewGroup>?,
    private val setViewRef: (WeakReference<ViewGroup>?) -> Unit,
    private val createBehaviorInfo: () -> BehaviorInfo?
) {
    /**
     * Parent height plus top and bottom system insets, compared by value across all three fields.
     */
    class BehaviorInfo(
        val parentHeight: Int,
        val systemInsetsTop: Int,
        val systemInsetsBottom: Int,
    ) {
        override fun toString(): String =
            "BehaviorInfo(parentHeight=$parentHeight, " +
                    "systemInsetsTop=$systemInsetsTop, systemInsetsBottom=$systemInsetsBottom)"

        /**
         * Combines the same three fields that equals compares, using multiplier 31, so equal
         * instances hash equally.
         */
        override fun hashCode(): Int {
            var result = parentHeight.hashCode()
            result = 31 * result + systemInsetsTop.hashCode()
            result = 31 * result + systemInsetsBottom.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BehaviorInfo) return false

            if (parentHeight != other.parentHeight) return false
            if (systemInsetsTop != other.systemInsetsTop) return false
            return systemInsetsBottom == other.systemInsetsBottom
        }
    }

    /**
     * Last wrap-content height of the sheet content. Null means not measured yet: onLayoutChild
     * then measures, and the apply that follows uses FromMeasure. reset() clears it.
     */
    private var measuredHeight: Int? = null
    /**
     * Bottom padding of the sheet's first child at the last successful measurement. onLayoutChild
     * compares it with the earlier value to choose FromMeasureBottomReservedChanged.
     */
    private var reservedSpace: Int = 0

    /**
     * Snapshot written by saveSheetState. onViewSlide uses the top as the start point for progress
     * and the height as the visibleHeight fallback.
     */
    private var previousTop: Int? = null
    private var previousHeight: Int? = null

    /**
     * While true, onLayoutChild applies with AfterRestore, and that branch sets it back to false.
     */
    private var restoring = false

    /**
     * Set whenever appearances is reassigned, so onLayoutChild skips its no-change shortcut once;
     * it is cleared just before reapplying.
     */
    var appearancesChanged = false

    //region Runnables

    //region HeightRunnable

    private var heightRunnable: Runnable? = null

    /**
     * Writes the layout height of the BottomSheetRootView. It returns true whenever the requested
     * height differs from the current layout params, whether the change is applied now or
     * deferred, and false when they already match. Example: params.height 400 and request 500
     * during a layout pass posts a retry and returns true; on the next frame the retry sets 500.
     */
    private fun setSheetHeight(group: ViewGroup, height: Int): Boolean {
        val root = getBottomSheetRoot(group)
        // Cancels any earlier deferred height so only the latest request can land.
        getViewGroup()?.removeCallbacks(heightRunnable)
        heightRunnable = null

        if (root.layoutParams.height != height) {
            // Both the root's own layout state and the behavior's inLayoutPass flag are checked
            // before params are touched.
            if (root.isInLayout || behavior.inLayoutPass ) {
                // Height can't be changed during a layout pass, retry on the next frame
                val runnable = Runnable { setSheetHeight(group, height) }
                getViewGroup()?.removeCallbacks(heightRunnable)
                heightRunnable = runnable
                getViewGroup()?.post(runnable)
            } else {
                // Reassigning layoutParams makes the view request a new layout, which later
                // re-enters onLayoutChild.
                val params = root.layoutParams
                params.height = height
                root.layoutParams = params
            }
            return true
        }
        return false
    }

    //endregion

    //region MeasureRunnable

    private var measureRunnable: Runnable? = null

    //endregion

    //region Appearance

    private var pendingAppearance: BottomSheetAppearance? = null
    /**
     * Appearance the sheet last applied or is moving away from; null until one is chosen.
     * pendingAppearance, when set, is the only candidate onLayoutChild considers, and the
     * AfterRestore branch clears it.
     */
    private var currentAppearance: BottomSheetAppearance? = null

    //endregion

    //region SquireBottomSheetAppearanceLogic.AppearanceNotification

    private var appearanceNotification by lazySet<AppearanceNotification?>(null) { new ->
        getViewGroup()?.removeCallbacks(notificationRunnable)
        // Each assignment first cancels a notification that has not run yet. While notifying is
        // true (inside a layout reconfiguration in applyAppearanceWithSource), delivery is posted
        // to the next frame; otherwise it is delivered at once.
        notificationRunnable = null
        if (notifying) {
            val runnable = Runnable { dispatchNotification(new) }
            getViewGroup()?.removeCallbacks(notificationRunnable)
            notificationRunnable = runnable
            getViewGroup()?.post(runnable)
        } else {
            dispatchNotification(new)
        }
    }

    /**
     * Single entry point for publishing a notification, so every publish goes through the setter
     * block above.
     */
    private fun setNotification(notification: AppearanceNotification) {
        appearanceNotification = notification
    }

    //endregion

    //region Notification

    private var notificationRunnable: Runnable? = null
    /**
     * Set only around applyAppearanceToLayout in the reserved-space branch, so notifications
     * raised during that call are deferred.
     */
    private var notifying = false

    //endregion

    //endregion

    //region Appearances

    var appearances: List<BottomSheetAppearance> by lazySet(emptyList()) {
        // Any new list forces the next onLayoutChild to reapply, and the behavior's scrim layout
        // is refreshed right away.
        appearancesChanged = true
        behavior.updateScrimLayout()
    }

    //endregion

    //region Definitions

    private fun getViewGroup(): ViewGroup? {
        // Yields the referenced view only if it is still alive and has at least one child;
        // otherwise callers skip posting, cancelling and resizing.
        return getViewRef()?.get().takeIf { it?.childCount != 0 }
    }

    /**
     * With save true it records the requested layout height; with save false it records the actual
     * measured height. Both forms also record the current top.
     */
    private fun saveSheetState(group: ViewGroup, save: Boolean) {
        previousTop = group.top
        previousHeight =
            if (save) {
                getBottomSheetRoot(group).layoutParams.height
            } else {
                getBottomSheetRoot(group).height
            }
    }

    //region applyAppearance

    fun onDrag(
        view: View,
        velocityY: Float,
        source: ApplySource,
    ): Boolean {
        // Projects where the top will be after 0.05 s at the given velocity, then snaps to the
        // appearance closest to the visible height there. Example: top 800, velocityY -2000 gives
        // projected top 700; with parent 1600 the height is 900. When fitToContents is set, the
        // dismiss appearance is also a candidate. Returns whether the behavior is settling.
        val progress = 0.05f
        val top = view.top + velocityY * progress
        val child = behavior
        val parent = child.parentHeight
        val height = parent - top.roundToInt()
        applyClosestAppearance(
            appearances = if (child.fitToContents) appearances + specialAppearanceForDismiss else appearances,
            height = height,
            source = source,
        )

        return child.state == STATE_SETTLING
    }

    /**
     * Settles on one appearance. It builds an Idle notification, which is still moving if the
     * sheet is dragging or settling. It resizes the root to the appearance's peek height,
     * requesting a layout only when the notification differs from the stored one and the sheet is
     * at rest, and then publishes the notification.
     */
    private fun applyAppearance(
        appearance: BottomSheetAppearance,
        info: LayoutInfo,
        bottomReservedSpace: Int
    ) {
        val child = behavior

        val notification = AppearanceNotification.Idle(
            appearance,
            child.state == STATE_DRAGGING || child.state == STATE_SETTLING,
        )

        updateHeight(
            animate = appearanceNotification != notification && (child.state != STATE_DRAGGING && child.state != STATE_SETTLING),
            visibleHeight = appearance.getPeekHeight(info),
            peekHeight = appearance.getPeekHeight(info),
            height = appearance.getPeekHeight(info),
            bottomReservedSpace = bottomReservedSpace,
        )

        setNotification(notification)
    }

    /**
     * Reconfigures the behavior so the given appearance becomes its resting point. peekHeight is
     * derived from the tallest appearance and collapsedHeightOverride from the shortest, both as
     * offsets from the parent top. Example: parent 2000 with appearance heights 600 and 1200 gives
     * peekHeight 800 and collapsedHeightOverride 1400.
     */
    private fun applyAppearanceToLayout(
        appearance: BottomSheetAppearance,
        info: LayoutInfo,
        group: ViewGroup,
        relativeProgress: Boolean?,
        callSlideEvents: Boolean,

        ) {
        val viewRef = getViewRef()
        // While the reference is null, getViewGroup() here returns null, so any updateHeight
        // reached during these setter calls returns early and nothing is posted to the view.
        setViewRef(null)
        val height = appearance.getHeight(info)
        val peekHeight = appearances.maxOfOrNull { it.getHeight(info) } ?: height
        val collapsedHeightOverride = appearances.minOfOrNull { it.getHeight(info) } ?: height
        val child = behavior
        child.isDraggable = false
        val parent = child.parentHeight
        child.peekHeight = parent - peekHeight
        child.collapsedHeightOverride = parent - collapsedHeightOverride
        child.setPeekHeight(height)

        // Forcing the collapsed state only when slide events are wanted; the dragging case in the
        // reserved-space branch passes false and keeps its state.
        if (callSlideEvents) {
            child.state = STATE_COLLAPSED
        }

        // The reference must be back before resetPeekState and resetLayout, since later steps
        // resize and post through getViewGroup().
        setViewRef(viewRef)
        child.resetPeekState()
        child.resetLayout()
        // Records the actual height before any state restore moves the sheet.
        saveSheetState(group, save = false)

        // Restore state after everything
        if (relativeProgress != null) {
            // Repositions the sheet in the collapsed state, passing relativeProgress through; null
            // skips the step entirely.
            child.setStateWithPosition(group, STATE_COLLAPSED, relativeProgress)
        }

        // Sync the appearance with the current position unless settling
        if (child.state != STATE_SETTLING) {
            // Recomputes the appearance from the real top, then stores the requested height as the
            // baseline for later slides.
            onViewSlide(group.top)
            saveSheetState(group, save = true)
        }
    }

    //endregion

    fun reset() {
        // Drops the cached measurement so the next layout measures from scratch and treats the
        // apply as FromMeasure; it also trims the calculator's shared caches.
        measuredHeight = null
        reservedSpace = 0
        previousTop = null
        previousHeight = null
        SquireBottomSheetWrapContentCalculator.scrollingInfoCache.optimizeCacheMap()
        SquireBottomSheetWrapContentCalculator.calculatorCache.optimizeCacheMap()
    }

    //region onLayoutChild

    fun onLayoutChild(
        parent: CoordinatorLayout,
        bottomSheet: ViewGroup,
        left: Int,
        right: Int,
        bottom: Int,
        isContentScrolledBehavior: Boolean,
    ): Boolean {
        // Measures and lays out the sheet, then reapplies the closest appearance when inputs
        // changed. It returns false without doing anything when the expected root view is absent
        // or behavior info is unavailable, and false after measuring for a non content-scrolled
        // behavior; otherwise it returns true.
        if (!hasBottomSheetRoot(bottomSheet)) return false
        val info = createBehaviorInfo() ?: return false

        // The values from before this pass decide both the no-change shortcut and which
        // ApplySource is used.
        val prevBottomReservedSpace = reservedSpace
        val prevBottomSheetHeight = measuredHeight

        val view = getBottomSheetRoot(bottomSheet)
        val bottomSheetHeight = measuredHeight
        // The first child is cast to ViewGroup without a check; hasBottomSheetRoot above has
        // already verified that shape.
        val bottomReservedSpace = (bottomSheet.getChildAt(0) as ViewGroup).paddingBottom

        val child = behavior
        // Re-measures when nothing is cached, or when a layout request came from some view other
        // than the root itself (unless it is a MotionLayout with a pending request). In all other
        // cases the cached height is reused.
        val root = view.run {
            if (bottomSheetHeight == null) {
                SquireBottomSheetWrapContentCalculator.measureWrapContentHeight(
                    child.className,
                    view,
                    left,
                    bottom,
                    isInFreeSilence = bottomSheetHeight == null
                )
            } else {
                if (isLayoutRequested) {
                    val nextViewTree = findViewThatRequestedLayout(view)
                    if (nextViewTree == this || nextViewTree is MotionLayout && layoutRequestPending == true) {
                        bottomSheetHeight
                    } else {
                        SquireBottomSheetWrapContentCalculator.measureWrapContentHeight(
                            child.className,
                            view,
                            left,
                            bottom,
                            isInFreeSilence = bottomSheetHeight == null
                        )
                    }
                } else {
                    bottomSheetHeight
                }
            }
        }

        val parentHeight = info.parentHeight

        // A null measurement leaves the cached height and reserved space unchanged, and the child
        // is not re-measured.
        if (root != null) {
            measuredHeight = root
            reservedSpace = bottomReservedSpace

            // Обрабатываем случай, когда контейнер изначал находился за пределами видимости
            if (bottomSheetHeight == null || bottomSheet.top > parentHeight) {
                // Sizes the root to the current appearance's peek height under the new
                // measurement, or to the raw measured height when no appearance exists yet.
                setSheetHeight(
                    group = bottomSheet,
                    height = currentAppearance?.getPeekHeight(
                        LayoutInfo(
                            info.parentHeight,
                            info.systemInsetsTop,
                            info.systemInsetsBottom,
                            reservedSpace,
                            root,
                        )
                    ) ?: root
                )
            }

            // Re-measures the sheet inside the CoordinatorLayout with no height used, so the new
            // root height takes effect in this pass.
            parent.onMeasureChild(bottomSheet, left, right, bottom, 0)
        }

        if (!isContentScrolledBehavior) return false

        val layoutInfo = measuredHeight?.let { height ->
            LayoutInfo(
                info.parentHeight,
                info.systemInsetsTop,
                info.systemInsetsBottom,
                reservedSpace,
                height,
            )
        }

        // With no measurement the sheet is locked: not draggable, both offsets at the full parent
        // height, and peek height 0.
        if (layoutInfo == null) {
            child.isDraggable = false
            child.collapsedHeightOverride = child.parentHeight
            child.peekHeight = child.parentHeight
            child.setPeekHeight(0)
            return true
        }

        // The same lock is applied while the behavior's postpone flag is set.
        if (child.postponeEnterTransitionDelegate) {
            child.isDraggable = false
            child.collapsedHeightOverride = child.parentHeight
            child.peekHeight = child.parentHeight
            child.setPeekHeight(0)
            return true
        }

        val state = child.state
        // Предотвращаем изменение позиции view при dismiss
        if (state == STATE_HIDDEN && pendingAppearance == null) {
            return true
        }

        val oldAppearance = currentAppearance

        // Nothing affecting the snap has changed, and the current appearance is still in the list,
        // so no reapply is needed.
        if (prevBottomSheetHeight == measuredHeight &&
            prevBottomReservedSpace == reservedSpace &&
            !appearancesChanged && pendingAppearance == null &&
            (oldAppearance == null || oldAppearance in appearances)
        ) {
            return true
        }

        appearancesChanged = false

        // Visible height of the sheet, derived from the behavior's offset for this view.
        val currentHeight = parentHeight - child.calculateOffset(bottomSheet, 0)

        val pending = pendingAppearance
        // A pending appearance is the only candidate. Otherwise, with no current appearance
        // nothing is applied; during drag or settle only the current one is kept so a re-measure
        // cannot jump to another; at rest every appearance competes.
        val appearances = if (pending != null) {
            listOf(pending)
        } else {
            // Пока view невидимый можно не сортировать
            val current = currentAppearance ?: return true
            when (state) {
                STATE_SETTLING, STATE_DRAGGING -> listOf(current)
                else -> appearances
            }
        }

        // Example: reserved space went from 0 to 48 with an earlier height of 900, which yields
        // FromMeasureBottomReservedChanged(0, 48, 900, measuredHeight). A first measurement yields
        // FromMeasure instead.
        val result = applyClosestAppearance(
            appearances = appearances,
            height = currentHeight,
            source = if (restoring) {
                ApplySource.AfterRestore
            } else if (prevBottomSheetHeight == null) {
                ApplySource.FromMeasure
            } else if (prevBottomReservedSpace != reservedSpace) {
                ApplySource.FromMeasureBottomReservedChanged(
                    previousReservedSpace = prevBottomReservedSpace,
                    newReservedSpace = reservedSpace,
                    previousChildHeight = prevBottomSheetHeight,
                    newChildHeight = measuredHeight!!,
                )
            } else {
                ApplySource.FromMeasure
            },
            group = bottomSheet,
        )

        // A true result means the layout configuration changed. Slide state is then synced on the
        // next frame, and layout runs again with the new values; the nested call ends at the
        // no-change check once nothing else differs.
        if (result) {
            bottomSheet.post { onViewSlide(bottomSheet.top) }
            onLayoutChild(
                parent,
                bottomSheet,
                left,
                right,
                bottom,
                isContentScrolledBehavior,
            )
        }

        return true
    }

    //endregion

    private fun updateHeight(
        animate: Boolean,
        visibleHeight: Int,
        peekHeight: Int,
        height: Int,
        bottomReservedSpace: Int,
    ) {
        // Picks the root height from the visible, peek and target heights and the reserved space.
        // Examples: all three 500 with reserved 700 gives 700; peek = height = 500, visible 800,
        // reserved 700 gives 700; peek 900, height 500, visible 600, reserved 700 gives 700; peek
        // 400, height 900, visible 300, reserved 600 gives 600. With reserved 0 the target height
        // is used unchanged.
        val group = getViewGroup() ?: return

        val newHeight = if (bottomReservedSpace == 0) {
            height
        } else if (visibleHeight == peekHeight && peekHeight == height) {
            maxOf(peekHeight, bottomReservedSpace)
        } else if (peekHeight == height) {
            if (visibleHeight > height) {
                minOf(
                    maxOf(visibleHeight, peekHeight),
                    maxOf(bottomReservedSpace, height)
                )
            } else {
                maxOf(
                    minOf(visibleHeight, height),
                    minOf(bottomReservedSpace, height)
                )
            }
        } else if (peekHeight > height) {
            maxOf(
                minOf(
                    maxOf(visibleHeight, peekHeight),
                    bottomReservedSpace
                ),
                height,
            )
        } else {
            minOf(
                maxOf(
                    minOf(visibleHeight, peekHeight),
                    bottomReservedSpace
                ),
                height
            )
        }

        setSheetHeight(group, newHeight)

        // Only animated updates request a layout, and the root's and behavior's layout flags are
        // passed so the request can avoid a pass already in progress.
        if (animate) {
            val root = getBottomSheetRoot(group)
            root.requestLayoutSafe(
                isInLayout = root.isInLayout,
                inLayoutPass = behavior.inLayoutPass,
            )
        }
    }

    private fun applyAppearanceWithSource(
        appearance: BottomSheetAppearance,
        info: LayoutInfo,
        source: ApplySource,
        group: ViewGroup? = null,
    ): Boolean {
        // Applies one chosen appearance in the manner its source requires. It returns true only
        // when the layout must run again: after AfterRestore, or after a reserved-space change
        // that altered the root height. It returns false when no view is available, and any
        // earlier deferred measure apply is cancelled first.
        val targetGroup = group ?: getViewGroup() ?: return false
        getViewGroup()?.removeCallbacks(measureRunnable)
        measureRunnable = null

        when (source) {
            is ApplySource.FromMeasureBottomReservedChanged -> {
                // A different appearance has no old top to carry over, so it is handled as a plain
                // measure.
                if (appearance != currentAppearance) {
                    return applyAppearanceWithSource(
                        appearance,
                        info,
                        source = ApplySource.FromMeasure,
                        group = group,
                    )
                }

                // Root height before reapplying; comparing it afterwards tells whether the root
                // was resized.
                val oldHeight = getBottomSheetRoot(targetGroup).layoutParams.height
                // Layout info rebuilt from the previous reserved space and child height, so
                // adjustPeekHeight can map the old top onto the new layout.
                val newInfo = LayoutInfo(
                    info.parentHeight,
                    info.systemInsetsTop,
                    info.systemInsetsBottom,
                    source.previousReservedSpace,
                    source.previousChildHeight,
                )

                val oldTop = targetGroup.top
                val newTop = appearance.adjustPeekHeight(
                    peekHeight = oldTop,
                    oldInfo = newInfo,
                    newInfo = info,
                )

                // Moves the sheet to the adjusted top at once, before the behavior is
                // reconfigured.
                targetGroup.setTop(newTop)

                val child = behavior

                val wasSettling = child.state == STATE_SETTLING

                notifying = true

                val prevNotification = appearanceNotification
                // While dragging, no state is forced and no repositioning happens (null);
                // otherwise the sheet is repositioned with relativeProgress false.
                val relative = if (child.state == STATE_DRAGGING) null else false

                applyAppearanceToLayout(
                    appearance,
                    info,
                    targetGroup,
                    relative,
                    callSlideEvents = relative != null,
                )

                notifying = false
                // If nothing new was published during the reconfiguration, the unchanged
                // notification's action is run again with the behavior's roundedCornersLogic.
                if (appearanceNotification == prevNotification && prevNotification != null) {
                    prevNotification.action?.invoke(child.roundedCornersLogic)
                }

                // True when reapplying left the root's layout height as it was.
                val static = oldHeight == getBottomSheetRoot(targetGroup).layoutParams.height

                val enlarged = oldTop != targetGroup.top
                if (enlarged
                    && wasSettling
                    && child.state == STATE_SETTLING
                    && static
                ) {
                    val expandedTop = child.expandedTop
                    val enlargeBottom = targetGroup.top

                    val oldTopDiff = enlargeBottom - oldTop
                    val oldBottomDiff = expandedTop - enlargeBottom

                    val startSign = oldTopDiff.toDouble().sign
                    val endSign = oldBottomDiff.toDouble().sign

                    // Move part of the way towards the expanded position when both shifts point the same way
                    if (startSign == endSign) {
                        // Example: oldTop 1000, top now 900, expandedTop 400. The diffs are -100
                        // and -500 with matching signs, dist is 100, and the correction is -75,
                        // giving top 825.
                        val dist = min(abs(oldTopDiff), abs(oldBottomDiff))

                        val correctDist = (dist * startSign * 0.75).roundToInt()

                        targetGroup.setTop(targetGroup.top + correctDist)
                        // The previous and new fields are now equal, so the repeat describes no
                        // further reserved-space change and only re-checks the settle.
                        return applyAppearanceWithSource(
                            appearance,
                            info,
                            source = ApplySource.FromMeasureBottomReservedChanged(
                                previousReservedSpace = source.newReservedSpace,
                                newReservedSpace = source.newReservedSpace,
                                previousChildHeight = source.newChildHeight,
                                newChildHeight = source.newChildHeight,
                            ),
                            group = group,
                        )
                    }
                }
                // An unchanged root height returns false, so onLayoutChild does not lay out again.
                if (static) return false
            }

            is ApplySource.FromMeasure -> {
                // While the sheet is still at or below the parent bottom, only the root height is
                // set. If that changed anything, the layout request it causes takes over;
                // otherwise an Other apply is deferred to the next frame.
                if (targetGroup.top >= info.parentHeight && setSheetHeight(
                        targetGroup,
                        appearance.getPeekHeight(info),
                    )
                ) {
                    return false
                }
                val runnable = Runnable {
                    applyAppearanceWithSource(appearance, info, ApplySource.Other, targetGroup)
                }
                getViewGroup()?.removeCallbacks(measureRunnable)
                measureRunnable = runnable
                getViewGroup()?.post(runnable)

                targetGroup.post(measureRunnable)

                return false
            }

            is ApplySource.FromDrag -> {
                // Drag snaps reposition relative to the progress (true) and always raise slide
                // events.
                applyAppearanceToLayout(
                    appearance = appearance,
                    info = info,
                    group = targetGroup,
                    relativeProgress = true,
                    callSlideEvents = true,
                )

                currentAppearance = appearance
                return false
            }

            is ApplySource.AfterRestore -> {
                // Restore does no repositioning; it then settles on the appearance and clears both
                // pending state and the restoring flag.
                applyAppearanceToLayout(
                    appearance,
                    info,
                    targetGroup,
                    relativeProgress = null,
                    callSlideEvents = true,
                )

                currentAppearance = appearance
                pendingAppearance = null
                restoring = false

                // The reserved-space argument here is the visible height, parent height minus the
                // current top.
                applyAppearance(appearance, info, info.parentHeight - targetGroup.top)
            }

            is ApplySource.Other -> {
                // Deferred measure applies reposition with relativeProgress false.
                applyAppearanceToLayout(
                    appearance,
                    info,
                    targetGroup,
                    relativeProgress = false,
                    callSlideEvents = true,
                )

                currentAppearance = appearance
                return false
            }
        }

        return true
    }

    private fun applyClosestAppearance(
        appearances: List<BottomSheetAppearance>,
        height: Int,
        source: ApplySource,
        group: ViewGroup? = null,
    ): Boolean {
        // Returns false when there is no measurement or no behavior info.
        val info = createBehaviorInfo()
        val layoutInfo = measuredHeight?.let { measured ->
            info?.let {
                LayoutInfo(
                    it.parentHeight,
                    it.systemInsetsTop,
                    it.systemInsetsBottom,
                    reservedSpace,
                    measured,
                )
            }
        } ?: return false
        // On FromMeasure the current appearance's distance is weighted by 0.4 so a small
        // re-measure keeps it. Example: current 800 and other 1000 at height 880 score 32 and 120,
        // so current wins; at 950 they score 60 and 50, so the other wins.
        val prioritizeCurrent = currentAppearance != null && source is ApplySource.FromMeasure
        val closest = appearances.minByOrNull { appearance ->
            val abs = abs(appearance.getHeight(layoutInfo) - height)
            if (prioritizeCurrent && appearance == currentAppearance) {
                (abs * 0.4).roundToInt()
            } else {
                abs
            }
        }

        // An empty candidate list clears the current appearance and returns false.
        return if (closest == null) {
            currentAppearance = null
            false
        } else {
            applyAppearanceWithSource(
                closest,
                info = layoutInfo,
                source = source,
                group = group,
            )
        }
    }

    fun onViewSlide(top: Int) {
        val child = behavior
        // Tracks the sheet while it moves. An exact height match settles or marks a move; a height
        // outside the snap range, or a single snap, reports movement against the dismiss
        // appearance; a height between two snaps reports progress from one to the other. It
        // requires a current appearance, a non-empty list, behavior info and a measurement.
        val oldAppearance = currentAppearance ?: return
        if (appearances.isEmpty()) return
        val info = createBehaviorInfo()
        if (info == null || measuredHeight == null) return

        val layoutInfo = LayoutInfo(
            info.parentHeight,
            info.systemInsetsTop,
            info.systemInsetsBottom,
            reservedSpace,
            measuredHeight!!,
        )

        // Visible height of the sheet. Example: parent 2000 and top 1200 give 800, and with
        // reserved 100 the reserved value passed on is 700 (never below 0).
        val bottom = layoutInfo.parentHeight - top
        val bottomReservedSpace = reservedSpace
        val newBottomReservedSpace = max(0, bottom - bottomReservedSpace)

        val startAnimationHeight = oldAppearance.getHeight(layoutInfo)
        val appearances = if (child.fitToContents) {
            appearances + specialAppearanceForDismiss
        } else {
            appearances
        }
        // Heights sorted ascending; equal appearances collapse into one entry because
        // associateWith keys by appearance.
        val map = appearances.associateWith {
            it.getHeight(layoutInfo)
        }.entries.toList().sortedBy { it.value }

        val targerHeight = bottom
        // An appearance whose height equals the visible height exactly.
        val fix = map.firstOrNull {
            it.value == targerHeight
        }

        // Resting exactly on the current appearance settles it with an Idle notification.
        if (fix != null && oldAppearance == fix.key) {
            currentAppearance = fix.key
            applyAppearance(fix.key, layoutInfo, newBottomReservedSpace)
        } else if (fix != null) {
            // An exact match on another appearance while dragging or settling only reports a move
            // at percent 0, and the current appearance is left unchanged.
            if (child.state == STATE_DRAGGING || child.state == STATE_SETTLING) {
                val prev = previousHeight

                updateHeight(
                    animate = false,
                    visibleHeight = prev ?: fix.key.getPeekHeight(layoutInfo),
                    peekHeight = fix.key.getPeekHeight(layoutInfo),
                    height = oldAppearance.getPeekHeight(layoutInfo),
                    bottomReservedSpace = newBottomReservedSpace,
                )

                setNotification(AppearanceNotification.Moving(fix.key, oldAppearance, 0f))
                return
            }

            currentAppearance = fix.key
            applyAppearance(fix.key, layoutInfo, newBottomReservedSpace)
        } else if (startAnimationHeight == bottom) {
            // fixed to startPosition
            currentAppearance = oldAppearance
            applyAppearance(oldAppearance, layoutInfo, newBottomReservedSpace)
        } else if (bottom > map.last().value) {
            // Above the tallest snap, progress is measured from the previous top. Example: parent
            // 2000, start height 800, prevTop 1000, top 900 gives |100 / 200| = 0.5.
            val prevTop = previousTop ?: layoutInfo.parentHeight
            val progress = abs(
                abs(top - prevTop).toFloat() /
                        (layoutInfo.parentHeight - startAnimationHeight - prevTop)
            )
            val prev = previousHeight
            updateHeight(
                animate = false,
                visibleHeight = prev ?: oldAppearance.getPeekHeight(layoutInfo),
                peekHeight = oldAppearance.getPeekHeight(layoutInfo),
                height = oldAppearance.getPeekHeight(layoutInfo),
                bottomReservedSpace = newBottomReservedSpace,
            )

            setNotification(
                AppearanceNotification.Moving(
                    from = specialAppearanceForDismiss,
                    to = oldAppearance,
                    percent = progress,
                )
            )
        } else if (bottom < map.first().value) {
            // Below the shortest snap the same progress is computed and reported against the
            // dismiss appearance.
            val prevTop = previousTop ?: layoutInfo.parentHeight
            val progress = abs(
                abs(top - prevTop).toFloat() /
                        (layoutInfo.parentHeight - startAnimationHeight - prevTop)
            )
            val prev = previousHeight
            updateHeight(
                animate = false,
                visibleHeight = prev ?: oldAppearance.getPeekHeight(layoutInfo),
                peekHeight = oldAppearance.getPeekHeight(layoutInfo),
                height = oldAppearance.getPeekHeight(layoutInfo),
                bottomReservedSpace = newBottomReservedSpace,
            )

            setNotification(
                AppearanceNotification.Moving(
                    from = specialAppearanceForDismiss,
                    to = oldAppearance,
                    percent = progress,
                )
            )
        } else if (map.size == 1) {
            // With a single snap there are no neighbours, so movement is reported against dismiss.
            val prevTop = previousTop ?: layoutInfo.parentHeight
            val progress = abs(
                abs(top - prevTop).toFloat() /
                        (layoutInfo.parentHeight - startAnimationHeight - prevTop)
            )
            val prev = previousHeight
            updateHeight(
                animate = false,
                visibleHeight = prev ?: oldAppearance.getPeekHeight(layoutInfo),
                peekHeight = oldAppearance.getPeekHeight(layoutInfo),
                height = oldAppearance.getPeekHeight(layoutInfo),
                bottomReservedSpace = newBottomReservedSpace,
            )

            setNotification(
                AppearanceNotification.Moving(
                    from = specialAppearanceForDismiss,
                    to = oldAppearance,
                    percent = progress,
                )
            )
        } else if (map.size >= 2) {
            // given two elements are larger and smaller.
            val first = if (bottom > startAnimationHeight) {
                // Moving above the start height, first is the tallest snap below the visible
                // height; otherwise it is the shortest snap above it.
                map.last {
                    bottom > it.value
                }
            } else {
                map.first {
                    bottom < it.value
                }
            }

            val firstApp = first.key
            val firstHeight = first.value

            // second is the neighbour on the other side of the visible height, so progress runs
            // from first to second.
            val second = if (bottom > startAnimationHeight) {
                map.first {
                    bottom < it.value
                }
            } else {
                map.last {
                    bottom > it.value
                }
            }

            // The appearance moved away from becomes current, which later slides use as the start
            // height.
            if (first.key != currentAppearance) {
                currentAppearance = first.key
            }

            val secondApp = second.key
            val secondHeight = second.value
            // Example: first 600, second 1000, visible 700 gives |100 / 400| = 0.25.
            val progress =
                abs((bottom - firstHeight).toFloat() / (secondHeight - firstHeight))
            val prev = previousHeight
            // The root height is blended from the first snap's peek height toward the second's.
            updateHeight(
                animate = false,
                visibleHeight = prev ?: firstApp.getPeekHeight(layoutInfo),
                peekHeight = firstApp.getPeekHeight(layoutInfo),
                height = secondApp.getPeekHeight(layoutInfo),
                bottomReservedSpace = newBottomReservedSpace,
            )
            setNotification(
                AppearanceNotification.Moving(
                    from = firstApp,
                    to = secondApp,
                    percent = progress,
                )
            )
        }
    }

    //endregion

    //region getBottomSheetRoot

    fun getBottomSheetRoot(parent: ViewGroup): BottomSheetRootView {
        // Expects sheet, then a ViewGroup first child, then a BottomSheetRootView as that child's
        // first child. The casts throw on any other shape, so callers check with
        // hasBottomSheetRoot first.
        return parent
            .getChildAt(0)
            .run { this as ViewGroup }
            .getChildAt(0)
            .run { this as BottomSheetRootView }
    }

    private fun hasBottomSheetRoot(parent: ViewGroup): Boolean {
        // Walks the same path as getBottomSheetRoot but yields false instead of throwing,
        // including when a child is missing.
        return parent
            .getChildAt(0)
            .run { this as? ViewGroup }
            ?.getChildAt(0) is BottomSheetRootView
    }

    //endregion

    //region ApplySource

    sealed class ApplySource {
        /**
         * Other is the deferred apply posted from FromMeasure.
         */
        data object Other : ApplySource()
        data object FromDrag : ApplySource()
        data object AfterRestore : ApplySource()
        data object FromMeasure : ApplySource()
        /**
         * Carries the reserved space and child height from before and after a re-measure, so the
         * old top can be mapped onto the new layout.
         */
        data class FromMeasureBottomReservedChanged(
            val previousReservedSpace: Int,
            val newReservedSpace: Int,
            val previousChildHeight: Int,
            val newChildHeight: Int,
        ) : ApplySource()
    }

    //endregion

    companion object {
        //region DispatchNotification

        internal fun SquireBottomSheetAppearanceLogic<*>.dispatchNotification(
            notification: AppearanceNotification?
        ) {
            // Builds one action from the notification and passes it to each of the behavior's
            // callbacks; a null notification dispatches nothing.
            val child = behavior
            val dispatch: (BottomSheetAppearanceAction) -> Unit = when (notification) {
                is AppearanceNotification.Idle -> {
                    // A notification at rest snapshots the sheet's top and actual height for the
                    // next slide.
                    if (!notification.stillMoving) {
                        getViewGroup()?.let { saveSheetState(it, save = false) }
                    }

                    // Settling on the dismiss appearance hides the sheet once movement stops, and
                    // no callbacks are invoked.
                    if (notification.appearance == specialAppearanceForDismiss) {
                        if (!notification.stillMoving) {
                            child.hideDirectly()
                        }
                        return
                    } else {
                        notification.action
                    }
                }

                is AppearanceNotification.Moving ->
                    if (notification.from == specialAppearanceForDismiss ||
                        notification.to == specialAppearanceForDismiss
                    ) {
                        // Movement toward or from dismiss is not reported when dismiss is the only
                        // appearance in the list.
                        if (appearances == listOf(specialAppearanceForDismiss)) {
                            return
                        } else {
                            notification.action
                        }
                    } else {
                        notification.action
                    }

                null -> return
            }

            // Every registered callback receives the same action, in the behavior's list order.
            for (callback in child.callbacks) {
                dispatch(callback)
            }
        }

        //endregion
    }
}
