/*
 * Converts an appointment API response into a booked appointment, turning every amount into Money
 * with one resolved currency and parsing start and end times in the shop's zone. Currency comes
 * from the response and falls back to the shop's currency. It is resolved before any Money is
 * built, so a response with neither currency fails on a null assertion. Payment status is derived
 * from the refund fields rather than copied as is, and the discount breakdown is reduced to
 * membership and unknown totals.
 */
package com.privovik.squire.data.features.appointments

import com.privovik.common.Money
import com.privovik.common.data.payment.cards.toCardBrand
import com.privovik.squire.data.features.appointments.api.AppointmentResponse
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.shops.toShop

import java.util.Currency

internal fun AppointmentResponse.toBookedAppointment(): Appointment.Booked {
    // The local shop shadows the response property, so this.shop below still means the raw
    // response shop, whose zoneId and currency are read.
    val shop = shop.toShop()
    val startTime = dateTime.toShopDateTime(this.shop.zoneId)
    val endTime = endTime.toShopDateTime(this.shop.zoneId)

    val barber = barber?.let {
        Appointment.Barber(
            id = it.id,
            name = Name(
                firstName = it.firstName,
                lastName = it.lastName,
            ),
            photo = it.photos?.firstOrNull()?.toPhoto()
        )
    }

    val customer = customer?.toCustomer()
    // Starts as the response currency; once it is set, the shop currency never replaces it.
    var currency: Currency? = this.currency
    val services = services.map {
        // Resolving inside the map lets each service's Money use the fallback; with no services
        // this never runs, hence the repeat after the loop.
        currency = currency ?: this.shop.currency
        Appointment.Service(
            id = it.id,
            referenceId = it.referenceId,
            name = it.name,
            description = it.desc,
            cost = Money(currency!!, it.cost),
            costWithoutTaxes = Money(currency!!, it.costWithoutTaxes),
            taxAddToPrice = it.taxes?.firstOrNull()?.addToPrice == true,
            duration = it.duration,
        )
    }

    // Covers responses with an empty services list so the totals below still get a currency.
    currency = currency ?: this.shop.currency

    // This is the total before discounts and becomes totalCostNoDiscountNoTip, while costs.total keeps
    // the amount after discounts.
    val originalTotalBillAmount = Money(currency!!, totalCostNoDiscount)
    val totalBillMoney = costs.total

    val totalBillAmount = Money(currency!!, totalBillMoney)
    // Paid amount is the total minus any gift card amount, floored at zero; for example
    // a total of 5000 with a gift card of 7000 gives 0, and a missing gift card gives the full
    // total.
    val paidAmount = Money(currency!!, (totalBillMoney - (costs.giftCard?.amount ?: 0L)).coerceAtLeast(0L))
    val totalTaxesAmount = Money(currency!!, costs.taxes.total)
    val refundedAmount = Money(currency!!, refundedAmount)
    val maxRefundAmount = Money(currency!!, maxRefundAmount)
    val serviceAmount = Money(currency!!, costs.services.totalWithTaxes)
    val serviceAmountWithoutTaxes = Money(currency!!, costs.services.totalWithoutTaxes)
    val serviceTaxAmount = Money(currency!!, costs.services.totalTaxes)
    val tipAmount = Money(currency!!, costs.tips.amount)
    val promoAmount = Money(currency!!, costs.promos.total)
    val discountAmount = Money(currency!!, costs.discounts.total)
    // Sums the breakdown entries of the membership type; with no matching entries the sum is 0,
    // giving a zero amount rather than null.
    val discountMembershipAmount = Money(
        currency!!, costs.discounts.breakdown
            .filter { it.type == AppointmentResponse.CostsResponse.Discounts.DiscountBreakdownItem.Type.MEMBERSHIP_DISCOUNT }
            .sumOf { it.amount }
    )
    val discountUnknownAmount = Money(
        currency!!, costs.discounts.breakdown
            .filter { it.type == AppointmentResponse.CostsResponse.Discounts.DiscountBreakdownItem.Type.UNKNOWN }
            .sumOf { it.amount }
    )
    // Unlike the other costs, this stays null when the response has no gift card, and the Costs
    // giftCard field follows it.
    val giftAmount = costs.giftCard?.amount?.let { Money(currency!!, it) }

    // Any refund on a payment with refundable money left counts as a partial refund
    val status = if (paymentStatus != Appointment.PaymentStatus.PartiallyRefunded &&
        (this.refundedAmount <= 0L || this.maxRefundAmount == 0L)
    ) {
        // For example, refunded 500 with max refundable 1000 gives PartiallyRefunded, while
        // refunded 500 with max 0, or refunded 0, keeps the response status.
        paymentStatus
    } else {
        Appointment.PaymentStatus.PartiallyRefunded
    }

    val payment = payment?.let {
        Appointment.Payment(
            paymentTypes = it.paymentTypes,
            last4 = it.last4,
            brand = it.brand?.toCardBrand(),
            successful = it.successful,
        )
    }

    return Appointment.Booked(
        id = id,
        shopId = shopId,
        shop = shop,
        barber = barber,
        customer = customer,
        services = services,
        duration = duration,
        totalCostNoDiscountNoTip = originalTotalBillAmount,
        costs = Appointment.Costs(
            total = Appointment.Costs.Total(totalBillAmount, paidAmount),
            refund = Appointment.Costs.Refund(refundedAmount, maxRefundAmount),
            services = Appointment.Costs.Services(serviceAmount, serviceAmountWithoutTaxes, serviceTaxAmount),
            tips = Appointment.Costs.Tips(tipAmount),
            promos = Appointment.Costs.Promos(promoAmount),
            discounts = Appointment.Costs.Discounts(
                total = discountAmount,
                breakdown = Appointment.Costs.Discounts.Breakdown(
                    membershipDiscount = discountMembershipAmount,
                    unknownDiscount = discountUnknownAmount
                )
            ),
            giftCard = giftAmount?.let { Appointment.Costs.GiftCard(it) },
            taxes = Appointment.Costs.Taxes(
                total = totalTaxesAmount,
                breakdown = costs.taxes.breakdown?.map {
                    // A tax entry with no addToPrice flag is treated as not added to the price.
                    Appointment.Costs.Taxes.TaxBreakdownItem(it.addToPrice ?: false)
                }
            ),
            fees = Appointment.Costs.Fees(
                breakdown = Appointment.Costs.Fees.Breakdown(
                    customerBookingFee = Money(currency!!, costs.fees.breakdown.customerBookingFee)
                ),
                total = Money(currency!!, costs.fees.total)
            ),
        ),

        paymentStatus = status,
        payment = payment,

        dateTime = startTime,
        endTime = endTime,

        isRecurring = isRecurring,
        status = this.status,
        recurringPeriod = recurringPeriod,
        confirmationCode = confirmationCode,

        platform = platform,
        paidInShop = paidInShop,

        saleOrderId = saleOrderId,
        cancelBy = canceledBy?.cancelBy,
    )
}
