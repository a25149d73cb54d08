/*
 * Models the booking flow's payment choices as a sealed hierarchy in which each member writes
 * itself to a Parcel by hand, so a PaymentMethod can travel through a Bundle or Intent. Each
 * subclass's CREATOR reads fields back in exactly the order its writeToParcel writes them. Saved
 * cards and new Stripe cards take their id from their own data, while GooglePay and PayInPerson
 * use a fixed string. PayInPerson may hold a CardOnFile, which wraps one of the two card
 * subclasses and hands it back through toPaymentMethod.
 */
package com.privovik.squire.screens.booking_flow_v3.booking.data

import android.os.Parcel
import android.os.Parcelable
import com.privovik.common.data.payment.cards.StripeCardInfo
import com.privovik.common.data.payment.cards.PaymentCard as SquarePaymentCard

/**
 * Represents the payment method
 */
sealed class PaymentMethod : Parcelable {
    /**
     * Tells methods apart. It is the card's own id or the Stripe token, or a constant string for
     * GooglePay and PayInPerson, so two GooglePay values with different tokens share one id.
     */
    abstract val id: String

    /**
     * Saved card
     */
    data class PaymentCard(val paymentCard: SquarePaymentCard) : PaymentMethod() {
        override val id: String = paymentCard.id

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // writeParcelable records the card's class name ahead of its data, and readParcelable
            // in createFromParcel uses that name to find the card's CREATOR.
            parcel.writeParcelable(paymentCard, flags)
        }
        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<PaymentCard> {
            override fun createFromParcel(parcel: Parcel): PaymentCard {
                // The !! holds because writeToParcel always writes a non-null card; a parcel with
                // a null in this slot throws here.
                return PaymentCard(parcel.readParcelable<SquarePaymentCard>(PaymentCard::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<PaymentCard?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * New card in Stripe
     */
    data class StripeCard(
        val stripeCardToken: String,
        val stripeCardInfo: StripeCardInfo,
    ): PaymentMethod() {
        override val id: String = stripeCardToken

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The token goes before the card info, and createFromParcel reads them in the same
            // order; changing the order on only one side mixes up the two fields.
            parcel.writeString(stripeCardToken)
            parcel.writeParcelable(stripeCardInfo, flags)
        }
        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<StripeCard> {
            override fun createFromParcel(parcel: Parcel): StripeCard {
                return StripeCard(
                    parcel.readString()!!,
                    parcel.readParcelable(StripeCard::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<StripeCard?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Google Pay payment method
     */
    data class GooglePay(val paymentToken: String? = null) : PaymentMethod() {
        override val id: String = "GooglePay"

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // A null token survives the round trip, since writeString accepts null and readString
            // returns it.
            parcel.writeString(paymentToken)
        }
        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<GooglePay> {
            override fun createFromParcel(parcel: Parcel): GooglePay {
                return GooglePay(
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<GooglePay?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Represents a payment method which the user plans to pay with in person
     */
    data class PayInPerson(val cardOnFile: CardOnFile? = null) : PaymentMethod() {
        override val id: String = "PayInPerson"

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // A null cardOnFile is written as a null marker and read back as null, which gives
            // PayInPerson with no card.
            parcel.writeParcelable(cardOnFile, flags)
        }
        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<PayInPerson> {
            override fun createFromParcel(parcel: Parcel): PayInPerson {
                return PayInPerson(
                    parcel.readParcelable(PayInPerson::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<PayInPerson?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A card kept on file for the pay in person flow
         */
        sealed class CardOnFile : Parcelable {
            /**
             * Returns the wrapped card as a plain PaymentMethod, the same instance this CardOnFile
             * was built with.
             */
            abstract fun toPaymentMethod(): PaymentMethod

            /**
             * New card in Stripe
             */
            data class StripeCardOnFile(val stripeCard: StripeCard) : CardOnFile() {
                val paymentMethod: StripeCard = stripeCard
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    // Writes the Stripe card's fields inline with no class marker, so only
                    // StripeCard.CREATOR can read them back, as createFromParcel does. The
                    // writeParcelable call in PayInPerson adds the class name that selects this
                    // CREATOR.
                    stripeCard.writeToParcel(parcel,flags)
                }
                override fun describeContents(): Int = 0
                override fun toPaymentMethod() = paymentMethod
                companion object CREATOR : Parcelable.Creator<StripeCardOnFile> {
                    override fun createFromParcel(parcel: Parcel): StripeCardOnFile {
                        return StripeCardOnFile(StripeCard.CREATOR.createFromParcel(parcel))
                    }

                    override fun newArray(size: Int): Array<StripeCardOnFile?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Saved card
             */
            data class SquireCardOnFile(val paymentCard: PaymentCard) : CardOnFile() {
                val paymentMethod: PaymentCard = paymentCard
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    // Uses the same inline scheme as StripeCardOnFile: the PaymentCard layout,
                    // which nests the saved card through writeParcelable, is written directly and
                    // read back with PaymentCard.CREATOR.
                    paymentCard.writeToParcel(parcel,flags)
                }
                override fun describeContents(): Int = 0
                override fun toPaymentMethod() = paymentMethod
                companion object CREATOR : Parcelable.Creator<SquireCardOnFile> {
                    override fun createFromParcel(parcel: Parcel): SquireCardOnFile {
                        return SquireCardOnFile(PaymentCard.CREATOR.createFromParcel(parcel))
                    }

                    override fun newArray(size: Int): Array<SquireCardOnFile?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }

    companion object
}
