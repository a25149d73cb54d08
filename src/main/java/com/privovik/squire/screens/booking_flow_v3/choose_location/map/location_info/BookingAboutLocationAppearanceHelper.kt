/*
 * Drives the location-info bottom sheet's look. It registers appearance callbacks on the given
 * behavior that slide the buttons container and fade the scrim as the sheet moves between the
 * static, wrap-content and hidden appearances, and it offers pin and hide to switch appearance.
 * State lives in Ref cells captured by the closures: the buttons' base height (updated when
 * navigation-bar insets arrive), the latest translation fraction and the latest scrim alpha.
 * Inset, layout and appearance events each write one cell and then re-run the shared apply
 * functions, so whichever event arrives last still sees the other values.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.WindowInsetsCompat
import com.privovik.common.insets.requestApplyInsetsWhenAttached
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.BottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.HiddenBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.StaticBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.WrapContentHeightBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior.AppearanceCallback
import com.privovik.common.presentation.fragments.bottom_sheet.scrim.ScrimInfo
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentBookingAboutLocationBinding
import kotlin.jvm.internal.Ref

class BookingAboutLocationAppearanceHelper(
    private val binding: FragmentBookingAboutLocationBinding,
    internal val behavior: SquireBottomSheetBehavior<FrameLayout>,
) {
    internal val wrapContentAppearance = WrapContentHeightBottomSheetAppearance()
    internal val staticAppearance: StaticBottomSheetAppearance
    /**
     * Used when the scrim alpha is exactly zero: transparent, and it lets touches reach the views
     * below.
     */
    private val defaultScrimInfo = ScrimInfo.transparentWithBlocking(blocksInteractionBelow = false)
    private val buttonsCallback: SquireBottomSheetBehavior.AppearanceCallback
    private val scrimCallback: SquireBottomSheetBehavior.AppearanceCallback
    /**
     * Set by pin and cleared by hide; assigning it directly does not move the sheet.
     */
    var pinned = false

    init {
        val context = binding.rootLayout
        val resources = context.resources
        // The static appearance's height is the buttons container height, and the appearance
        // itself appends the system bottom inset.
        val buttonsContainerHeight = resources.getDimensionPixelSize(R.dimen.booking_flow_location_confirmation_buttons_height)
        staticAppearance = StaticBottomSheetAppearance(buttonsContainerHeight, appendSystemBottomInset = true)

        val contextScrimInfo = ScrimInfo.fromThemeColor(context.context)
        val initialHeight = staticAppearance.heightInPx
        // Starts at the static height and later gains the navigation-bar inset; every buttons
        // translation pass reads it.
        val heightRef = Ref.IntRef().apply { element = initialHeight }
        // Stays null until the first appearance event, so earlier inset or layout passes leave
        // translationY untouched.
        val translationRef = Ref.ObjectRef<Float?>()

        val rootView = binding.primaryButton

        rootView.requestApplyInsetsWhenAttached { v, initialState, insets ->
            val bottomSystemWindowInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // Recomputed from initialHeight each time, so repeated inset dispatches do not add the
            // inset twice.
            heightRef.element = initialHeight + bottomSystemWindowInset
            applyButtonsTranslation(translationRef, binding, heightRef)
            insets
        }

        // Measured height changes after layout, so the translation is reapplied on every layout of
        // the root layout; before the first measure the height is 0 and the buttons stay in place.
        val layoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            applyButtonsTranslation(translationRef, binding, heightRef)
        }
        context.addOnLayoutChangeListener(layoutChangeListener)

        // Maps the sheet state to a fraction of the buttons' travel: 1 at static and 0 at wrap
        // content.
        buttonsCallback = object : AppearanceCallback {
            override fun onAppearanceTransition(
                fromAppearance: BottomSheetAppearance,
                toAppearance: BottomSheetAppearance,
                offset: Float,
            ) {
                val percentage = when {
                    fromAppearance is StaticBottomSheetAppearance && toAppearance is WrapContentHeightBottomSheetAppearance -> 1f - offset // 1f -> 0f
                    fromAppearance is WrapContentHeightBottomSheetAppearance && toAppearance is StaticBottomSheetAppearance -> offset // 0f -> 1f
                    // Any other transition that leaves or enters static holds the fraction at 1;
                    // transitions between two other appearances are ignored.
                    fromAppearance is StaticBottomSheetAppearance -> 1f
                    toAppearance is StaticBottomSheetAppearance -> 1f
                    else -> return
                }
                translationRef.element = percentage
                applyButtonsTranslation(translationRef, binding, heightRef)
            }

            override fun onAppearanceSelected(appearance: BottomSheetAppearance, expanded: Boolean) {
                val percentage = when (appearance) {
                    is StaticBottomSheetAppearance -> 1f
                    is WrapContentHeightBottomSheetAppearance -> 0f
                    else -> return
                }
                translationRef.element = percentage
                applyButtonsTranslation(translationRef, binding, heightRef)
            }

        }

        // Null until the first scrim event, so nothing is written to behavior.scrimInfo before
        // then.
        val scrimCallbackAlphaRef = Ref.ObjectRef<Float?>()

        // Works inversely to the buttons fraction: static and hidden show no scrim, and wrap
        // content shows the full theme scrim; halfway from static to wrap content gives alpha 0.5.
        scrimCallback = object : AppearanceCallback {
            override fun onAppearanceTransition(
                fromAppearance: BottomSheetAppearance,
                toAppearance: BottomSheetAppearance,
                offset: Float,
            ) {
                // The first matching branch wins, so static to hidden and hidden to static take
                // the static branches and stay at 0 rather than fading.
                val alphaPercentage = when {
                    // static -> wrap content
                    fromAppearance is StaticBottomSheetAppearance && toAppearance is WrapContentHeightBottomSheetAppearance -> offset // 0f -> 1f
                    // wrap content -> static
                    fromAppearance is WrapContentHeightBottomSheetAppearance && toAppearance is StaticBottomSheetAppearance -> 1f - offset // 1f -> 0f
                    // from static
                    fromAppearance is StaticBottomSheetAppearance -> 0f
                    // to static
                    toAppearance is StaticBottomSheetAppearance -> 0f
                    // to hidden
                    toAppearance is HiddenBottomSheetAppearance -> offset // 0f -> 1f
                    // from hidden
                    fromAppearance is HiddenBottomSheetAppearance -> 1f - offset // 1f -> 0f
                    else -> return
                }
                scrimCallbackAlphaRef.element = alphaPercentage
                applyScrimInfo(scrimCallbackAlphaRef, behavior, defaultScrimInfo, contextScrimInfo)
            }

            override fun onAppearanceSelected(appearance: BottomSheetAppearance, expanded: Boolean) {
                val alphaPercentage = when (appearance) {
                    is StaticBottomSheetAppearance -> 0f
                    is WrapContentHeightBottomSheetAppearance -> 1f
                    is HiddenBottomSheetAppearance -> 0f
                    else -> return
                }
                scrimCallbackAlphaRef.element = alphaPercentage
                applyScrimInfo(scrimCallbackAlphaRef, behavior, defaultScrimInfo, contextScrimInfo)
            }

        }
        // The buttons callback is added before the scrim callback, and callbacks from
        // listenForBSShowingOffset are added after both.
        behavior.appearanceCallbacks.add(buttonsCallback)
        behavior.appearanceCallbacks.add(scrimCallback)
    }

    /** Reports the sheet's distance from the bottom as it settles on, or moves to or from, static or hidden. */
    fun listenForBSShowingOffset(callback: (Int) -> Unit) {
        // One buffer is shared by both listeners and is overwritten on every report.
        val location = IntArray(2)
        val onSelected = ShowingOffsetAppearanceListener(this, location, callback)
        val onTransition = ShowingOffsetTransitionListener(this, location, callback)
        behavior.appearanceCallbacks.add(object : AppearanceCallback {
            override fun onAppearanceTransition(fromAppearance: BottomSheetAppearance, toAppearance: BottomSheetAppearance, offset: Float) =
                onTransition(fromAppearance, toAppearance, offset)

            override fun onAppearanceSelected(appearance: BottomSheetAppearance, expanded: Boolean) = onSelected(appearance, expanded)
        })
    }

    /**
     * Clears pinned before asking the behavior for the hidden appearance.
     */
    fun hide() {
        pinned = false
        behavior.applyAppearance(HiddenBottomSheetAppearance)
    }

    fun pin() {
        pinned = true
        behavior.applyAppearance(staticAppearance)
    }

    /**
     * Reports how far the top of the root layout sits above the bottom of its window root, reusing
     * the given two-element array for getLocationInWindow.
     */
    internal fun reportOffsetFromBottom(location: IntArray, callback: (Int) -> Unit) {
        val container = binding.rootLayout
        val screenHeight = container.rootView.height
        container.getLocationInWindow(location)
        val containerTop = location[1]
        // A root view 2000 px tall with the container top at y=1400 gives 600; a container placed
        // below the root's height gives a negative value.
        val offsetFromBottom = screenHeight - containerTop
        callback(offsetFromBottom)
    }
}
