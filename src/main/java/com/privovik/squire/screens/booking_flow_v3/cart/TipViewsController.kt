package com.privovik.squire.screens.booking_flow_v3.cart

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.privovik.common.Money
import com.privovik.squire.data.features.tips.Tip
import com.privovik.squire.databinding.ItemBookingCartAppointmentBinding
import com.privovik.squire.databinding.ItemBookingThankYouTipChangeBinding
import com.privovik.squire.screens.booking_flow_v3.booking.data.TipInfo
import com.privovik.squire.screens.booking_flow_v3.cart.view.CartCustomTipView
import com.privovik.squire.screens.booking_flow_v3.cart.view.CartPredefinedTipView

/** The views that show an appointment's tips: a label, and a row of preset tips ending with the custom tip. */
class TipViewBinding(
    val label: TextView,
    val container: LinearLayout,
    val customTip: CartCustomTipView,
)

fun ItemBookingCartAppointmentBinding.toTipViewBinding() = TipViewBinding(tipsLabel, tipsContainer, customTip)

fun ItemBookingThankYouTipChangeBinding.toTipViewBinding() = TipViewBinding(tipsLabel, tipsContainer, customTip)

/**
 * Shows the tips of [TipInfo] on [binding]: one card per preset tip, checked when selected, and
 * the custom tip card; a click or a confirmed custom amount is passed to [onTipSelection].
 */
class TipViewsController(
    private val ctx: Context,
    private val binding: TipViewBinding,
    private val onTipSelection: (Tip) -> Unit,
    private val onCustomTipEditFocused: (Boolean) -> Unit,
    private val canChangeTipSelection: Boolean,
) {
    private var readOnly = false

    init {
        binding.customTip.onFocusChanged = onCustomTipEditFocused
        binding.customTip.onClick = { if (!readOnly) binding.customTip.focus() }
        binding.customTip.onConfirmed = { money -> if (money != null && !readOnly) onTipSelection(Tip.Custom(money)) }
    }

    fun update(tipInfo: TipInfo?, shouldDisplayTipsSelection: Boolean, isLoading: Boolean?, readOnly: Boolean) {
        this.readOnly = readOnly && !canChangeTipSelection
        val visible = tipInfo != null && shouldDisplayTipsSelection
        binding.label.isVisible = visible
        binding.container.isVisible = visible
        if (tipInfo == null || !visible) return

        val tips = tipInfo.predefinedTips
        val presetViews = (0 until binding.container.childCount).map { binding.container.getChildAt(it) }
            .filterIsInstance<CartPredefinedTipView>().toMutableList()
        while (presetViews.size > tips.size) binding.container.removeView(presetViews.removeAt(presetViews.lastIndex))
        while (presetViews.size < tips.size) presetViews += CartPredefinedTipView(ctx).also {
            binding.container.addView(it, presetViews.size)
        }
        tips.forEachIndexed { index, tip ->
            presetViews[index].apply {
                binding.tipText.text = "${tip.percentage}%"
                isEnabled = isLoading != true
                isChecked = (tipInfo.selectedTip as? Tip.Predefined)?.percentage == tip.percentage
                setOnClickListener { if (!this@TipViewsController.readOnly) onTipSelection(tip) }
            }
        }
        binding.customTip.apply {
            // The chip holds an amount only while a custom tip is the one picked; it reads "Custom" otherwise.
            val custom = tipInfo.selectedTip as? Tip.Custom
            setAmount(custom?.amount, tipInfo.currency)
            percent = custom?.let { Money.format2(it.amount) }.orEmpty()
            isEnabled = isLoading != true
            isChecked = tipInfo.selectedTip is Tip.Custom
            visibility = View.VISIBLE
        }
    }
}
