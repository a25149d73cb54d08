/*
 * Turns money amounts and payment methods into styled text and list rows for the booking
 * confirmation screen. Amounts are formatted by toPlainText, then placed in a string template with
 * a theme color. toPaymentMethodItem picks an icon and a label by payment method type and builds a
 * row with an arrow that is disabled while processing.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main.data

import com.privovik.common.Money
import com.privovik.resources.Color
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.screens.booking_flow_v3.booking.data.PaymentMethod
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.BookingConfirmPaymentMethodListItem
import com.privovik.squireui.list.decoration.gap.BottomGap
import kotlin.math.absoluteValue

object BookingConfirmMapper
{
    
    // The sign is dropped before formatting: an amount of -1250 cents is rebuilt with 1250 cents,
    // so the formatter only ever sees a non-negative value.
    fun toAmountText(money: Money) = Text.ColoredText(
        Color.ThemeColor(R.attr.sqTextPrimaryWhite),
        Text.ResText(
            R.string.common_amount_prefix_tmpl,
            listOf(toPlainText(Money.withCents(money, money.cents.absoluteValue)))
        )
    )
    
    fun toAppearanceText(text: Text.ResText) = Text.ColoredText(
        color = Color.ThemeColor(R.attr.sqComponentAmountTextColor),
        text = Text.AppearanceText(
            appearance = R.style.sqText_16SemiBold,
            text = text
        )
    )
    
    fun toPlainText(money: Money) = Text.PlainText(Money.format2(money))
    
    fun toPaymentMethodItem(
        method: PaymentMethod, isSelected: Boolean, isProcessing: Boolean
    ): BookingConfirmPaymentMethodListItem
    {
        val isGooglePay = method is PaymentMethod.GooglePay
        // Only GooglePay, PayInPerson, PaymentCard and StripeCard are handled; any other
        // PaymentMethod throws NoWhenBranchMatchedException, so a new type needs a branch here and
        // in the name when below.
        val icon = when {
            isGooglePay -> Image.ResImage(R.drawable.ic_pay_google)
            method is PaymentMethod.PayInPerson -> Image.ResImage(R.drawable.ic_payment_ftf)
            method is PaymentMethod.PaymentCard -> Image.ResImage(R.drawable.ic_credit_card_small)
            method is PaymentMethod.StripeCard -> Image.ResImage(R.drawable.ic_credit_card_small)
            else -> throw NoWhenBranchMatchedException()
        }
        val name = when {
            isGooglePay -> Text.ResText(R.string.common_google_pay)
            method is PaymentMethod.PayInPerson -> Text.ResText(R.string.view_booking_downpayment_method_ftf_title)
            method is PaymentMethod.PaymentCard -> Text.PlainText("•••• ${method.paymentCard.last4}")
            // Both card types show four dots and the last four characters; takeLast shows a Stripe
            // number shorter than four characters in full.
            method is PaymentMethod.StripeCard -> Text.PlainText("•••• ${method.stripeCardInfo.number.takeLast(4)}")
            else -> throw NoWhenBranchMatchedException()
        }
        // The row id is the method id, which DelegateClickListener passes back for kind 0.
        return BookingConfirmPaymentMethodListItem(
            id = method.id,
            itemGap = BottomGap.mediumGap,
            icon = icon,
            text = name,
            selected = isSelected,
            arrow = true,
            enabled = !isProcessing,
        )
    }
}
