/*
 * Holds the shared apply steps used by the appearance helper's callbacks. Each reads a Ref cell
 * and returns early while it is null; otherwise it writes either the behavior's scrim or the
 * buttons' translation.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info

import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.scrim.ScrimInfo
import com.privovik.squire.databinding.FragmentBookingAboutLocationBinding
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

internal fun applyScrimInfo(
    alphaRef: Ref.ObjectRef<Float?>,
    behavior: SquireBottomSheetBehavior<*>,
    defaultInfo: ScrimInfo,
    contextInfo: ScrimInfo,
) {
    // Exactly 0 switches to the default scrim instead of a zero-opacity theme scrim; any other
    // value scales the theme opacity, so opacity 0.6 at alpha 0.5 gives 0.3.
    val alphaPercentage = alphaRef.element ?: return
    behavior.scrimInfo = when (alphaPercentage) {
        0f -> defaultInfo
        else -> ScrimInfo(
            color = contextInfo.color,
            opacity = contextInfo.opacity * alphaPercentage,
            blocksInteractionBelow = contextInfo.blocksInteractionBelow
        )
    }
}

// Shifts the buttons up by the given fraction of the space below the collapsed sheet's visible part
internal fun applyButtonsTranslation(
    translationRef: Ref.ObjectRef<Float?>,
    binding: FragmentBookingAboutLocationBinding,
    offsetRef: Ref.IntRef,
) {
    val percentage = translationRef.element ?: return
    val container = binding.rootLayout
    val buttonsLayout = binding.buttonsContainer
    val height = container.measuredHeight
    val offsetFromBottom = offsetRef.element

    // Also covers an unmeasured container with height 0, in which case the buttons stay in place.
    if (height < offsetFromBottom) {
        buttonsLayout.translationY = 0f
    } else {
        // Height 800 and offset 200 give a distance of 600; a fraction of 0.5 then sets
        // translationY to -300, rounded to whole pixels.
        val distance = height - offsetFromBottom
        buttonsLayout.translationY = -(percentage * distance).roundToInt().toFloat()
    }
}
