/*
 * Converts a cart checkout response into a booked order, wrapping every raw cent amount in Money
 * with the response's currency. Gift card, membership discount, tip and refund totals are summed
 * from the response lists first, and the order-level costs are built from them. Items without an
 * appointment are logged and dropped. Each remaining item then gets its own discount split and tip
 * selection from the shared tips, adjustments and availableTips data. Payments and the per-barber
 * predefined tip options are mapped alongside the items.
 */
package com.privovik.squire.data.features.cart

import com.privovik.common.Money
import com.privovik.common.data.payment.cards.toCardBrand
import com.privovik.squire.data.features.appointments.BookingOrder
import com.privovik.squire.data.features.cart.api.CartCheckoutResponse
import com.privovik.squire.data.features.cart.api.CartResponse
import com.privovik.squire.data.features.shops.toShop
import com.privovik.squire.data.features.tips.Tip
import com.privovik.squire.screens.booking_flow_v3.booking.data.TipInfo
import logging.BookingLogger
import kotlin.math.absoluteValue

/**
 * Throws NullPointerException if any available tip, for any barber, has a null percentage.
 */
fun CartCheckoutResponse.toBookedOrder(): BookingOrder.Booked {
    // Captured once so every Money built below, including those inside nested lambdas, uses the
    // same currency.
    val currency = currency
    // Gift card payment amounts are summed, and then the sum is made positive. For example,
    // amounts -500 and -300 give 800, and totalChargeAmountWithoutGiftCard becomes
    // totalChargeAmount minus 800. With no gift card payments the sum is 0.
    val giftCardTotal =
        payments.filter { it.type == CartResponse.Payment.Type.GIFT_CARD }.sumOf { it.amount }
            .absoluteValue
    // Positive total of membership discount adjustments. The rest of breakdown.discountAmount is
    // reported as unknownDiscount: a discountAmount of 1000 with 600 from membership leaves 400
    // unknown.
    val membershipDiscountTotal =
        adjustments.filter { it.type == CartResponse.Adjustment.Type.MEMBERSHIP_DISCOUNT }
            .sumOf { it.amount }.absoluteValue
    // Tips and refunds are summed with their signs unchanged, unlike the gift card and membership
    // totals above.
    val tipsTotal = tips.sumOf { it.amount }
    val refundsTotal = refunds.sumOf { it.amount }

    // Only includedItems feed apptItems and isCanceled. saleOrderId and isFirstBarberItem still
    // read the unfiltered items list.
    val includedItems = items.filter {
        if (it.appointment != null) true else {
            BookingLogger.logger.error("Filtering out cart response item without appointment $it")
            false
        }
    }

    // The order-level tax total comes from the top-level taxAmount. The other totals and the
    // per-tax list come from breakdown.
    return BookingOrder.Booked(
        id = id,
        shopId = shopId,
        shop = shop.toShop(),
        costs = BookingOrder.Costs(
            total = BookingOrder.Costs.Total(
                totalChargeAmount = Money(currency, breakdown.totalChargeAmount),
                totalChargeAmountWithoutGiftCard = Money(
                    currency = currency,
                    cents = breakdown.totalChargeAmount - giftCardTotal,
                )
            ),
            tips = BookingOrder.Costs.Tips(
                amount = Money(currency, tipsTotal)
            ),
            promos = BookingOrder.Costs.Promos(
                total = Money(
                    currency = currency,
                    cents = breakdown.promoAmount
                )
            ),
            discounts = BookingOrder.Costs.Discounts(
                total = Money(
                    currency = currency,
                    cents = breakdown.discountAmount,
                ),
                breakdown = BookingOrder.Costs.Discounts.Breakdown(
                    membershipDiscount = Money(
                        currency = currency, cents = membershipDiscountTotal
                    ),
                    unknownDiscount = Money(
                        currency = currency,
                        cents = breakdown.discountAmount - membershipDiscountTotal,
                    )
                )
            ),
            giftCard = BookingOrder.Costs.GiftCard(
                amount = Money(currency, giftCardTotal)
            ),
            taxes = BookingOrder.Costs.Taxes(
                total = Money(currency, taxAmount),
                taxesInfo = breakdown.taxes.map { tax ->
                    BookingOrder.Costs.Taxes.TaxInfo(
                        amount = Money(
                            currency = currency,
                            tax.amount,
                        ),
                        name = tax.name,
                    )
                },
            ),
            fees = BookingOrder.Costs.Fees(
                breakdown = BookingOrder.Costs.Fees.Breakdown(
                    customerBookingFee = Money(currency, breakdown.customerBookingFee)
                ),
                total = Money(currency, breakdown.totalFee)
            ),
            refunds = BookingOrder.Costs.Refunds(
                amount = Money(currency, refundsTotal)
            ),
        ),
        payingCustomer = payingCustomer?.toCustomer(),
        saleOrderId = items.firstOrNull()?.appointment?.saleOrderId,
        isCanceled = includedItems.any { it.appointment?.canceledBy != null },
        apptItems = includedItems.map { item ->
            val appt = item.appointment!!
            // These are the tip options for this item's barber, looked up by barber id. The result
            // is empty when availableTips is null or has no entry for that id. Percentages are
            // truncated to Int.
            val listTips = availableTips?.get(item.barber?.id)
                ?.map { tip ->
                    Tip.Predefined(
                        (tip.percentage ?: throw NullPointerException("percentage must not be null")).toInt(),
                        Money(currency, tip.amount)
                    )
                }.orEmpty()
            // The membership discount for this item alone, made positive. For example, an item
            // discountAmount of 500 with 300 from membership gives unknownDiscountAmount 200.
            val itemDiscount = adjustments.filter {
                it.type == CartResponse.Adjustment.Type.MEMBERSHIP_DISCOUNT && it.itemId == item.id
            }.sumOf { it.amount }.absoluteValue
            // A tip with a null barberId also matches an item whose barber is null, because the
            // comparison is plain equality on nullable ids.
            val barberTip = tips.firstOrNull { it.barberId == item.barber?.id }
            // A recorded tip counts as predefined only when its cents exactly equal one option's
            // amount. The percentage is never compared.
            val matchingTip = barberTip?.let {
                listTips.firstOrNull { tip -> tip.amount.cents == it.amount }
            }
            // A custom tip is only attached to the first item of the same barber
            val isFirstBarberItem =
                items.firstOrNull { it.barber?.id == item.barber?.id }?.id == item.id
            // The matched option keeps its percentage, but its amount is replaced by this item's
            // own tipAmount, not the barber's total tip.
            val predefinedTip = if (barberTip != null && matchingTip != null) {
                matchingTip.copy(amount = Money(currency, item.tipAmount))
            } else {
                null
            }
            // A custom tip carries the barber's whole tip amount. Because that amount would repeat
            // on every item of the same barber, it is set only on the first one.
            val customTip = if (barberTip != null && matchingTip == null && isFirstBarberItem) {
                Tip.Custom(amount = Money(currency, barberTip.amount))
            } else {
                null
            }
            // The item id and appointmentId are both taken from the appointment id.
            BookingOrder.ApptItem.BookedItem(
                id = appt.id,
                barber = item.barber?.toBarber(),
                customer = item.customer?.toCustomer(),
                services = appt.services.map {
                    // Inside run, unqualified names such as id, cost and taxes resolve to the
                    // service's own fields. The currency name, however, still resolves to the
                    // captured local. taxAddToPrice is true if any one of the service's taxes adds
                    // to the price.
                    it.run {
                        // Both cost and costWithoutTaxes are wrapped separately, so the service
                        // keeps both the taxed and the untaxed figure.
                        BookingOrder.Service(
                            id = id,
                            referenceId = referenceId,
                            name = name,
                            cost = Money(currency, cost),
                            costWithoutTaxes = Money(currency, costWithoutTaxes),
                            taxAddToPrice = taxes.any { tax -> tax.addToPrice },
                            duration = duration,
                            description = desc,
                        )
                    }
                },
                duration = appt.duration,
                appointmentId = appt.id,
                confirmationCode = appt.confirmationCode,
                costs = BookingOrder.ApptItem.BookedItem.Costs(
                    totalCost = Money(currency, appt.totalCost),
                    costWithTaxes = Money(currency, appt.costWithTaxes),
                    costWithoutTaxes = Money(currency, appt.costWithoutTaxes),
                    totalWithTip = Money(currency, appt.totalWithTip),
                    totalCostNoTaxesAndDiscount = Money(
                        currency, appt.totalCostNoTaxesAndDiscount
                    ),
                    totalCostNoDiscount = Money(currency, appt.totalCostNoDiscount),
                    totalCostWithoutTaxes = Money(currency, appt.totalCostWithoutTaxes),
                    taxAmount = Money(currency, item.taxAmount),
                    tipAmount = Money(currency, item.tipAmount),
                    unknownDiscountAmount = Money(
                        currency = currency, item.discountAmount - itemDiscount
                    ),
                    membershipDiscount = Money(
                        currency = currency, itemDiscount,
                    ),
                    promoAmount = Money(currency, item.promoAmount),
                    refundedAmount = Money(currency, appt.refundedAmount),
                ),
                dateTime = appt.dateTime.toShopDateTime(shop.zoneId),
                endTime = appt.endTime.toShopDateTime(shop.zoneId),
                tipInfo = TipInfo(
                    predefinedTips = listTips.map { it.copy(amount = Money(currency, 0)) },
                    currency = currency,
                    customTip = customTip,
                    selectedTip = predefinedTip ?: customTip,
                    shopEarlyTipping = shop.earlyTipping == true,
                    existingTipId = barberTip?.id,
                ),
                ratingInfo = BookingOrder.ApptItem.BookedItem.RatingInfo(
                    allowAppointmentRating = appt.allowAppointmentRating == true,
                    appointmentRating = appt.appointmentRating
                ),
            )
        },
        paymentInfo = BookingOrder.PaymentInfo(
            payments = payments.map { payment ->
                BookingOrder.PaymentInfo.Payment(
                    state = payment.state,
                    type = payment.type,
                    cardInfo = payment.cardInfo?.let {
                        // CardInfo exists only when the payment carries card info. The brand is
                        // converted only when present. A null isApplePay becomes false.
                        BookingOrder.PaymentInfo.Payment.CardInfo(
                            last4 = it.last4,
                            brand = it.brand?.toCardBrand()
                        )
                    },
                    isApplePay = payment.isApplePay ?: false,
                    captured = payment.captured,
                )
            }
        ),
        canApplyPromotion = canApplyPromotion == true,
        canApplyLateTipping = canApplyLateTipping == true,
        barberAvailableTips = availableTips?.map { (key, value) ->
            key to value.map { tip ->
                Tip.Predefined(
                    (tip.percentage ?: throw NullPointerException("percentage must not be null")).toInt(),
                    Money(currency, tip.amount)
                )
            }
        }?.toMap()
    )
}
