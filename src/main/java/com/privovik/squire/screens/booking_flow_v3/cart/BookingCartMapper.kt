/*
 * Pure helpers that turn the booking selection into cart decisions and labels: whether the cart
 * shows on the current step, whether the first appointment is complete, and texts for services,
 * percentage tips and the tip total.
 */
package com.privovik.squire.screens.booking_flow_v3.cart

import com.privovik.common.Money
import com.privovik.resources.Text
import com.privovik.squire.data.features.services.Service
import com.privovik.squire.data.features.tips.Tip
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreen
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo
import com.privovik.squire.utils.formatServicesCost
import java.text.NumberFormat
import java.util.Locale

object BookingCartMapper {

    /**
     * A missing shop or null cartEnabled counts as enabled, and a null receiver passes the screen
     * checks. Example: ChooseService with one service and a named barber gives true; with
     * AnyBarber it gives false.
     */
    fun CurrentScreen?.shouldShowCart(orderSelection: BookingOrderSelection): Boolean {
        val shopCartPreferenceEnabled = orderSelection.shop?.settings?.cartEnabled != false
        return shopCartPreferenceEnabled &&
            this != CurrentScreen.ChooseLocation &&
            this != CurrentScreen.ChooseBarber &&
            this != CurrentScreen.ChooseTime &&
            !(
                this is CurrentScreen.ChooseService &&
                    orderSelection.selectedOrder?.services.isNullOrEmpty()
                ) &&
            orderSelection.selectedOrder?.primaryBarberInfo is SelectedBarberInfo.AnyBarber == false
    }

    /**
     * Only the first order counts; true needs a shop, that order, its effective barber and at
     * least one service.
     */
    fun BookingOrderSelection.hasAppointmentServices(): Boolean {
        val currentAppointment = apptsInfo?.run {
            apptsOrders?.getOrNull(0)
        }

        return !(
            shop == null ||
                currentAppointment == null ||
                currentAppointment.effectiveBarberInfo == null ||
                currentAppointment.services.isNullOrEmpty()
            )
    }

    /**
     * Takes a fraction, not a whole percent: 0.125 gives 12.5% and 0.15 gives 15% in a US locale.
     */
    fun formatPercent(percent: Float): Text.PlainText {
        val format = NumberFormat.getPercentInstance(Locale.getDefault()).apply {
            isGroupingUsed = false
            minimumFractionDigits = 0
            maximumFractionDigits = 1
        }
        return Text.PlainText(format.format(percent))
    }

    fun Service?.serviceText(plusMode: Boolean): Text.PlainText? = this?.let {
        val plusPrefix = if (plusMode) "+ " else ""
        Text.PlainText("$plusPrefix${it.name}")
    }

    /**
     * Services from every order are merged; tip cents are summed only when includeTips is set. A
     * null formatServicesCost result becomes EMPTY.
     */
    fun totalTipText(bookingInfo: BookingInfo): Text.PlainText {
        val selection = bookingInfo.selection
        val orders = selection.apptsInfo?.apptsOrders
            ?.mapNotNull { it.resolvedServices }
            ?.flatten()
            .orEmpty()
        val tipAmount = if (bookingInfo.includeTips) {
            selection.apptsInfo?.apptsOrders?.sumOf {
                it.effectiveTipInfo?.selectedTip?.amount?.cents ?: 0L
            } ?: 0L
        } else {
            0L
        }

        return formatServicesCost(tipAmount, orders) ?: Text.PlainText.EMPTY
    }

    fun Tip?.tipText(): Text.PlainText? = when (this) {
        null -> null

        is Tip.Custom -> when {
            // Whole-number percentages are scaled, so 15 shows as 15%; a custom tip without one
            // shows its money amount.
            percentage != null -> formatPercent(percentage / 100.0f)
            else -> Text.PlainText(Money.format2(amount))
        }
        is Tip.Predefined -> formatPercent(percentage / 100.0f)
    }
}
