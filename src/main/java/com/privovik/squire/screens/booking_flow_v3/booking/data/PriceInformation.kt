/*
 * Carries the price breakdown used during booking as one Parcelable value: discounts, tips, taxes,
 * fees, the amount still to pay and a display price range. writeToParcel and CREATOR form a
 * matching pair. Twelve Money amounts go through Java serialization in declaration order, and then
 * the cost range writes its own fields inline. withCurrentlyApplyingCode returns a copy that
 * differs only in the promo code being applied, keeping every amount unchanged.
 */
package com.privovik.squire.screens.booking_flow_v3.booking.data

import android.os.Parcel
import android.os.Parcelable
import com.privovik.common.Money
import com.privovik.squire.data.features.services.Service

/**
 * currentlyApplyingCode is nullable but has no default, so every constructor call has to pass it,
 * even as null when no code is pending.
 */
data class PriceInformation(
    val currentlyApplyingCode: String?,

    /**
     * Applied promo code total
     */
    val promoCodeAmount: Money? = null,

    /**
     * Applied gift cards total
     */
    val giftCardAmount: Money? = null,

    /**
     * Applied membership discount
     */
    val membershipDiscountAmount: Money?,

    /**
     * Total Barber Tips
     */
    val tipsAmount: Money,

    /**
     * Total Taxes
     */
    val taxesAmount: Money,

    /**
     * Total Fees
     */
    val feesAmount: Money,

    /**
     * Taxes and Fees
     */
    val taxesAndFees: Money,

    /**
     * Booking Fee
     */
    val bookingFee: Money,

    /**
     * Waiting List Fee
     */
    val waitingListFee: Money,

    /**
     * Amount remaining after total - Discounts (Promo, GiftCards, etc)
     */
    val amountLeftForPayment: Money,

    /**
     * Outstanding Charge or Refund on past appointments
     */
    val outstandingChargeAmount: Money,

    /**
     * The price that was calculated prior to removing any discounts (Promo, GiftCards, etc)
     */
    val breakdownPrice: Money,

    /**
     * Range of potential pricing
     */
    val rangeDisplayPrice: Service.RangeOfServices.CostRange,
): Parcelable
{
    companion object CREATOR : Parcelable.Creator<PriceInformation> {
        override fun createFromParcel(parcel: Parcel): PriceInformation {
            // Reads in exactly the order writeToParcel writes: the string, twelve serialized
            // amounts, then the cost range. readSerializable returns null for a value written as
            // null, so the three nullable discounts come back as null. A null in a non-null slot
            // would fail its as Money cast.
            return PriceInformation(
                currentlyApplyingCode = parcel.readString(),
                promoCodeAmount = parcel.readSerializable() as Money?,
                giftCardAmount = parcel.readSerializable() as Money?,
                membershipDiscountAmount = parcel.readSerializable() as Money?,
                tipsAmount = parcel.readSerializable() as Money,
                taxesAmount = parcel.readSerializable() as Money,
                feesAmount = parcel.readSerializable() as Money,
                taxesAndFees = parcel.readSerializable() as Money,
                bookingFee = parcel.readSerializable() as Money,
                waitingListFee = parcel.readSerializable() as Money,
                amountLeftForPayment = parcel.readSerializable() as Money,
                outstandingChargeAmount = parcel.readSerializable() as Money,
                breakdownPrice = parcel.readSerializable() as Money,
                rangeDisplayPrice = Service.RangeOfServices.CostRange.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<PriceInformation?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    // The parcel holds no field names, only positions, so adding, removing or reordering a field
    // means changing this sequence and createFromParcel together.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currentlyApplyingCode)
        parcel.writeSerializable(promoCodeAmount)
        parcel.writeSerializable(giftCardAmount)
        parcel.writeSerializable(membershipDiscountAmount)
        parcel.writeSerializable(tipsAmount)
        parcel.writeSerializable(taxesAmount)
        parcel.writeSerializable(feesAmount)
        parcel.writeSerializable(taxesAndFees)
        parcel.writeSerializable(bookingFee)
        parcel.writeSerializable(waitingListFee)
        parcel.writeSerializable(amountLeftForPayment)
        parcel.writeSerializable(outstandingChargeAmount)
        parcel.writeSerializable(breakdownPrice)
        // The cost range is written without a class marker, which is why createFromParcel reads it
        // through CostRange.CREATOR directly. Its place must match the read side, where it also
        // comes last.
        rangeDisplayPrice.writeToParcel(parcel, flags)
    }

    /**
     * Returns a copy of [PriceInformation] with the updated [currentlyApplyingCode] value
     */
    fun withCurrentlyApplyingCode(currentlyApplyingCode: String?) = PriceInformation(
        currentlyApplyingCode = currentlyApplyingCode,
        promoCodeAmount = promoCodeAmount,
        giftCardAmount = giftCardAmount,
        membershipDiscountAmount = membershipDiscountAmount,
        tipsAmount = tipsAmount,
        taxesAmount = taxesAmount,
        feesAmount = feesAmount,
        taxesAndFees = taxesAndFees,
        bookingFee = bookingFee,
        waitingListFee = waitingListFee,
        amountLeftForPayment = amountLeftForPayment,
        outstandingChargeAmount = outstandingChargeAmount,
        breakdownPrice = breakdownPrice,
        rangeDisplayPrice = rangeDisplayPrice,
    )
}
