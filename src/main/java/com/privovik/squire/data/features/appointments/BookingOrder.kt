/*
 * Models a booking order as a sealed hierarchy with two concrete kinds: a booked order that holds
 * appointment items, payments and tipping options, and a waiting-list order that holds one
 * waiting-list item, a day and a position. Shared nested types hold the order-level cost
 * breakdown, the services inside an item and the payment records. Each concrete type implements
 * Android Parcelable by hand. writeToParcel emits fields in a fixed order and the matching
 * CREATOR.createFromParcel reads them back in exactly that order, so the two must always change
 * together. Nullable nested objects and enums are preceded by an int flag (1 present, 0 absent),
 * lists and maps by a count, and Money, Duration, ShopDateTime and LocalDate values travel through
 * writeSerializable.
 */
package com.privovik.squire.data.features.appointments

import kotlinx.parcelize.parcelableCreator
import com.privovik.common.Money
import com.privovik.common.data.payment.cards.PaymentCard
import com.privovik.common.time.ShopDateTime
import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.data.features.cart.api.CartResponse
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.data.features.tips.Tip
import com.privovik.squire.screens.booking_flow_v3.booking.data.TipInfo
import android.os.Parcel
import android.os.Parcelable
import java.time.Duration
import java.time.LocalDate

/**
 * The id parameter is not stored as a property here, so each subclass declares its own id. The
 * open properties are overridden by Booked and WaitingList. The sealed parent has no CREATOR of
 * its own, so a parcel has to be read with the creator of the concrete subclass. Both subclasses
 * start their stream with id, shopId, shop, costs and the flagged payingCustomer.
 */
sealed class BookingOrder(
    id: String,
    open val shopId: String,
    open val shop: Shop,
    open val costs: Costs,
    open val payingCustomer: Customer?,
) : Parcelable {

    /**
     * The id, customer and duration parameters are plain constructor arguments, not properties, so
     * callers read them from the subclass properties of the same name. Only barber and services
     * are open and reachable through the ApptItem type itself.
     */
    sealed class ApptItem(
        id: String,
        open val barber: Barber?,
        customer: Customer?,
        open val services: List<Service>,
        duration: Duration,
    ) : Parcelable {

        /**
         * A confirmed appointment inside a Booked order. Inside this class the name Costs resolves
         * to the nested flat BookedItem.Costs, not to BookingOrder.Costs, and that holds for both
         * the costs property and the Costs.CREATOR call in the reader.
         */
        data class BookedItem(
            val id: String,
            override val barber: Barber?,
            val customer: Customer?,
            override val services: List<Service>,
            val duration: Duration,
            val appointmentId: String,
            val costs: Costs,
            val confirmationCode: String,
            val dateTime: ShopDateTime,
            val endTime: ShopDateTime,
            val tipInfo: TipInfo,
            val ratingInfo: RatingInfo,
        ) : ApptItem(id, barber, customer, services, duration) {

            /**
             * Thirteen Money values, all non-null. Each is written with writeSerializable in
             * declaration order. A null or non-Money value read back makes its cast throw.
             */
            data class Costs(
                val totalCost: Money,
                val costWithTaxes: Money,
                val costWithoutTaxes: Money,
                val totalWithTip: Money,
                val totalCostNoTaxesAndDiscount: Money,
                val totalCostNoDiscount: Money,
                val totalCostWithoutTaxes: Money,
                val taxAmount: Money,
                val tipAmount: Money,
                val unknownDiscountAmount: Money,
                val membershipDiscount: Money,
                val promoAmount: Money,
                val refundedAmount: Money,
            ) : Parcelable {
                companion object {
                    @JvmField
                    @Suppress("unused")
                    val CREATOR = object : Parcelable.Creator<Costs> {
                        // Kotlin evaluates named arguments in the order they appear at the call
                        // site, so this list must keep the same sequence as the writes in
                        // writeToParcel, from totalCost through refundedAmount.
                        override fun createFromParcel(parcel: Parcel): Costs {
                            return Costs(
                                totalCost = parcel.readSerializable() as Money,
                                costWithTaxes = parcel.readSerializable() as Money,
                                costWithoutTaxes = parcel.readSerializable() as Money,
                                totalWithTip = parcel.readSerializable() as Money,
                                totalCostNoTaxesAndDiscount = parcel.readSerializable() as Money,
                                totalCostNoDiscount = parcel.readSerializable() as Money,
                                totalCostWithoutTaxes = parcel.readSerializable() as Money,
                                taxAmount = parcel.readSerializable() as Money,
                                tipAmount = parcel.readSerializable() as Money,
                                unknownDiscountAmount = parcel.readSerializable() as Money,
                                membershipDiscount = parcel.readSerializable() as Money,
                                promoAmount = parcel.readSerializable() as Money,
                                refundedAmount = parcel.readSerializable() as Money,
                            )
                        }

                        // Needed by the Parcelable.Creator contract. It returns an array of the
                        // requested size with every slot null.
                        override fun newArray(size: Int): Array<Costs?> = arrayOfNulls(size)
                    }
                }

                /**
                 * Returns 0 because nothing here holds a file descriptor.
                 */
                override fun describeContents(): Int = 0

                /**
                 * The write order is the wire format that createFromParcel above depends on.
                 * Reordering or inserting a field here without the same change there shifts every
                 * later read.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.run {
                        writeSerializable(totalCost)
                        writeSerializable(costWithTaxes)
                        writeSerializable(costWithoutTaxes)
                        writeSerializable(totalWithTip)
                        writeSerializable(totalCostNoTaxesAndDiscount)
                        writeSerializable(totalCostNoDiscount)
                        writeSerializable(totalCostWithoutTaxes)
                        writeSerializable(taxAmount)
                        writeSerializable(tipAmount)
                        writeSerializable(unknownDiscountAmount)
                        writeSerializable(membershipDiscount)
                        writeSerializable(promoAmount)
                        writeSerializable(refundedAmount)
                    }
                }
            } // Costs

            /**
             * Holds whether rating is allowed and an optional rating. The nullable Int is framed
             * by a presence flag because Parcel has no nullable int primitive.
             */
            data class RatingInfo(
                val allowAppointmentRating: Boolean,
                val appointmentRating: Int?,
            ) : Parcelable {
                companion object {
                    @JvmField
                    @Suppress("unused")
                    val CREATOR = object : Parcelable.Creator<RatingInfo> {
                        // The first int becomes the Boolean, where any non-zero value counts as
                        // true. The second int is the presence flag for the rating.
                        override fun createFromParcel(parcel: Parcel): RatingInfo {
                            return RatingInfo(
                                allowAppointmentRating = parcel.readInt() != 0,
                                appointmentRating = if (parcel.readInt() == 0) null else parcel.readInt(),
                            )
                        }

                        override fun newArray(size: Int): Array<RatingInfo?> = arrayOfNulls(size)
                    }
                }

                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.run {
                        // The Boolean is stored as 1 or 0, and the reader maps it back with != 0.
                        writeInt(if (allowAppointmentRating) 1 else 0)
                        // also returns the non-null rating, so the elvis branch writes the lone 0
                        // only when the rating is null.
                        appointmentRating?.also { writeInt(1); writeInt(it) } ?: writeInt(0)
                    }
                }
            } // RatingInfo

            /**
             * Returns 0 because no file descriptors are written.
             */
            override fun describeContents(): Int = 0

            /**
             * The field order here is mirrored by CREATOR.createFromParcel further down. Nested
             * objects write their own fields inline, so their bytes sit in the middle of this
             * item's stream.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.run {
                    writeString(id)
                    // A 1 is followed by the barber's own fields, and a 0 stands alone. The reader
                    // rebuilds a present barber with Barber.CREATOR.
                    barber?.also { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
                    customer?.also { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
                    // The count lets the reader know how many Service records follow. An empty
                    // list writes just 0 and reads back as an empty list.
                    writeInt(services.size)
                    services.forEach { service -> service.writeToParcel(this, flags) }
                    // java.time.Duration is Serializable, so it goes through Java serialization
                    // rather than a primitive.
                    writeSerializable(duration)
                    writeString(appointmentId)
                    // No flag is written because costs is non-null. Its thirteen Money values
                    // follow directly.
                    costs.writeToParcel(this, flags)
                    writeString(confirmationCode)
                    writeSerializable(dateTime)
                    writeSerializable(endTime)
                    // tipInfo and ratingInfo come last and are always present. Their readers are
                    // TipInfo.CREATOR and RatingInfo.CREATOR.
                    tipInfo.writeToParcel(this, flags)
                    ratingInfo.writeToParcel(this, flags)
                }
            }

            companion object {
                @JvmField
                @Suppress("unused")
                val CREATOR = object : Parcelable.Creator<BookedItem> {
                    // Each argument consumes the parcel in the same order as writeToParcel above.
                    // The !! on the strings throws if a null was stored.
                    override fun createFromParcel(parcel: Parcel): BookedItem {
                        return BookedItem(
                            id = parcel.readString()!!,
                            barber = parcel.run { if (readInt() == 0) null else Barber.CREATOR.createFromParcel(this) },
                            customer = parcel.run { if (readInt() == 0) null else parcelableCreator<Customer>().createFromParcel(this) },
                            services = mutableListOf<Service>().apply {
                                // Reads the count once, then that many Service records. The
                                // mutable list is exposed as a read-only List.
                                repeat(parcel.readInt()) { add(Service.CREATOR.createFromParcel(parcel)) }
                            },
                            duration = parcel.readSerializable() as Duration,
                            appointmentId = parcel.readString()!!,
                            costs = Costs.CREATOR.createFromParcel(parcel),
                            confirmationCode = parcel.readString()!!,
                            dateTime = parcel.readSerializable() as ShopDateTime,
                            endTime = parcel.readSerializable() as ShopDateTime,
                            tipInfo = TipInfo.CREATOR.createFromParcel(parcel),
                            ratingInfo = RatingInfo.CREATOR.createFromParcel(parcel),
                        )
                    }

                    override fun newArray(size: Int): Array<BookedItem?> = arrayOfNulls(size)
                }

                @JvmStatic
                fun copyWithTipInfo(
                    item: BookedItem,
                    tipInfo: TipInfo
                ) = BookedItem(
                    id = item.id,
                    barber = item.barber,
                    customer = item.customer,
                    services = item.services,
                    duration = item.duration,
                    appointmentId = item.appointmentId,
                    costs = item.costs,
                    confirmationCode = item.confirmationCode,
                    dateTime = item.dateTime,
                    endTime = item.endTime,
                    tipInfo = tipInfo,
                    ratingInfo = item.ratingInfo
                )
            }
        }

        /**
         * A waiting-list entry with no booking details. Its first five parcel fields use the same
         * layout as BookedItem, but the stream ends after duration.
         */
        data class WaitingListItem(
            val id: String,
            override val barber: Barber?,
            val customer: Customer?,
            override val services: List<Service>,
            val duration: Duration,
        ) : ApptItem(id, barber, customer, services, duration) {

            override fun describeContents(): Int = 0

            /**
             * The order is id, flagged barber, flagged customer, service count and services, then
             * duration. It must stay in step with the reader below.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.run {
                    writeString(id)
                    // Same presence-flag framing as in BookedItem: 1 followed by the customer's
                    // fields, or 0 alone.
                    barber?.also { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
                    customer?.also { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
                    writeInt(services.size)
                    services.forEach { service -> service.writeToParcel(this, flags) }
                    writeSerializable(duration)
                }
            }

            companion object {
                @JvmField
                @Suppress("unused")
                val CREATOR = object : Parcelable.Creator<WaitingListItem> {
                    // Inside parcel.run, the names parcel and this refer to the same Parcel, so
                    // passing parcel to the creators reads from the current position.
                    override fun createFromParcel(parcel: Parcel): WaitingListItem {
                        return WaitingListItem(
                            id = parcel.readString()!!,
                            barber = parcel.run { if (readInt() == 0) null else Barber.CREATOR.createFromParcel(parcel) },
                            customer = parcel.run { if (readInt() == 0) null else parcelableCreator<Customer>().createFromParcel(parcel) },
                            services = mutableListOf<Service>().apply {
                                // An empty services list was written as count 0, so this loop adds
                                // nothing.
                                repeat(parcel.readInt()) { add(Service.CREATOR.createFromParcel(parcel)) }
                            },
                            duration = parcel.readSerializable() as Duration,
                        )
                    }

                    override fun newArray(size: Int): Array<WaitingListItem?> = arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * One booked service. id and name must be non-null in the parcel, while referenceId and
     * description may be null.
     */
    data class Service(
        val id: String,
        val referenceId: String?,
        val name: String,
        val cost: Money,
        val costWithoutTaxes: Money,
        /**
         * Whether taxes are added to the service cost.
         */
        val taxAddToPrice: Boolean,
        val duration: Duration,
        val description: String?,
    ) : Parcelable {
        companion object {

            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<Service> {
                // referenceId and description use plain readString, which returns null when null
                // was written. id and name are forced non-null with !!.
                override fun createFromParcel(parcel: Parcel): Service {
                    return Service(
                        id = parcel.readString()!!,
                        referenceId = parcel.readString(),
                        name = parcel.readString()!!,
                        cost = parcel.readSerializable() as Money,
                        costWithoutTaxes = parcel.readSerializable() as Money,
                        taxAddToPrice = parcel.readInt() != 0,
                        duration = parcel.readSerializable() as Duration,
                        description = parcel.readString(),
                    )
                }

                override fun newArray(size: Int): Array<Service?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        /**
         * Field order: id, referenceId, name, cost, costWithoutTaxes, the tax flag, duration,
         * description. The reader above depends on this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeString(id)
                // writeString accepts null, so the nullable strings need no separate presence
                // flag.
                writeString(referenceId)
                writeString(name)
                writeSerializable(cost)
                writeSerializable(costWithoutTaxes)
                writeInt(if (taxAddToPrice) 1 else 0)
                writeSerializable(duration)
                writeString(description)
            }
        }
    }

    /**
     * The order-level cost breakdown shared by both order kinds. All groups are required except
     * giftCard, which is the only one framed by a presence flag in the parcel.
     */
    data class Costs(
        val total: Total,
        val tips: Tips,
        val promos: Promos,
        val discounts: Discounts,
        val giftCard: GiftCard?,
        val taxes: Taxes,
        val fees: Fees,
        val refunds: Refunds,
    ) : Parcelable {

        /**
         * Holds the amount charged with and without the gift card applied.
         */
        data class Total(
            val totalChargeAmount: Money,
            val totalChargeAmountWithoutGiftCard: Money
        ) : Parcelable {
            companion object {
                @JvmField
                @Suppress("unused")
                val CREATOR = object : Parcelable.Creator<Total> {
                    // Reads the two Money values in the order written: totalChargeAmount first.
                    override fun createFromParcel(parcel: Parcel): Total {
                        return Total(
                            totalChargeAmount = parcel.readSerializable() as Money,
                            totalChargeAmountWithoutGiftCard = parcel.readSerializable() as Money
                        )
                    }

                    override fun newArray(size: Int): Array<Total?> = arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int = 0

            /**
             * Writes totalChargeAmount, then totalChargeAmountWithoutGiftCard.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.run {
                    writeSerializable(totalChargeAmount)
                    writeSerializable(totalChargeAmountWithoutGiftCard)
                }
            }
        } // Total

        /**
         * A single tip amount. It is always present in Costs, so it is never flagged.
         */
        data class Tips(
            val amount: Money
        ) : Parcelable {
            companion object {
                @JvmField
                @Suppress("unused")
                val CREATOR = object : Parcelable.Creator<Tips> {
                    override fun createFromParcel(parcel: Parcel): Tips {
                        return Tips(
                            amount = parcel.readSerializable() as Money,
                        )
                    }

                    override fun newArray(size: Int): Array<Tips?> = arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.run {
                    writeSerializable(amount)
                }
            }
        } // Tips

        /**
         * A single promotion total.
         */
        data class Promos(
            val total: Money
        ) : Parcelable {
            companion object {
                @JvmField
                @Suppress("unused")
                val CREATOR = object : Parcelable.Creator<Promos> {
                    override fun createFromParcel(parcel: Parcel): Promos {
                        return Promos(
                            total = parcel.readSerializable() as Money,
                        )
                    }

                    override fun newArray(size: Int): Array<Promos?> = arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.run {
                    writeSerializable(total)
                }
            }
        } // Promos

        /**
         * A discount total plus its split into membership and unknown parts. The total is written
         * before the breakdown.
         */
        data class Discounts(
            val total: Money,
            val breakdown: Breakdown
        ) : Parcelable {
            /**
             * Written inline by Discounts with no flag, since it is non-null.
             */
            data class Breakdown(
                val membershipDiscount: Money,
                val unknownDiscount: Money
            ) : Parcelable {
                override fun describeContents(): Int = 0

                /**
                 * Writes membershipDiscount, then unknownDiscount. The reader below keeps that
                 * order.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeSerializable(membershipDiscount)
                    dest.writeSerializable(unknownDiscount)
                }

                companion object {
                    @Suppress("unused")
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<Breakdown> {
                        // Reads two Money values in the same order as the writer.
                        override fun createFromParcel(parcel: Parcel) = Breakdown(
                            membershipDiscount = parcel.readSerializable() as Money,
                            unknownDiscount = parcel.readSerializable() as Money
                        )

                        override fun newArray(size: Int) = arrayOfNulls<Breakdown>(size)
                    }
                }
            }

            override fun describeContents(): Int = 0

            /**
             * also binds the parcel to it. The total goes first, then the breakdown writes its two
             * values inline.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.also {
                    it.writeSerializable(total)
                    breakdown.writeToParcel(it, flags)
                }
            }

            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR = object : Parcelable.Creator<Discounts> {
                    // Mirrors the writer: total first, then Breakdown.CREATOR consumes the next
                    // two values.
                    override fun createFromParcel(parcel: Parcel) = Discounts(
                        total = parcel.readSerializable() as Money,
                        breakdown = Breakdown.CREATOR.createFromParcel(parcel)
                    )

                    override fun newArray(size: Int) = arrayOfNulls<Discounts>(size)
                }
            }
        } // Discounts

        /**
         * Only ever reached behind the presence flag that Costs writes, so this writer never sees
         * a null instance.
         */
        data class GiftCard(
            val amount: Money
        ) : Parcelable {

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.run {
                    writeSerializable(amount)
                }
            }

            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR = object : Parcelable.Creator<GiftCard> {
                    override fun createFromParcel(parcel: Parcel) = GiftCard(
                        amount = parcel.readSerializable() as Money
                    )

                    override fun newArray(size: Int) = arrayOfNulls<GiftCard>(size)
                }
            }
        } // GiftCard

        /**
         * A tax total plus per-tax lines. The list is count-prefixed in the parcel.
         */
        data class Taxes(
            val total: Money,
            val taxesInfo: List<TaxInfo>,
        ) : Parcelable {

            /**
             * One named tax amount. The name must not be null on read.
             */
            data class TaxInfo(
                val amount: Money,
                val name: String,
            ) : Parcelable {
                companion object {
                    @JvmField
                    @Suppress("unused")
                    val CREATOR = object : Parcelable.Creator<TaxInfo> {
                        // Reads amount, then name, matching the write order below.
                        override fun createFromParcel(parcel: Parcel): TaxInfo {
                            return TaxInfo(
                                amount = parcel.readSerializable() as Money,
                                name = parcel.readString()!!,
                            )
                        }

                        override fun newArray(size: Int): Array<TaxInfo?> = arrayOfNulls(size)
                    }
                }

                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.run {
                        writeSerializable(amount)
                        writeString(name)
                    }
                }
            }

            override fun describeContents(): Int = 0

            /**
             * For example, a total with two tax lines is written as total, 2, amount1, name1,
             * amount2, name2.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.run {
                    writeSerializable(total)
                    writeInt(taxesInfo.size)
                    taxesInfo.forEach { taxInfo -> taxInfo.writeToParcel(this, flags) }
                }
            }

            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR = object : Parcelable.Creator<Taxes> {
                    // Reads the total, then the count, then that many TaxInfo records.
                    override fun createFromParcel(parcel: Parcel) = Taxes(
                        total = parcel.readSerializable() as Money,
                        taxesInfo = mutableListOf<TaxInfo>().apply {
                            repeat(parcel.readInt()) { add(TaxInfo.CREATOR.createFromParcel(parcel)) }
                        }
                    )

                    override fun newArray(size: Int) = arrayOfNulls<Taxes>(size)
                }
            }
        } // Taxes

        /**
         * Unlike Discounts, the breakdown is written before the total, and the reader below
         * follows this order.
         */
        data class Fees(
            val breakdown: Breakdown,
            val total: Money
        ) : Parcelable {
            /**
             * Holds the customer booking fee as the only breakdown entry.
             */
            data class Breakdown(
                val customerBookingFee: Money
            ) : Parcelable {
                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeSerializable(customerBookingFee)
                }

                companion object {
                    @Suppress("unused")
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<Breakdown> {
                        override fun createFromParcel(parcel: Parcel) = Breakdown(
                            customerBookingFee = parcel.readSerializable() as Money
                        )

                        override fun newArray(size: Int) = arrayOfNulls<Breakdown>(size)
                    }
                }
            }

            override fun describeContents(): Int = 0

            /**
             * Writes the breakdown's single Money value first, then the total.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.also {
                    breakdown.writeToParcel(it, flags)
                    it.writeSerializable(total)
                }
            }

            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR = object : Parcelable.Creator<Fees> {
                    // Breakdown.CREATOR must run before the total is read, because that is the
                    // order written above.
                    override fun createFromParcel(parcel: Parcel) = Fees(
                        breakdown = Breakdown.CREATOR.createFromParcel(parcel),
                        total = parcel.readSerializable() as Money
                    )

                    override fun newArray(size: Int) = arrayOfNulls<Fees>(size)
                }
            }
        } // Fees

        /**
         * A single refunded amount, written last in Costs.
         */
        data class Refunds(
            val amount: Money
        ) : Parcelable {

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.run {
                    writeSerializable(amount)
                }
            }

            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR = object : Parcelable.Creator<Refunds> {
                    override fun createFromParcel(parcel: Parcel) = Refunds(
                        amount = parcel.readSerializable() as Money
                    )

                    override fun newArray(size: Int) = arrayOfNulls<Refunds>(size)
                }
            }
        } // Refunds

        override fun describeContents(): Int = 0

        /**
         * Fixed order: total, tips, promos, discounts, flagged giftCard, taxes, fees, refunds.
         * Each group writes inline with no flag except giftCard.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.also {
                total.writeToParcel(it, flags)
                tips.writeToParcel(it, flags)
                promos.writeToParcel(it, flags)
                discounts.writeToParcel(it, flags)
                // The lambda parameter is named card so that it still refers to the parcel. Writes
                // 1 followed by the amount, or a lone 0 when there is no gift card.
                giftCard?.also { card -> it.writeInt(1); card.writeToParcel(it, flags) } ?: it.writeInt(0)
                taxes.writeToParcel(it, flags)
                fees.writeToParcel(it, flags)
                refunds.writeToParcel(it, flags)
            }
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<Costs> {
                // Each group's creator consumes exactly what its writer produced, so the call
                // order here must match the writer above.
                override fun createFromParcel(parcel: Parcel): Costs {
                    return Costs(
                        total = Total.CREATOR.createFromParcel(parcel),
                        tips = Tips.CREATOR.createFromParcel(parcel),
                        promos = Promos.CREATOR.createFromParcel(parcel),
                        discounts = Discounts.CREATOR.createFromParcel(parcel),
                        giftCard = if (parcel.readInt() == 0) null else GiftCard.CREATOR.createFromParcel(parcel),
                        taxes = Taxes.CREATOR.createFromParcel(parcel),
                        fees = Fees.CREATOR.createFromParcel(parcel),
                        refunds = Refunds.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<Costs?> = arrayOfNulls(size)
            }
        }
    } // Costs

    /**
     * Defaults to an empty payment list. Parcelled as a count followed by each Payment.
     */
    data class PaymentInfo(
        val payments: List<Payment> = emptyList()
    ) : Parcelable {

        /**
         * One payment record. State and type come from CartResponse enums and are parcelled by
         * name.
         */
        data class Payment(
            val state: CartResponse.Payment.State,
            val type: CartResponse.Payment.Type,
            val cardInfo: CardInfo?,
            val isApplePay: Boolean,
            val captured: Boolean
        ) : Parcelable {

            /**
             * Both fields default to null. last4 relies on writeString carrying null, while brand
             * uses a presence flag.
             */
            data class CardInfo(
                val last4: String? = null,
                val brand: PaymentCard.Brand? = null,
            ) : Parcelable {
                override fun describeContents(): Int = 0

                /**
                 * Writes last4, then the brand presence flag, followed by the brand name when it
                 * is present.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.run {
                        writeString(last4)
                        // The brand is stored by enum name, so renaming a PaymentCard.Brand
                        // constant breaks reading parcels written with the old name.
                        brand?.also { writeInt(1); writeString(it.name) } ?: writeInt(0)
                    }
                }

                companion object {
                    @Suppress("unused")
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<CardInfo> {
                        // Reads last4 first, then the brand flag, and the brand name only when the
                        // flag is non-zero.
                        override fun createFromParcel(parcel: Parcel) = CardInfo(
                            last4 = parcel.readString(),
                            brand = parcel.run { if (readInt() == 0) null else PaymentCard.Brand.valueOf(parcel.readString()!!) }
                        )

                        override fun newArray(size: Int) = arrayOfNulls<CardInfo>(size)
                    }
                }
            }

            override fun describeContents(): Int = 0

            /**
             * Order: state name, type name, flagged cardInfo, isApplePay, captured.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.run {
                    // state and type are non-null and written as enum names. The reader restores
                    // them with valueOf, which throws for unknown names.
                    writeString(state.name)
                    writeString(type.name)
                    cardInfo?.also { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
                    writeInt(if (isApplePay) 1 else 0)
                    writeInt(if (captured) 1 else 0)
                }
            }

            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR = object : Parcelable.Creator<Payment> {
                    // Mirrors the writer's order. Both Booleans read back as true for any non-zero
                    // int.
                    override fun createFromParcel(parcel: Parcel) = Payment(
                        state = parcel.run { CartResponse.Payment.State.valueOf(readString()!!) },
                        type = parcel.run { CartResponse.Payment.Type.valueOf(readString()!!) },
                        cardInfo = parcel.run { if (readInt() == 0) null else CardInfo.CREATOR.createFromParcel(this) },
                        isApplePay = parcel.run { readInt() != 0 },
                        captured = parcel.run { readInt() != 0 },
                    )

                    override fun newArray(size: Int) = arrayOfNulls<Payment>(size)
                }
            }
        } // Payment

        override fun describeContents(): Int = 0

        /**
         * The count first, then each Payment inline. An empty list writes just 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeInt(payments.size)
                payments.forEach { it.writeToParcel(this, flags) }
            }
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<PaymentInfo> {
                // Rebuilds the list by reading the count and then that many Payment records.
                override fun createFromParcel(parcel: Parcel): PaymentInfo {
                    return PaymentInfo(
                        payments = mutableListOf<Payment>().apply {
                            repeat(parcel.readInt()) { add(Payment.CREATOR.createFromParcel(parcel)) }
                        }
                    )
                }

                override fun newArray(size: Int): Array<PaymentInfo?> = arrayOfNulls(size)
            }
        }
    } // PaymentInfo

    /**
     * A confirmed order with appointment items, payments, flags and optional per-barber predefined
     * tips keyed by a String id.
     */
    data class Booked(
        val id: String,
        override val shopId: String,
        override val shop: Shop,
        override val costs: Costs,
        override val payingCustomer: Customer?,
        val saleOrderId: String?,
        val apptItems: List<ApptItem.BookedItem>,
        val paymentInfo: PaymentInfo,
        val isCanceled: Boolean,
        val canApplyPromotion: Boolean,
        val canApplyLateTipping: Boolean,
        val barberAvailableTips: Map<String, List<Tip.Predefined>>?,
    ) : BookingOrder(id, shopId, shop, costs, payingCustomer) {

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<Booked> {
                // Reads the shared BookingOrder prefix (id, shopId, shop, costs, flagged
                // payingCustomer), then the Booked-only fields in the order writeToParcel emits
                // them.
                override fun createFromParcel(parcel: Parcel): Booked {
                    return Booked(
                        id = parcel.readString()!!,
                        shopId = parcel.readString()!!,
                        shop = Shop.CREATOR.createFromParcel(parcel),
                        costs = Costs.CREATOR.createFromParcel(parcel),
                        payingCustomer = parcel.run { if (readInt() == 0) null else parcelableCreator<Customer>().createFromParcel(parcel) },
                        saleOrderId = parcel.readString(),
                        apptItems = mutableListOf<ApptItem.BookedItem>().apply {
                            // Items are written without flags, so each BookedItem record starts
                            // right after the previous one ends.
                            repeat(parcel.readInt()) { add(ApptItem.BookedItem.CREATOR.createFromParcel(parcel)) }
                        },
                        paymentInfo = PaymentInfo.CREATOR.createFromParcel(parcel),
                        isCanceled = parcel.run { readInt() != 0 },
                        canApplyPromotion = parcel.run { readInt() != 0 },
                        canApplyLateTipping = parcel.run { readInt() != 0 },
                        barberAvailableTips = parcel.run {
                            // A 0 flag means the whole map was null, which is different from an
                            // empty map. An empty map is written as 1 followed by a count of 0.
                            if (readInt() == 0) {
                                null
                            } else {
                                // Entries are added in the order they were written, each as a
                                // barber id followed by a count-prefixed tip list.
                                buildMap<String, List<Tip.Predefined>> {
                                    repeat(readInt()) {
                                        // Each key must be non-null. The !! throws otherwise.
                                        val barberId = parcel.readString()!!
                                        val items = buildList {
                                            // Reads the per-barber tip count, then that many
                                            // Tip.Predefined records.
                                            repeat(parcel.readInt()) {
                                                add(Tip.Predefined.CREATOR.createFromParcel(parcel))
                                            }
                                        }

                                        // Assigning by key would overwrite a repeated id, but the
                                        // writer iterates a Map, so each key appears once.
                                        this[barberId] = items
                                    }
                                }
                            }
                        }
                    )
                }

                override fun newArray(size: Int): Array<Booked?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        /**
         * The layout starts with the same prefix as WaitingList. The barberAvailableTips section
         * comes last and is variable-length.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeString(id)
                writeString(shopId)
                shop.writeToParcel(this, flags)
                costs.writeToParcel(this, flags)
                // The paying customer is flagged: 1 followed by the customer's fields, or a lone
                // 0.
                payingCustomer?.also { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
                // writeString accepts a null saleOrderId without a separate flag.
                writeString(saleOrderId)
                writeInt(apptItems.size)
                // The count is written just above. Each item then writes its own full BookedItem
                // layout.
                apptItems.forEach { it.writeToParcel(this, flags) }
                paymentInfo.writeToParcel(this, flags)
                writeInt(if (isCanceled) 1 else 0)
                writeInt(if (canApplyPromotion) 1 else 0)
                writeInt(if (canApplyLateTipping) 1 else 0)
                // For example, a map {"b1" to [t1, t2]} writes 1, 1, "b1", 2, t1, t2, and a null
                // map writes a single 0.
                barberAvailableTips?.also {
                    writeInt(1)
                    writeInt(it.size)
                    // Destructuring gives each entry's key and tip list. Each list writes its own
                    // size before its items.
                    it.forEach { (barberId, items) ->
                        writeString(barberId)
                        writeInt(items.size)
                        items.forEach { item -> item.writeToParcel(this, flags) }
                    }
                } ?: writeInt(0)
            }
        }
    }

    /**
     * An order that is not booked yet: one waiting-list item for a given day at a position in the
     * queue.
     */
    data class WaitingList(
        val id: String,
        override val shopId: String,
        override val shop: Shop,
        override val costs: Costs,
        override val payingCustomer: Customer?,
        val waitingListApptItem: ApptItem.WaitingListItem,
        val day: LocalDate,
        val waitingListPosition: Int,
    ) : BookingOrder(id, shopId, shop, costs, payingCustomer) {

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<WaitingList> {
                // Reads the shared prefix, then the item, day and position in the order the writer
                // below emits them.
                override fun createFromParcel(parcel: Parcel): WaitingList {
                    return WaitingList(
                        id = parcel.readString()!!,
                        shopId = parcel.readString()!!,
                        shop = Shop.CREATOR.createFromParcel(parcel),
                        costs = Costs.CREATOR.createFromParcel(parcel),
                        payingCustomer = parcel.run { if (readInt() == 0) null else parcelableCreator<Customer>().createFromParcel(parcel) },
                        waitingListApptItem = ApptItem.WaitingListItem.CREATOR.createFromParcel(parcel),
                        day = parcel.run {
                            // LocalDate is Serializable. The cast throws if the stored value is
                            // null or of another type.
                            readSerializable() as LocalDate
                        },
                        waitingListPosition = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<WaitingList?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        /**
         * Writes the shared prefix first, then the Waiting-list-only fields. The reader above must
         * keep this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeString(id)
                writeString(shopId)
                shop.writeToParcel(this, flags)
                costs.writeToParcel(this, flags)
                payingCustomer?.also { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
                // Non-null and written inline with no flag, using WaitingListItem's own layout.
                waitingListApptItem.writeToParcel(this, flags)
                writeSerializable(day)
                // The position is a plain int written last, and nothing reads past it.
                writeInt(waitingListPosition)
            }
        }
    }
}
