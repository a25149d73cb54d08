package com.privovik.squire.screens.booking_flow_v3.thank_you.data

import com.privovik.common.Money
import com.privovik.resources.Text
import com.privovik.resources.toPlainText
import com.privovik.squire.R
import com.privovik.squire.data.auth.AuthState
import com.privovik.squire.data.features.appointments.BookingOrder
import com.privovik.squire.screens.booking_flow_v3.confirm.main.data.BookingConfirmMapper
import com.privovik.squire.screens.booking_flow_v3.thank_you.BookingThankYou.State
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.BookingThankYouAddToCalendarListItem
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.BookingThankYouBarberAndMainServiceListItem
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.BookingThankYouConfirmationCodeListItem
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.BookingThankYouPaymentMethodListItem
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.BookingThankYouTaxesAndFeesListItem
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.BookingThankYouTipChangeListItem
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.BookingThankYouVerifyPhoneListItem
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.BookingThankYouWaitingListInfoListItem
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.ShopLocationListItem
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.delegates.LeftRightTextsListItem
import com.privovik.squireui.list.delegates.RecyclerViewListItem
import com.privovik.squireui.list.delegates.TextBlockListItem

/**
 * The rows of the thank-you screen: a verify-phone prompt for a signed-in customer whose phone is
 * not verified, each appointment's card (barber, main service, confirmation code, add to calendar)
 * with its tip row where the barber takes tips, or the waiting-list entry's card; for a booked order
 * its payment card (how it is paid, tip, gift card, taxes and fees, and the total after the gift
 * card and refunds), the shop's referral program for a signed-in customer, then the shop's
 * location card.
 * Services are priced as the order charges them before taxes (a promo code already taken off),
 * which the payment card adds. Cards are nested lists, as the screen's list draws them.
 */
object BookingThankYouMapper {

    fun map(state: State): List<SquireListItem> {
        val items = mutableListOf<SquireListItem>()
        val user = (state.authState as? AuthState.SignedIn)?.user
        val phone = user?.phone
        if (state.isVerifyPhoneEnabled && user != null && phone != null && user.phoneVerified != true) {
            items += BookingThankYouVerifyPhoneListItem("verifyPhone", phone.toString().takeLast(4).toPlainText())
        }
        val order = state.order
        val appts = when (order) {
            is BookingOrder.Booked -> order.apptItems.map { it.id to it }
            is BookingOrder.WaitingList -> listOf(order.waitingListApptItem.id to order.waitingListApptItem)
        }
        appts.forEachIndexed { index, (id, appt) ->
            val service = appt.services.firstOrNull()
            val card = mutableListOf<SquireListItem>()
            card += BookingThankYouBarberAndMainServiceListItem(
                id = "barber_$id",
                barberPhotoUrl = appt.barber?.photo?.url,
                barberName = (appt.barber?.name?.fullName ?: "").toPlainText(),
                barberInitials = appt.barber?.name?.initials,
                totalPrice = (appt.services.map { it.costWithoutTaxes }.reduceOrNull { a, b -> a + b }?.let { Money.format2(it) } ?: "").toPlainText(),
                serviceName = (service?.name ?: "").toPlainText(),
                servicePrice = (service?.costWithoutTaxes?.let { Money.format2(it) } ?: "").toPlainText(),
            )
            // The appointment's other services follow its main one, each with its price.
            appt.services.drop(1).forEachIndexed { position, addon ->
                card += LeftRightTextsListItem(
                    id = "service_${id}_$position",
                    left = addon.name.toPlainText(),
                    right = Money.format2(addon.costWithoutTaxes).toPlainText(),
                )
            }
            when (appt) {
                is BookingOrder.ApptItem.BookedItem -> {
                    card += BookingThankYouConfirmationCodeListItem(
                        id = "code_$id",
                        left = Text.ResText(R.string.confirmation_code),
                        right = appt.confirmationCode.toPlainText(),
                        rightBg = com.privovik.resources.Image.ResImage(R.drawable.ic_loading_placeholder),
                        confirmationCode = appt.confirmationCode,
                    )
                    card += BookingThankYouAddToCalendarListItem(id)
                }
                is BookingOrder.ApptItem.WaitingListItem -> card += BookingThankYouWaitingListInfoListItem(
                    id = "waiting_$id",
                    barberNameInfo = (appt.barber?.name?.fullName ?: "").toPlainText(),
                    currentPositionInfo = Text.ResText(R.string.waiting_list_position),
                    currentPositionNumber = ((order as? BookingOrder.WaitingList)?.waitingListPosition?.toString() ?: "").toPlainText(),
                )
            }
            items += RecyclerViewListItem("appt_$id", card)
            // The barber's tip options are sent only while the barber takes tips.
            if (appt is BookingOrder.ApptItem.BookedItem && appt.tipInfo.predefinedTips.isNotEmpty()) {
                items += BookingThankYouTipChangeListItem("tip_$id", appt.tipInfo, index, true, state.isBusy)
            }
        }
        if (order is BookingOrder.Booked) {
            val costs = order.costs
            val payment = mutableListOf<SquireListItem>()
            state.paymentMethod?.let { method ->
                val row = BookingConfirmMapper.toPaymentMethodItem(method, isSelected = false, isProcessing = false)
                payment += BookingThankYouPaymentMethodListItem("payment_method", row.icon, row.text, emptyList(), null)
            }
            if (costs.tips.amount.isNotZero()) {
                payment += LeftRightTextsListItem(id = "tip", left = Text.ResText(R.string.tips_summary), right = Money.format2(costs.tips.amount).toPlainText())
            }
            costs.giftCard?.amount?.takeIf { it.isNotZero() }?.let { giftCard ->
                payment += LeftRightTextsListItem(id = "gift_card", left = Text.ResText(R.string.gift_card),
                    right = Text.ResText(R.string.common_amount_prefix_tmpl, listOf(Money.format2(giftCard))))
            }
            payment += BookingThankYouTaxesAndFeesListItem("taxes_and_fees", Money.format2(costs.taxes.total).toPlainText(),
                Money.format2(costs.fees.total).toPlainText(), emptyList())
            payment += LeftRightTextsListItem(id = "total", left = Text.ResText(R.string.total),
                right = Money.format2(Money.withCents(costs.refunds.amount, costs.total.totalChargeAmountWithoutGiftCard.cents - costs.refunds.amount.cents)).toPlainText())
            items += RecyclerViewListItem("payment", payment)
        }
        // The referral page names the customer, so it is offered to a signed-in one.
        if (state.order.shop.clientReferralProgram != null && user != null) {
            items += RecyclerViewListItem("referral", listOf(TextBlockListItem(REFERRAL_ID, title = Text.ResText(R.string.client_referrals))))
        }
        items += RecyclerViewListItem("shop", listOf(ShopLocationListItem(
            id = "shop_${state.order.shop.id}",
            staticMapUrl = null,
            name = state.order.shop.name.toPlainText(),
            address = state.order.shop.address.formattedAddress.toPlainText(),
        )))
        return items
    }

    /** The referral row's id, by which the screen tells its tap. */
    const val REFERRAL_ID = "referral"
}
