/*
 * Turns the booking flow's collected state into an AddToWaitingListRequest. It pulls contact
 * details, shop, barber, day, tip, services, promo code and payment data out of BookingInfo.
 * Contact fields are chosen according to the kind of customer. Payment fields are chosen according
 * to the kind of payment method.
 */
package com.privovik.squire.screens.booking_flow_v3.booking.data.mappers

import com.privovik.common.formatE164
import com.privovik.squire.data.features.appointments.waiting_lists.api.AddToWaitingListRequest
import com.privovik.squire.data.features.booking.ReservationMode
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.data.features.tips.Tip
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import com.privovik.squire.screens.booking_flow_v3.booking.data.CustomerInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.PaymentMethod
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.ContactInformation

object AppointmentRequestMapper {

    /**
     * Throws if the shop, services or payment method is missing, or if the selected time is not a
     * waiting-list entry. It also throws when a Google Pay token or a pay-in-person card on file
     * is absent.
     */
    fun createAddToWaitingListRequest(bookingInfo: BookingInfo): AddToWaitingListRequest {
        val customerInfo = bookingInfo.customerInfo

        // Existing shop customers supply fields from their stored Customer record, and only their
        // phone is formatted to E.164. Other customers supply fields from the contact form state.
        // Every field is null when there is no customer info.
        val firstName = customerInfo.mapCustomerField({ it.name.firstName }, { it.firstName})
        val lastName = customerInfo.mapCustomerField({ it.name.lastName }, { it.lastName })
        val phone = customerInfo.mapCustomerField(
            { it.phone?.formatE164() },
            { it.phone }
        )
        val email = customerInfo.mapCustomerField({ it.email }, { it.email })

        val orderSelection = bookingInfo.orderSelection
        val shopId = (orderSelection.shop ?: throw NullPointerException("shop must not be null")).id
        val appointmentOrder = orderSelection.selectedOrder
        // A final barber takes precedence over the primary barber, and barberId stays null if
        // neither is set.
        val barberId = appointmentOrder?.finalBarberInfo?.barberId ?: appointmentOrder?.primaryBarberInfo?.barberId
        val day = (appointmentOrder?.timeInfo as BookingOrderSelection.SelectedTimeInfo.WaitingList).day

        // Both tip kinds are sent as an amount in cents, and no selected tip sends null.
        val tip = orderSelection.tipInfo?.selectedTip
        val tipAmount = when (tip) {
            is Tip.Custom -> tip.amount.cents
            is Tip.Predefined -> tip.amount.cents
            null -> null
        }

        val services = (appointmentOrder!!.services ?: throw NullPointerException("services must not be null")).map { it.id }
        val promoCode = orderSelection.promoCode

        val paymentMethod = bookingInfo.paymentMethod
        // This is read before the null check, but a null method throws on the next line anyway.
        val isGooglePay = paymentMethod is PaymentMethod.GooglePay
        if (paymentMethod == null) throw NullPointerException("paymentMethod must not be null")
        // The token and the card id are filled from different methods. GooglePay and StripeCard
        // fill only the token, and PaymentCard fills only the card id. PayInPerson fills the token
        // for a Stripe card on file, or the card id for a Squire card on file.
        val paymentToken = when (paymentMethod) {
            is PaymentMethod.GooglePay -> paymentMethod.paymentToken ?: throw NullPointerException("paymentToken must not be null")
            is PaymentMethod.PaymentCard -> null
            is PaymentMethod.StripeCard -> paymentMethod.stripeCardToken
            is PaymentMethod.PayInPerson -> when (val cardOnFile = paymentMethod.cardOnFile ?: throw NullPointerException("cardOnFile must not be null")) {
                is PaymentMethod.PayInPerson.CardOnFile.SquireCardOnFile -> null
                is PaymentMethod.PayInPerson.CardOnFile.StripeCardOnFile -> cardOnFile.stripeCard.stripeCardToken
            }
        }
        val paymentCardId = when (paymentMethod) {
            is PaymentMethod.GooglePay -> null
            is PaymentMethod.PaymentCard -> paymentMethod.paymentCard.id
            is PaymentMethod.StripeCard -> null
            is PaymentMethod.PayInPerson -> when (val cardOnFile = paymentMethod.cardOnFile ?: throw NullPointerException("cardOnFile must not be null")) {
                is PaymentMethod.PayInPerson.CardOnFile.StripeCardOnFile -> null
                is PaymentMethod.PayInPerson.CardOnFile.SquireCardOnFile -> cardOnFile.paymentCard.id
            }
        }
        val isPayInPerson = paymentMethod is PaymentMethod.PayInPerson
        // Both reservation flags are false unless the customer pays in person. Then at most one is
        // true, depending on whether the reservation mode is with or without payment info.
        val isReservationWithoutPayment = isPayInPerson && orderSelection.computeReservationMode() == ReservationMode.ReservationWithoutPaymentInfo
        val isReservation = isPayInPerson && orderSelection.computeReservationMode() == ReservationMode.ReservationWithPaymentInfo

        return AddToWaitingListRequest(
            firstName = firstName,
            lastName = lastName,
            phone = phone,
            email = email,
            shopId = shopId,
            barberId = barberId,
            day = day,
            tipAmount = tipAmount,
            serviceIds = services,
            promoCode = promoCode,
            isGooglePay = isGooglePay,
            paymentToken = paymentToken,
            paymentCardId = paymentCardId,
            isBookNoPay = isReservationWithoutPayment,
            isReservation = isReservation,
            platform = "Branded Android",
        )
    }

    /**
     * Picks which accessor to apply based on the CustomerInfo subtype. The first accessor reads a
     * stored Customer, and the second reads entered contact state.
     */
    private fun CustomerInfo?.mapCustomerField(
        userIsShopCustomerField: (Customer) -> String?,
        userNotShopCustomerField: (ContactInformation.State) -> String?
    ): String? {

        return when (this) {
            null -> null
            is CustomerInfo.ExistingCustomer -> userIsShopCustomerField(this.customer)
            is CustomerInfo.ExistingCustomerWithNewInfo -> userNotShopCustomerField(this.newState)
            is CustomerInfo.NewCustomer -> userNotShopCustomerField(this.contactInformation)
        }
    }

}
