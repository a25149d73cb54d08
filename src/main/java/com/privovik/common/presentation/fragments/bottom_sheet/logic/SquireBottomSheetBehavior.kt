package com.privovik.common.presentation.fragments.bottom_sheet.logic

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.BottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.LayoutInfo
import com.privovik.common.presentation.fragments.bottom_sheet.scrim.ScrimInfo
import java.lang.ref.WeakReference
import kotlin.math.abs

/**
 * Material's [BottomSheetBehavior] that sizes the sheet from its appearances: the appearance
 * closest to the sheet's visible height gives the peek height, and the appearance callbacks hear
 * of every change. The scrim below the sheet is drawn by the CoordinatorLayout from [scrimInfo].
 */
open class SquireBottomSheetBehavior<V : View>(context: Context) : BottomSheetBehavior<V>(context, null) {

    /**
     * Listens to the sheet moving between appearances and settling on one.
     */
    interface AppearanceCallback {
        fun onAppearanceTransition(
            fromAppearance: BottomSheetAppearance,
            toAppearance: BottomSheetAppearance,
            progressInPercents: Float
        )

        fun onAppearanceSelected(appearance: BottomSheetAppearance, isStableSelected: Boolean)
    }

    val appearanceCallbacks: MutableList<AppearanceCallback> = mutableListOf()
    val callbacks: List<AppearanceCallback> get() = appearanceCallbacks

    private var viewRef: WeakReference<V>? = null

    val roundedCornersLogic = RoundedCornersLogic { viewRef?.get() }

    /** Names the sheet's owner in the logs. */
    var sourceTag: String = javaClass.simpleName
    val className: String get() = sourceTag

    /**
     * While true the sheet stays hidden below the parent; clearing it lets the sheet come up.
     */
    var isPostponeEnterTransition: Boolean = false
        set(value) {
            val wasPostponed = field
            field = value
            if (wasPostponed && !value) state = STATE_COLLAPSED
            resetLayout()
        }
    val postponeEnterTransitionDelegate: Boolean get() = isPostponeEnterTransition

    var parentHeight: Int = 0
        private set
    var inLayoutPass: Boolean = false
        private set
    var collapsedHeightOverride: Int = 0

    val fitToContents: Boolean get() = isFitToContents
    val expandedTop: Int get() = expandedOffset

    private var currentAppearance: BottomSheetAppearance? = null

    /**
     * The appearances the sheet may snap to.
     */
    var allAppearances: List<BottomSheetAppearance> = emptyList()
        set(value) {
            field = value
            resetLayout()
        }

    private var requestedAppearance: BottomSheetAppearance? = null

    /**
     * Moves the sheet to [appearance], one of [allAppearances], on its next layout.
     */
    fun setCurrentAppearance(appearance: BottomSheetAppearance) {
        requestedAppearance = appearance
        resetLayout()
    }

    var scrimInfo: ScrimInfo? = null
        set(value) {
            field = value
            updateScrimLayout()
        }

    init {
        appearanceCallbacks.add(roundedCornersLogic)
        isFitToContents = true
        isHideable = true
        skipCollapsed = false
    }

    @JvmName("applyScrimInfo")
    fun setScrimInfo(scrimInfo: ScrimInfo?) {
        this.scrimInfo = scrimInfo
    }

    /**
     * Makes [appearance] the only one the sheet shows.
     */
    fun applyAppearance(appearance: BottomSheetAppearance) {
        allAppearances = listOf(appearance)
    }

    fun setSwipeEnabled(enabled: Boolean) {
        isDraggable = enabled
    }

    /**
     * Slides the sheet down until it is hidden.
     */
    fun hideSheet() {
        isHideable = true
        state = STATE_HIDDEN
    }

    fun hideDirectly() {
        hideSheet()
    }

    fun resetPeekState() {
        currentAppearance = null
    }

    fun resetLayout() {
        viewRef?.get()?.requestLayout()
    }

    fun setStateWithPosition(group: ViewGroup, state: Int, relativeProgress: Boolean) {
        this.state = state
    }

    fun calculateOffset(view: View, extra: Int): Int = view.top + extra

    /**
     * Redraws the parent, so it draws the scrim again from [scrimInfo].
     */
    fun updateScrimLayout() {
        (viewRef?.get()?.parent as? View)?.invalidate()
    }

    override fun getScrimColor(parent: CoordinatorLayout, child: V): Int =
        scrimInfo?.color?.resolve(parent.context) ?: android.graphics.Color.BLACK

    /**
     * Full opacity while the sheet is up, fading as it slides below its lowest appearance.
     */
    override fun getScrimOpacity(parent: CoordinatorLayout, child: V): Float {
        val info = scrimInfo ?: return 0f
        if (state == STATE_HIDDEN || parentHeight == 0) return 0f
        val visible = (parentHeight - child.top).coerceAtLeast(0)
        val lowest = peekHeight.coerceAtLeast(1)
        return info.opacity * (visible.toFloat() / lowest).coerceAtMost(1f)
    }

    override fun blocksInteractionBelow(parent: CoordinatorLayout, child: V): Boolean =
        scrimInfo?.blocksInteractionBelow ?: false

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        inLayoutPass = true
        try {
            viewRef = WeakReference(child)
            parentHeight = parent.height
            applyClosestAppearance(parent, child)
            val laidOut = super.onLayoutChild(parent, child, layoutDirection)
            if (isPostponeEnterTransition) {
                ViewCompat.offsetTopAndBottom(child, parentHeight - child.top)
            }
            return laidOut
        } finally {
            inLayoutPass = false
        }
    }

    /**
     * Picks the appearance nearest to the sheet's visible height, makes its height the peek
     * height and tells the callbacks when it changes.
     */
    private fun applyClosestAppearance(parent: CoordinatorLayout, child: V) {
        if (allAppearances.isEmpty()) return
        val insets = ViewCompat.getRootWindowInsets(parent)?.getInsets(WindowInsetsCompat.Type.systemBars())
        val info = LayoutInfo(
            parentHeight = parentHeight,
            systemInsetsTop = insets?.top ?: 0,
            systemInsetsBottom = insets?.bottom ?: 0,
            bottomReservedSpace = child.paddingBottom,
            childWrapContentHeight = child.measuredHeight,
        )
        val visibleHeight = if (child.top == 0 && state != STATE_EXPANDED) 0 else parentHeight - child.top
        val appearance = requestedAppearance?.takeIf { it in allAppearances }.also { requestedAppearance = null }
            ?: allAppearances.minByOrNull { abs(it.getHeight(info) - visibleHeight) }!!
        setPeekHeight(appearance.getHeight(info))
        if (appearance != currentAppearance) {
            val previous = currentAppearance
            currentAppearance = appearance
            for (callback in appearanceCallbacks.toList()) {
                if (previous != null) callback.onAppearanceTransition(previous, appearance, 1f)
                callback.onAppearanceSelected(appearance, true)
            }
        }
    }
}
