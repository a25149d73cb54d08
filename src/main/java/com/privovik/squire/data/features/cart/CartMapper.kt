/*
 * Converts booking-flow state into cart API request bodies and converts cart API responses back
 * into `CartInfo`. `toCartRequest` assembles tips, appointments, promo, gift card and an optional
 * payment entry from a `BookingInfo`, calling `toPaymentRequest` for the payment part.
 * `toCheckoutRequest` builds the checkout body with customer contact details. Both request
 * builders derive the reservation flags in the same way, from the payment method and
 * `computeReservationMode`. `mapCartResponse` goes the other way: it passes failures through
 * unchanged and turns a successful response into per-order info and aggregated price figures.
 */
package com.privovik.squire.data.features.cart

import com.privovik.common.Money
import com.privovik.common.formatE164
import com.privovik.common.time.UtcDateTime
import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.data.features.booking.ReservationMode
import com.privovik.squire.data.features.cart.api.CartCheckoutRequest
import com.privovik.squire.data.features.cart.api.CartRequest
import com.privovik.squire.data.features.cart.api.CartResponse
import com.privovik.squire.data.features.cart.api.toDeepLinkPromo
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.services.Service
import com.privovik.squire.data.features.shops.toShop
import com.privovik.squire.data.features.tips.Tip
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import com.privovik.squire.screens.booking_flow_v3.booking.data.CustomerInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.PaymentMethod
import com.privovik.squire.screens.booking_flow_v3.booking.data.PaymentMethod.PayInPerson.CardOnFile
import com.privovik.squire.screens.booking_flow_v3.booking.data.PriceInformation
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo
import logging.BookingLogger
import java.time.Duration
import java.time.ZoneId
import kotlin.math.max

/**
 * Returns null when no payment can be built, namely a Google Pay method without a token or a
 * pay-in-person method without a card on file. For a card on file it recurses once on the stored
 * card's own payment method, so the same amount is sent.
 */
internal fun toPaymentRequest(
    paymentMethod: PaymentMethod,
    amountLeftForPayment: Long,
): CartRequest.PaymentRequest? = when (paymentMethod) {
    is PaymentMethod.PaymentCard -> CartRequest.PaymentRequest(amount = amountLeftForPayment, paymentCardId = paymentMethod.id)
    is PaymentMethod.GooglePay -> paymentMethod.paymentToken?.let {
        // Built only when the Google Pay token is non-null. The isGooglePay flag is what separates
        // it from a Stripe token request, which also carries only a paymentToken.
        CartRequest.PaymentRequest(
            amount = amountLeftForPayment,
            paymentToken = it,
            isGooglePay = true
        )
    }
    is PaymentMethod.StripeCard -> CartRequest.PaymentRequest(
        amount = amountLeftForPayment, paymentToken = paymentMethod.stripeCardToken
    )
    // Paying in person falls back to the card kept on file, if any
    is PaymentMethod.PayInPerson -> when (val cardOnFile = paymentMethod.cardOnFile) {
        is CardOnFile.SquireCardOnFile -> toPaymentRequest(cardOnFile.paymentMethod, amountLeftForPayment)
        is CardOnFile.StripeCardOnFile -> toPaymentRequest(cardOnFile.paymentMethod, amountLeftForPayment)
        // With no card on file there is no payment entry, so `toCartRequest` ends up sending
        // payments as null.
        null -> null
    }
}

/**
 * Builds the checkout body. `customerId` is passed through unchanged and may be null alongside a
 * non-null customer block.
 */
internal fun toCheckoutRequest(bookingInfo: BookingInfo, customerId: String?): CartCheckoutRequest {
    val customer = when (bookingInfo.customerInfo) {
        is CustomerInfo.ExistingCustomer -> {
            // Missing name parts, phone or email become empty strings. The phone is formatted to
            // E.164 before the default is applied.
            val customer = bookingInfo.customerInfo.customer
            CartCheckoutRequest.Customer(
                firstName = customer.name.firstName.orEmpty(),
                lastName = customer.name.lastName.orEmpty(),
                phone = customer.phone?.formatE164().orEmpty(),
                email = customer.email.orEmpty(),
            )
        }
        is CustomerInfo.NewCustomer -> {
            // A new customer's phone is sent as entered, without the E.164 formatting used for
            // existing customers.
            bookingInfo.customerInfo.contactInformation.let { contactInformation ->
                CartCheckoutRequest.Customer(
                    firstName = contactInformation.firstName.orEmpty(),
                    lastName = contactInformation.lastName.orEmpty(),
                    phone = contactInformation.phone.orEmpty(),
                    email = contactInformation.email.orEmpty(),
                )
            }
        }
        // Null customer info sends no customer block. Any other `CustomerInfo` subtype throws, so
        // new subtypes must be handled here.
        null -> null
        else -> throw IllegalArgumentException("Incorrect customer state to do a cart checkout")
    }

    // Both flags stay false unless paying in person, and at most one is true because the mode is
    // compared against two different values. For example, PayInPerson with
    // ReservationWithoutPaymentInfo gives isReservation false and isBookNoPay true.
    val isPayAtShopAppt = bookingInfo.paymentMethod is PaymentMethod.PayInPerson
    val isReservation =
        isPayAtShopAppt && bookingInfo.selection.computeReservationMode() == ReservationMode.ReservationWithPaymentInfo
    val reservationOnly =
        isPayAtShopAppt && bookingInfo.selection.computeReservationMode() == ReservationMode.ReservationWithoutPaymentInfo

    return CartCheckoutRequest(
        customerId = customerId,
        customer = customer,
        isReservation = isReservation,
        isBookNoPay = reservationOnly,
    )
}

/**
 * Requires `selection.apptsInfo` to be set, because the `!!` throws otherwise. `addPayment`
 * decides whether any payment entry is attached.
 */
internal fun BookingInfo.toCartRequest(customerId: String?, addPayment: Boolean): CartRequest
{
    // Produces one tip entry per order that has a selected tip, and orders without a tip are
    // dropped. Both tip kinds send their amount in cents, and `barberId` may be null.
    val tipsRequest = selection.apptsInfo!!.apptsOrders.mapNotNull { order ->
        val tip = order.effectiveTipInfo?.selectedTip;
        tip?.let {
            val barberId = order.effectiveBarberInfo?.barberId
            when(tip){
                is Tip.Predefined -> CartRequest.TipRequest(barberId, tip.amount.cents)
                is Tip.Custom -> CartRequest.TipRequest(barberId, tip.amount.cents)
            }
        }
    }
    // Produces one appointment per order, in the same order as `apptsOrders`, whether or not a tip
    // was chosen.
    val appointmentRequest = selection.apptsInfo!!.apptsOrders
        .map {
            val selectedBarberInfo = it.effectiveBarberInfo;
            val barberId = selectedBarberInfo?.barberId
            // `anyBarber` marks an AnyBarber selection. `barberId` is still read from the same
            // info and may be null.
            val anyBarber = selectedBarberInfo is SelectedBarberInfo.AnyBarber
            // Only a TimeSlot selection yields a time, converted to a UTC zoned value. Any other
            // time info sends null.
            val appTime = (it.timeInfo as? BookingOrderSelection.SelectedTimeInfo.TimeSlot)?.time?.let { time ->
                UtcDateTime(time.toInstant().atZone(ZoneId.of("UTC")))
            }
            // Stays null when the order has no services list, rather than becoming an empty list.
            val servicesRequest: List<CartRequest.ServiceIdRequest>? = it.services?.map{ CartRequest.ServiceIdRequest(it.id) }
            // `tipPercentage` is set only for predefined tips. Custom tips reach the server solely
            // through the amount in the tips list.
            CartRequest.AppointmentRequest(
                customerId, barberId, anyBarber, appTime, servicesRequest,
                tipPercentage = when(val selectedTip = it.effectiveTipInfo?.selectedTip) {
                    is Tip.Predefined -> selectedTip.percentage
                    else -> null
                }
            )
        }

    val isPayAtShopAppt = paymentMethod is PaymentMethod.PayInPerson
    // Promo code and gift card are left out of pay-in-person bookings.
    val promoCode = if(!isPayAtShopAppt) selection.promoCode else null
    val giftCard = if(!isPayAtShopAppt) selection.giftCard else null
    // Negative or missing amounts clamp to 0, so a remaining -150 cents or a null
    // `priceInformation` both send 0.
    val amountLeftForPayment =
        max(0L, priceInformation?.amountLeftForPayment?.cents ?: 0L);
    // Null when `addPayment` is false, when no payment method is set, or when `toPaymentRequest`
    // returns null. Otherwise it is a single-element list.
    val paymentMethods = if(addPayment) paymentMethod?.let{
        toPaymentRequest(it, amountLeftForPayment)
    }?.let { listOf(it) } else null


    val giftCardCode = giftCard
    val isReservation =
        isPayAtShopAppt && selection.computeReservationMode() == ReservationMode.ReservationWithPaymentInfo
    val reservationOnly =
        isPayAtShopAppt && selection.computeReservationMode() == ReservationMode.ReservationWithoutPaymentInfo

    // The REBOOK action is sent only when `specialModeInfo.rebook` is exactly true. A null
    // `specialModeInfo` sends no action.
    val rebook = if(specialModeInfo?.rebook == true) CartRequest.Action.REBOOK else null
    return CartRequest(
        tips = tipsRequest,
        appointments = appointmentRequest,
        promoCode = promoCode,
        giftCard = giftCardCode,
        payments = paymentMethods,
        action = rebook,
        platform = "Branded Android",
        isReservation = isReservation,
        isBookNoPay = reservationOnly
    )
}
/**
 * A Success value must be a `CartResponse`, or the cast throws instead of returning a Failure.
 * `waitingListPlus` changes how fees and the outstanding charge are computed.
 */
internal fun Try<*>.mapCartResponse(waitingListPlus:Boolean): Try<CartInfo>
{
    return when(this)
    {
        is Try.Failure -> Try.Failure(
            this.error)
        is Try.Success<*> -> {
            val value = this.value as CartResponse;
            val shop = value.shop.toShop()
            // Only the first PROMO adjustment is used, both for the promo amount and for the promo
            // code name.
            val adjustment = value.adjustments.firstOrNull{it.type == CartResponse.Adjustment.Type.PROMO}
            val timeZoneId = shop.timeZone

            // Promo dates are interpreted in the shop's time zone.
            val promoInfo = value.promo?.toDeepLinkPromo(zone = timeZoneId)

            // Only the first GIFT_CARD payment feeds the gift card amount and code.
            val payment = value.payments.firstOrNull { it.type == CartResponse.Payment.Type.GIFT_CARD }

            // All membership discounts are summed, and a zero total becomes null so no membership
            // amount is shown.
            val membershipDiscounts = value.adjustments
                .filter { it.type == CartResponse.Adjustment.Type.MEMBERSHIP_DISCOUNT }
            val membershipDiscount = membershipDiscounts.sumOf { it.amount }
                .takeIf { it != 0L }

            // With `waitingListPlus` set, the booking fee is swapped for the waiting-list fee. For
            // example, totalFee 500, waitingListFee 200 and customerBookingFee 100 give fees of
            // 600, and the outstanding charge is adjusted the same way. Without it, the
            // waiting-list fee is reported as 0 and the totals are used as sent.
            val waitingListFee = if(waitingListPlus) value.breakdown.waitingListFee else 0L;
            val fees = if(waitingListPlus ) value.breakdown.totalFee + waitingListFee - value.breakdown.customerBookingFee else value.breakdown.totalFee
            val outStandingCharge = if(waitingListPlus) value.breakdown.outstandingChargeAmount + waitingListFee - value.breakdown.customerBookingFee else value.breakdown.outstandingChargeAmount

            val cartOrderInfos = value.items.mapIndexed { indexOfAppt, item ->
                val orderTipResponse = value.tips.find { tip -> tip.barberId == item.barber?.id }
                val allTipAmount = (orderTipResponse?.amount)?.let {tip-> Money(value.currency, tip) }

                // Only the earliest item for a barber is flagged. For items with barbers A, B, A,
                // indices 0 and 1 are first and index 2 is not, because `indexOfFirst` for A
                // returns 0.
                val apptNumWithBarber = value.items.indexOfFirst { items -> items.barber?.id == item.barber?.id }
                val firstApptWithBarber = apptNumWithBarber == indexOfAppt

                CartInfo.OrderInfo(
                    barber = (item.barber)?.let {
                        Barber(
                            id = it.id,
                            order = it.order,
                            name = Name(
                                firstName = it.firstName,
                                lastName = it.lastName
                            ),
                            photo = it.photos.firstOrNull()?.toPhoto(),
                            emptyList(),
                            null,
                            null,
                            false,
                            allowMultipleServices = it.allowMultipleServices ?: false,
                            advanceCancelMinutes = it.advanceCancelMinutes ?: run {
                                // A missing cancel window is logged and treated as 0 minutes.
                                BookingLogger.warn("advanceCancelMinutes is null for barber ${it.id}")
                                0L
                            },
                            advanceBookDays = it.advanceBookDays,
                            earlyTipping = it.earlyTipping ?: false,
                            lateTipping = it.lateTipping ?: false,
                            canCustomerCancel = it.canCustomerCancel ?: false,
                            bookNoPay = it.bookNoPay ?: false,
                        )
                    },
                    predefinedTips = item.availableTips?.map { tip -> Tip.Predefined(tip.percentage!!, Money(value.currency, tip.amount)) },
                    defaultTip = item.defaultTip?.let { tip -> tip.percentage?.let { percentage -> Tip.Predefined(percentage, Money(value.currency, tip.amount)) } ?: Tip.Custom(Money(value.currency, tip.amount), null) },
                    selectedTipAmount = (item.tipAmount?.takeIf { it != 0L })?.let{amount -> Money(value.currency, amount)},
                    services = item.subItems.filter { it.type == "service" }.map {
                        // The filter already keeps only services, so the first check always holds.
                        // A null `referenceId` throws here rather than producing a Failure.
                        require(it.type == "service");
                        require(it.referenceId != null);
                        CartInfo.OrderInfo.OrderService(
                            id = it.subItemId,
                            referenceId = it.referenceId,
                            name = it.name,
                            description = it.description,
                            order = it.order,
                            null,
                            isPrepaidOnly = it.isPrepaidOnly,
                            cost = Money(value.currency, it.cost),
                            duration = Duration.ofMinutes(it.duration.toLong()),
                            rangeDisplayPrice = Service.RangeOfServices.CostRange(
                                min = Money(value.currency, it.rangeDisplayPrice.min),
                                max = Money(value.currency, it.rangeDisplayPrice.max),
                            ),
                        )
                    },
                    allTipsForThisBarber = allTipAmount,
                    isFirstApptWithThisBarberInCart = firstApptWithBarber
                )
            };

            // Services from every order are pooled so their display ranges can be summed in cents.
            // For example, ranges of 1000–1500 and 2000–3000 give 3000–5000.
            val allServices = cartOrderInfos.flatMap{
                it.services ?: listOf()
            };
            val minServicesCost = allServices.sumOf{
                it.rangeDisplayPrice.min.cents
            }

            val maxServicesCost = allServices.sumOf{
                it.rangeDisplayPrice.max.cents
            }

            // Totals use the shop currency, while item-level amounts and this range use the
            // response currency.
            val priceInformation = PriceInformation(
                null,
                promoCodeAmount = adjustment?.let { Money(shop.currency, it.amount) },
                giftCardAmount = payment?.let { Money(shop.currency, it.amount) },
                membershipDiscountAmount = membershipDiscount?.let { Money(shop.currency, it) },
                tipsAmount = Money(shop.currency, value.items.sumOf {
                    // Items without a tip contribute 0 to the tips total.
                    it.tipAmount ?: 0L;
                }),
                taxesAmount = Money(shop.currency, value.taxAmount),
                feesAmount = Money(shop.currency, fees),
                taxesAndFees = Money(shop.currency, value.taxAmount + fees),
                bookingFee = Money(shop.currency, value.breakdown.customerBookingFee),
                waitingListFee = Money(shop.currency, waitingListFee),
                amountLeftForPayment = Money(shop.currency, value.breakdown.amountLeftForPayment),
                outstandingChargeAmount =  Money(shop.currency, outStandingCharge),
                breakdownPrice = Money(shop.currency, value.breakdown.breakdownPrice),
                rangeDisplayPrice = Service.RangeOfServices.CostRange(
                    min = Money(value.currency, minServicesCost),
                    max = Money(value.currency, maxServicesCost),
                )
            )
            // `canCancelBefore` is converted into the shop time zone and is null when the response
            // has no booking info.
            Try.Success(
                CartInfo(
                    cartId = value.id,
                    ordersInfo = cartOrderInfos,
                    priceInformation = priceInformation,
                    promoCode = adjustment?.name,
                    deepLinkPromo = promoInfo,
                    giftCard = payment?.giftCard?.code,
                    canCancelBefore = value.bookingInfo?.canCancelBefore?.toShopDateTime(timeZoneId),
                    shop = shop
                )
            )
        }
    }
}
