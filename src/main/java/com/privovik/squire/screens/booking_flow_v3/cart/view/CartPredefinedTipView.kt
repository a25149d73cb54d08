/*
 * Provides a flat, checkable card for a fixed tip option, whose text the caller fills through the
 * public binding. Its card and text colors come from the `CartPredefinedTipView` styleable, with
 * `Widget_Squire_CartPredefinedTipView` as the default style. Its shape, ripple, elevation and
 * absent check icon match the custom tip card.
 */
package com.privovik.squire.screens.booking_flow_v3.cart.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StyleRes
import com.privovik.squire.R
import com.privovik.squire.databinding.ItemBookingCartTipPredefinedBinding
import com.privovik.squireui.utils.colorControlHighlight
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.ShapeAppearanceModel

class CartPredefinedTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = R.style.Widget_Squire_CartPredefinedTipView,
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * Public so callers can set the tip text directly.
     */
    val binding: ItemBookingCartTipPredefinedBinding

    init {
        binding = ItemBookingCartTipPredefinedBinding.inflate(LayoutInflater.from(context), this)

        context.obtainStyledAttributes(
            attrs,
            R.styleable.CartPredefinedTipView,
            defStyleAttr,
            defStyleRes
        ).apply {
            // Read by position in the styleable array: index 0 colors the card and index 1 the tip
            // text.
            val cardBackgroundColor = getColorStateList(0)
            val tipTextColor = getColorStateList(1)
            setCardBackgroundColor(cardBackgroundColor)
            binding.tipText.setTextColor(tipTextColor)
        }.recycle()

        checkedIcon = null
        cardElevation = 0f
        shapeAppearanceModel = ShapeAppearanceModel.builder(context, R.style.ShapeAppearance_Booking_Card, 0).build()
        setCardForegroundColor(null)
        rippleColor = context.colorControlHighlight

        isCheckable = true
    }
}
