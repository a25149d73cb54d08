/*
 * Models an appointment as a sealed type with two concrete kinds, Booked and WaitingList, along
 * with the value types they carry (Barber, Service, Costs and its parts, Payment) and the enums
 * for payment type, status and payment status. Each Parcelable type writes itself field by field
 * in writeToParcel, and its CREATOR reads the same fields back in exactly the same order, so any
 * change on one side must be mirrored on the other. A nullable member is preceded by an int flag
 * (1 present, 0 absent), a list by its size, and an enum is written as its name and restored with
 * valueOf. Money, Duration, LocalDate and ShopDateTime go through Java serialization. Booked and
 * WaitingList write the same leading fields and differ only in what follows costs.
 */
package com.privovik.squire.data.features.appointments

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.privovik.common.Money
import com.privovik.common.data.payment.cards.PaymentCard
import com.privovik.common.time.ShopDateTime
import com.privovik.squire.data.features.appointments.api.AppointmentResponse
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.common.Photo
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.data.features.shops.Shop
import java.time.Duration
import java.time.LocalDate
import java.time.ZonedDateTime

/**
 * Holds the fields common to every kind of appointment; each subclass overrides them and passes
 * them up to this constructor. This type has no CREATOR of its own, so the reader must already
 * know which subclass was written and use that subclass's CREATOR.
 */
sealed class Appointment(
  open val id: String,
  open val shopId: String,
  open val shop: Shop,
  open val barber: Barber?,
  open val customer: Customer?,
  open val services: List<Service> = emptyList(),
  open val duration: Duration,
  open val totalCostNoDiscountNoTip: Money,
  open val costs: Costs
) : Parcelable {

  /**
   * Barber of an appointment, parcelled as id, then name, then an optional photo.
   */
  data class Barber(
    val id: String,
    val name: Name,
    val photo: Photo?
  ) : Parcelable {
    /**
     * Writes the id, delegates to Name, then writes the photo behind a presence flag;
     * createFromParcel reads these in the same sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(id)
      name.writeToParcel(parcel, flags)
      // The 1 or 0 written first tells the reader whether a Photo record follows, since the nested
      // Photo write has no null form of its own.
      if (photo != null) {
        parcel.writeInt(1)
        photo.writeToParcel(parcel, flags)
      } else {
        parcel.writeInt(0)
      }
    }

    override fun describeContents(): Int {
      return 0
    }

    companion object CREATOR : Parcelable.Creator<Barber> {
      /**
       * Rebuilds a Barber by reading the id, name and flagged photo in write order; the !! on id
       * throws if a null string was written.
       */
      override fun createFromParcel(parcel: Parcel): Barber {
        return Barber(
          id = parcel.readString()!!,
          name = parcelableCreator<Name>().createFromParcel(parcel),
          photo = parcel.run {
            // A nonzero flag means a Photo record follows; 0 means nothing more was written for
            // the photo.
            if (readInt() != 0) {
              parcelableCreator<Photo>().createFromParcel(parcel)
            } else {
              null
            }
          }
        )
      }

      /**
       * Required by Parcelable.Creator; returns an array of the given size filled with nulls.
       */
      override fun newArray(size: Int): Array<Barber?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * A booked appointment is an appointment that is already booked
   *
   * It has a [Status], which can be [Status.Initial], [Status.Cancelled] or [Status.Arrived]. The
   * [PaymentStatus] of this appointment can be [PaymentStatus.Unpaid], [PaymentStatus.Reserved],
   * [PaymentStatus.Refunded], [PaymentStatus.PartiallyRefunded], [PaymentStatus.Failed] or [PaymentStatus.Paid].
   *
   * @property id The appointment id
   * @property shopId The shop id where the appointment is booked at
   * @property shop The Shop of the appointment
   * @property barber The [Barber] of the appointment, can be null
   * @property customer The [Customer] where the appointment was booked for, can be null
   * @property services The [List] of [Service]s of the appointment
   * @property payment The [Payment] of an appointment, can be null
   * @property dateTime The [ShopDateTime] of the appointment
   * @property endTime The end time of the appointment
   * @property status The [Status] of this appointment
   * @property recurringPeriod The period in which the appointment happens again, can be null
   * @property confirmationCode The [String] with the code that confirms the booking
   * @property platform The platform where the booking was made
   * @property saleOrderId The sale order id, can be null
   * @property cancelBy The [String] with the source of the cancellation, can be null
   */
  data class Booked(
    override val id: String,
    override val shopId: String,
    override val shop: Shop,
    override val barber: Barber?,
    override val customer: Customer?,
    override val services: List<Service> = emptyList(),
    override val duration: Duration,
    override val totalCostNoDiscountNoTip: Money,
    override val costs: Costs,
    val paymentStatus: PaymentStatus,
    val payment: Payment?,
    val dateTime: ShopDateTime,
    val endTime: ShopDateTime,
    val isRecurring: Boolean,
    val status: Status,
    val recurringPeriod: Int?,
    val confirmationCode: String,
    val platform: AppointmentResponse.Platform,
    val paidInShop: Boolean,
    val saleOrderId: String?,
    val cancelBy: String?
  ) : Appointment(
    id,
    shopId,
    shop,
    barber,
    customer,
    services,
    duration,
    totalCostNoDiscountNoTip,
    costs
  ), Parcelable {
    init {
      val scheduledTime = dateTime.zonedDateTime
      val zone = scheduledTime.zone
      val now = ShopDateTime(ZonedDateTime.now(zone))
      val isFuture = scheduledTime.isAfter(now.zonedDateTime)
    }

    /**
     * Writes, in order: id, shopId, shop, flagged barber, flagged customer, service count and
     * services, duration, base cost, costs, payment status name, flagged payment, start and end
     * times, recurring flag, status name, flagged recurring period, confirmation code, platform
     * name, paid-in-shop flag, saleOrderId and cancelBy. Everything up to costs matches the
     * WaitingList layout exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(id)
      parcel.writeString(shopId)
      shop.writeToParcel(parcel, flags)

      if (barber != null) {
        parcel.writeInt(1)
        barber.writeToParcel(parcel, flags)
      } else {
        parcel.writeInt(0)
      }

      if (customer != null) {
        parcel.writeInt(1)
        customer.writeToParcel(parcel, flags)
      } else {
        parcel.writeInt(0)
      }

      // The size is written before the items so that the reader knows how many Service records to
      // consume; an empty list writes only a 0.
      parcel.writeInt(services.size)
      for (service in services) {
        service.writeToParcel(parcel, flags)
      }

      // Written through Java serialization; createFromParcel casts them back, so changing a
      // field's type on one side only fails at runtime with a ClassCastException.
      parcel.writeSerializable(duration)
      parcel.writeSerializable(totalCostNoDiscountNoTip)
      costs.writeToParcel(parcel, flags)
      // The enum is stored by its constant name; renaming a constant makes valueOf throw
      // IllegalArgumentException for parcels written under the old name.
      parcel.writeString(paymentStatus.name)
      if (payment != null) {
        parcel.writeInt(1)
        payment.writeToParcel(parcel, flags)
      } else {
        parcel.writeInt(0)
      }
      // Start and end are serialized whole and restored by cast, in this same order.
      parcel.writeSerializable(dateTime)
      parcel.writeSerializable(endTime)
      // Booleans are encoded as 1 or 0, and the reader treats any nonzero int as true.
      parcel.writeInt(if (isRecurring) 1 else 0)
      parcel.writeString(status.name)
      // writeInt cannot carry null, so the flag tells the reader whether an int follows: a period
      // of 2 is written as 1, 2, and null as a single 0.
      if (recurringPeriod != null) {
        parcel.writeInt(1)
        parcel.writeInt(recurringPeriod)
      } else {
        parcel.writeInt(0)
      }
      parcel.writeString(confirmationCode)
      parcel.writeString(platform.name)
      parcel.writeInt(if (paidInShop) 1 else 0)
      // writeString accepts null and readString returns it, so these optional strings need no
      // separate flag.
      parcel.writeString(saleOrderId)
      parcel.writeString(cancelBy)
    }

    override fun describeContents(): Int {
      return 0
    }

    companion object CREATOR : Parcelable.Creator<Booked> {
      /**
       * Reads every field in the order writeToParcel wrote it; each !! throws if a required string
       * was written as null.
       */
      override fun createFromParcel(parcel: Parcel): Booked {
        return Booked(
          id = parcel.readString()!!,
          shopId = parcel.readString()!!,
          shop = Shop.CREATOR.createFromParcel(parcel),
          barber = parcel.run {
            // Flag 1 means a Barber record follows; 0 means the barber was null and nothing else
            // was written for it.
            if (readInt() != 0) {
              Barber.CREATOR.createFromParcel(parcel)
            } else {
              null
            }
          },
          customer = parcel.run {
            // After the same presence check, Customer is rebuilt through parcelableCreator, which
            // looks up Customer's CREATOR.
            if (readInt() != 0) {
              parcelableCreator<Customer>().createFromParcel(parcel)
            } else {
              null
            }
          },
          services = parcel.run {
            // Reads the count that was written before the service records.
            val size = readInt()
            // MutableList calls its initializer once per index in order, so each call consumes
            // exactly one Service; a count of 3 reads three consecutive records.
            MutableList(size) { Service.CREATOR.createFromParcel(parcel) }
          },
          duration = parcel.readSerializable() as Duration,
          totalCostNoDiscountNoTip = parcel.readSerializable() as Money,
          costs = Costs.CREATOR.createFromParcel(parcel),
          paymentStatus = PaymentStatus.valueOf(parcel.readString()!!),
          payment = parcel.run {
            // Payment is read only when its flag is nonzero.
            if (readInt() != 0) {
              Payment.CREATOR.createFromParcel(parcel)
            } else {
              null
            }
          },
          dateTime = parcel.readSerializable() as ShopDateTime,
          endTime = parcel.readSerializable() as ShopDateTime,
          isRecurring = parcel.readInt() != 0,
          status = Status.valueOf(parcel.readString()!!),
          recurringPeriod = parcel.run {
            // Mirrors the flag-then-value encoding: reading 1, 30 gives 30, while reading 0 gives
            // null without consuming a second int.
            if (readInt() != 0) {
              readInt()
            } else {
              null
            }
          },
          confirmationCode = parcel.readString()!!,
          platform = AppointmentResponse.Platform.valueOf(parcel.readString()!!),
          paidInShop = parcel.readInt() != 0,
          saleOrderId = parcel.readString(),
          cancelBy = parcel.readString()
        )
      }

      override fun newArray(size: Int): Array<Booked?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * Carries a day and a position in place of the timing, payment and status fields that Booked
   * holds.
   */
  data class WaitingList(
    override val id: String,
    override val shopId: String,
    override val shop: Shop,
    override val barber: Barber?,
    override val customer: Customer?,
    override val services: List<Service> = emptyList(),
    override val duration: Duration,
    override val totalCostNoDiscountNoTip: Money,
    override val costs: Costs,
    val day: LocalDate,
    val waitingListPosition: Int
  ) : Appointment(
    id,
    shopId,
    shop,
    barber,
    customer,
    services,
    duration,
    totalCostNoDiscountNoTip,
    costs
  ), Parcelable {
    /**
     * Writes the same leading fields as Booked.writeToParcel, then the day and the position. The
     * layouts differ after costs, so a parcel must be read with the CREATOR of the class that
     * wrote it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(id)
      parcel.writeString(shopId)
      shop.writeToParcel(parcel, flags)

      if (barber != null) {
        parcel.writeInt(1)
        barber.writeToParcel(parcel, flags)
      } else {
        parcel.writeInt(0)
      }

      if (customer != null) {
        parcel.writeInt(1)
        customer.writeToParcel(parcel, flags)
      } else {
        parcel.writeInt(0)
      }

      parcel.writeInt(services.size)
      for (service in services) {
        service.writeToParcel(parcel, flags)
      }

      parcel.writeSerializable(duration)
      parcel.writeSerializable(totalCostNoDiscountNoTip)
      costs.writeToParcel(parcel, flags)
      // LocalDate is serialized whole; the position is a plain int with no null case.
      parcel.writeSerializable(day)
      parcel.writeInt(waitingListPosition)
    }

    override fun describeContents(): Int {
      return 0
    }

    companion object CREATOR : Parcelable.Creator<WaitingList> {
      /**
       * Reads the shared leading fields exactly as Booked does, then the day and the position.
       */
      override fun createFromParcel(parcel: Parcel): WaitingList {
        return WaitingList(
          id = parcel.readString()!!,
          shopId = parcel.readString()!!,
          shop = Shop.CREATOR.createFromParcel(parcel),
          barber = parcel.run {
            if (readInt() != 0) {
              Barber.CREATOR.createFromParcel(parcel)
            } else {
              null
            }
          },
          customer = parcel.run {
            if (readInt() != 0) {
              parcelableCreator<Customer>().createFromParcel(parcel)
            } else {
              null
            }
          },
          services = parcel.run {
            val size = readInt()
            MutableList(size) { Service.CREATOR.createFromParcel(parcel) }
          },
          duration = parcel.readSerializable() as Duration,
          totalCostNoDiscountNoTip = parcel.readSerializable() as Money,
          costs = Costs.CREATOR.createFromParcel(parcel),
          day = parcel.readSerializable() as LocalDate,
          waitingListPosition = parcel.readInt()
        )
      }

      override fun newArray(size: Int): Array<WaitingList?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * One service of an appointment: its cost with and without taxes, whether tax is added to the
   * price, its own duration, and an optional reference id and description.
   */
  data class Service(
    val id: String,
    val referenceId: String?,
    val name: String,
    val cost: Money,
    val costWithoutTaxes: Money,
    val taxAddToPrice: Boolean,
    val duration: Duration,
    val description: String?
  ) : Parcelable {
    /**
     * Writes id, referenceId, name, both costs, the tax flag as 1 or 0, duration and description;
     * referenceId and description may be null because writeString carries null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(id)
      parcel.writeString(referenceId)
      parcel.writeString(name)
      parcel.writeSerializable(cost)
      parcel.writeSerializable(costWithoutTaxes)
      parcel.writeInt(if (taxAddToPrice) 1 else 0)
      parcel.writeSerializable(duration)
      parcel.writeString(description)
    }

    override fun describeContents(): Int {
      return 0
    }

    companion object CREATOR : Parcelable.Creator<Service> {
      /**
       * Reads the eight fields in write order; id and name must have been written non-null, or the
       * !! throws.
       */
      override fun createFromParcel(parcel: Parcel): Service {
        return Service(
          id = parcel.readString()!!,
          referenceId = parcel.readString(),
          name = parcel.readString()!!,
          cost = parcel.readSerializable() as Money,
          costWithoutTaxes = parcel.readSerializable() as Money,
          taxAddToPrice = parcel.readInt() != 0,
          duration = parcel.readSerializable() as Duration,
          description = parcel.readString()
        )
      }

      override fun newArray(size: Int): Array<Service?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * Cost breakdown of an appointment, made of nine parts that each parcel themselves; only
   * giftCard is optional.
   */
  data class Costs(
    val total: Total,
    val refund: Refund,
    val services: Services,
    val tips: Tips,
    val promos: Promos,
    val discounts: Discounts,
    val giftCard: GiftCard?,
    val taxes: Taxes,
    val fees: Fees
  ) : Parcelable {
    /**
     * Parts are written in declaration order, with a presence flag only before giftCard;
     * Costs.CREATOR reads them back in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      total.writeToParcel(parcel, flags)
      refund.writeToParcel(parcel, flags)
      services.writeToParcel(parcel, flags)
      tips.writeToParcel(parcel, flags)
      promos.writeToParcel(parcel, flags)
      discounts.writeToParcel(parcel, flags)
      if (giftCard != null) {
        parcel.writeInt(1)
        giftCard.writeToParcel(parcel, flags)
      } else {
        parcel.writeInt(0)
      }
      taxes.writeToParcel(parcel, flags)
      fees.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
      return 0
    }

    /**
     * Two Money values, parcelled as value and then valueWithoutGiftCard.
     */
    data class Total(
      val value: Money,
      val valueWithoutGiftCard: Money
    ) : Parcelable {
      override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(value)
        parcel.writeSerializable(valueWithoutGiftCard)
      }

      override fun describeContents(): Int {
        return 0
      }

      companion object CREATOR : Parcelable.Creator<Total> {
        override fun createFromParcel(parcel: Parcel): Total {
          return Total(
            value = parcel.readSerializable() as Money,
            valueWithoutGiftCard = parcel.readSerializable() as Money
          )
        }

        override fun newArray(size: Int): Array<Total?> {
          return arrayOfNulls(size)
        }
      }
    }

    /**
     * Refund value and remainder, both Money, parcelled in that order.
     */
    data class Refund(
      val value: Money,
      val remainder: Money
    ) : Parcelable {
      override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(value)
        parcel.writeSerializable(remainder)
      }

      override fun describeContents(): Int {
        return 0
      }

      companion object CREATOR : Parcelable.Creator<Refund> {
        override fun createFromParcel(parcel: Parcel): Refund {
          return Refund(
            value = parcel.readSerializable() as Money,
            remainder = parcel.readSerializable() as Money
          )
        }

        override fun newArray(size: Int): Array<Refund?> {
          return arrayOfNulls(size)
        }
      }
    }

    /**
     * Three Money sums, written and read as with taxes, without taxes, then taxes.
     */
    data class Services(
      val totalWithTaxes: Money,
      val totalWithoutTaxes: Money,
      val totalTaxes: Money
    ) : Parcelable {
      override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(totalWithTaxes)
        parcel.writeSerializable(totalWithoutTaxes)
        parcel.writeSerializable(totalTaxes)
      }

      override fun describeContents(): Int {
        return 0
      }

      companion object CREATOR : Parcelable.Creator<Services> {
        override fun createFromParcel(parcel: Parcel): Services {
          return Services(
            totalWithTaxes = parcel.readSerializable() as Money,
            totalWithoutTaxes = parcel.readSerializable() as Money,
            totalTaxes = parcel.readSerializable() as Money
          )
        }

        override fun newArray(size: Int): Array<Services?> {
          return arrayOfNulls(size)
        }
      }
    }

    data class Tips(
      val amount: Money
    ) : Parcelable {
      override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(amount)
      }

      override fun describeContents(): Int {
        return 0
      }

      companion object CREATOR : Parcelable.Creator<Tips> {
        override fun createFromParcel(parcel: Parcel): Tips {
          return Tips(parcel.readSerializable() as Money)
        }

        override fun newArray(size: Int): Array<Tips?> {
          return arrayOfNulls(size)
        }
      }
    }

    data class Promos(
      val total: Money
    ) : Parcelable {
      override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(total)
      }

      override fun describeContents(): Int {
        return 0
      }

      companion object CREATOR : Parcelable.Creator<Promos> {
        override fun createFromParcel(parcel: Parcel): Promos {
          return Promos(parcel.readSerializable() as Money)
        }

        override fun newArray(size: Int): Array<Promos?> {
          return arrayOfNulls(size)
        }
      }
    }

    /**
     * The discount total is written before the nested breakdown and is read back in that order.
     */
    data class Discounts(
      val total: Money,
      val breakdown: Breakdown
    ) : Parcelable {
      override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(total)
        breakdown.writeToParcel(parcel, flags)
      }

      override fun describeContents(): Int {
        return 0
      }

      /**
       * Splits the discounts into the two Money amounts named by its fields, parcelled in
       * declaration order.
       */
      data class Breakdown(
        val membershipDiscount: Money,
        val unknownDiscount: Money
      ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
          parcel.writeSerializable(membershipDiscount)
          parcel.writeSerializable(unknownDiscount)
        }

        override fun describeContents(): Int {
          return 0
        }

        companion object CREATOR : Parcelable.Creator<Breakdown> {
          override fun createFromParcel(parcel: Parcel): Breakdown {
            return Breakdown(
              membershipDiscount = parcel.readSerializable() as Money,
              unknownDiscount = parcel.readSerializable() as Money
            )
          }

          override fun newArray(size: Int): Array<Breakdown?> {
            return arrayOfNulls(size)
          }
        }
      }

      companion object CREATOR : Parcelable.Creator<Discounts> {
        override fun createFromParcel(parcel: Parcel): Discounts {
          return Discounts(
            total = parcel.readSerializable() as Money,
            breakdown = Breakdown.CREATOR.createFromParcel(parcel)
          )
        }

        override fun newArray(size: Int): Array<Discounts?> {
          return arrayOfNulls(size)
        }
      }
    }

    /**
     * Written only behind the presence flag in Costs.writeToParcel, so its own layout is a single
     * Money.
     */
    data class GiftCard(
      val amount: Money
    ) : Parcelable {
      override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(amount)
      }

      override fun describeContents(): Int {
        return 0
      }

      companion object CREATOR : Parcelable.Creator<GiftCard> {
        override fun createFromParcel(parcel: Parcel): GiftCard {
          return GiftCard(
            amount = parcel.readSerializable() as Money
          )
        }

        override fun newArray(size: Int): Array<GiftCard?> {
          return arrayOfNulls(size)
        }
      }
    }

    /**
     * Tax total with an optional list of breakdown items.
     */
    data class Taxes(
      val total: Money,
      val breakdown: List<TaxBreakdownItem>?
    ) : Parcelable {
      override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(total)
        // Two levels of encoding keep null apart from empty: null is written as 0, an empty list
        // as 1, 0, and a two-item list as 1, 2 followed by the two items.
        if (breakdown != null) {
          parcel.writeInt(1)
          parcel.writeInt(breakdown.size)
          for (item in breakdown) {
            item.writeToParcel(parcel, flags)
          }
        } else {
          parcel.writeInt(0)
        }
      }

      override fun describeContents(): Int {
        return 0
      }

      data class TaxBreakdownItem(
        val addToPrice: Boolean
      ) : Parcelable {
        /**
         * Each item carries only its addToPrice flag, as 1 or 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
          parcel.writeInt(if (addToPrice) 1 else 0)
        }

        override fun describeContents(): Int {
          return 0
        }

        companion object CREATOR : Parcelable.Creator<TaxBreakdownItem> {
          override fun createFromParcel(parcel: Parcel): TaxBreakdownItem {
            return TaxBreakdownItem(addToPrice = parcel.readInt() != 0)
          }

          override fun newArray(size: Int): Array<TaxBreakdownItem?> {
            return arrayOfNulls(size)
          }
        }
      }

      companion object CREATOR : Parcelable.Creator<Taxes> {
        override fun createFromParcel(parcel: Parcel): Taxes {
          return Taxes(
            total = parcel.readSerializable() as Money,
            breakdown = parcel.run {
              // A size is read only after a nonzero flag; a 0 flag yields null and consumes
              // nothing more.
              if (readInt() != 0) {
                val size = readInt()
                // Each initializer call reads one item, in list order.
                MutableList(size) { TaxBreakdownItem.CREATOR.createFromParcel(parcel) }
              } else {
                null
              }
            }
          )
        }

        override fun newArray(size: Int): Array<Taxes?> {
          return arrayOfNulls(size)
        }
      }
    }

    /**
     * Unlike Discounts, the breakdown comes before the total here, in both the fields and the
     * parcel layout.
     */
    data class Fees(
      val breakdown: Breakdown,
      val total: Money
    ) : Parcelable {
      /**
       * Breakdown first, then total; Fees.CREATOR must keep this order.
       */
      override fun writeToParcel(parcel: Parcel, flags: Int) {
        breakdown.writeToParcel(parcel, flags)
        parcel.writeSerializable(total)
      }

      override fun describeContents(): Int {
        return 0
      }

      data class Breakdown(
        val customerBookingFee: Money
      ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
          parcel.writeSerializable(customerBookingFee)
        }

        override fun describeContents(): Int {
          return 0
        }

        companion object CREATOR : Parcelable.Creator<Breakdown> {
          override fun createFromParcel(parcel: Parcel): Breakdown {
            return Breakdown(
              customerBookingFee = parcel.readSerializable() as Money
            )
          }

          override fun newArray(size: Int): Array<Breakdown?> {
            return arrayOfNulls(size)
          }
        }
      }

      companion object CREATOR : Parcelable.Creator<Fees> {
        override fun createFromParcel(parcel: Parcel): Fees {
          return Fees(
            breakdown = Breakdown.CREATOR.createFromParcel(parcel),
            total = parcel.readSerializable() as Money
          )
        }

        override fun newArray(size: Int): Array<Fees?> {
          return arrayOfNulls(size)
        }
      }
    }

    /**
     * Reads the nine parts in the order Costs.writeToParcel wrote them, delegating each to that
     * part's CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<Costs> {
      override fun createFromParcel(parcel: Parcel): Costs {
        return Costs(
          total = Total.CREATOR.createFromParcel(parcel),
          refund = Refund.CREATOR.createFromParcel(parcel),
          services = Services.CREATOR.createFromParcel(parcel),
          tips = Tips.CREATOR.createFromParcel(parcel),
          promos = Promos.CREATOR.createFromParcel(parcel),
          discounts = Discounts.CREATOR.createFromParcel(parcel),
          giftCard = parcel.run {
            // The gift card part is read only after a nonzero flag.
            if (readInt() != 0) {
              GiftCard.CREATOR.createFromParcel(parcel)
            } else {
              null
            }
          },
          taxes = Taxes.CREATOR.createFromParcel(parcel),
          fees = Fees.CREATOR.createFromParcel(parcel)
        )
      }

      override fun newArray(size: Int): Array<Costs?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * Payment types used, an optional last4 and card brand, and a success flag; the optional values
   * and the flag have defaults, so callers may pass only the types.
   */
  data class Payment(
    val paymentTypes: List<PaymentType>,
    val last4: String? = null,
    val brand: PaymentCard.Brand? = null,
    val successful: Boolean = false
  ) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      // Types are written as a count followed by each constant's name.
      parcel.writeInt(paymentTypes.size)
      for (paymentType in paymentTypes) {
        parcel.writeString(paymentType.name)
      }
      parcel.writeString(last4)
      // Brand is an enum, so it is stored by name behind a presence flag; the reader turns the
      // name back with PaymentCard.Brand.valueOf.
      if (brand != null) {
        parcel.writeInt(1)
        parcel.writeString(brand.name)
      } else {
        parcel.writeInt(0)
      }
      parcel.writeInt(if (successful) 1 else 0)
    }

    override fun describeContents(): Int {
      return 0
    }

    companion object CREATOR : Parcelable.Creator<Payment> {
      override fun createFromParcel(parcel: Parcel): Payment {
        return Payment(
          paymentTypes = parcel.run {
            val size = readInt()
            // Each name is turned back with valueOf, which throws if the name no longer matches a
            // constant.
            MutableList(size) { PaymentType.valueOf(readString()!!) }
          },
          last4 = parcel.readString(),
          brand = parcel.run {
            if (readInt() != 0) {
              PaymentCard.Brand.valueOf(readString()!!)
            } else {
              null
            }
          },
          successful = parcel.readInt() != 0
        )
      }

      override fun newArray(size: Int): Array<Payment?> {
        return arrayOfNulls(size)
      }
    }
  }

  @JsonClass(generateAdapter = false)
  enum class PaymentType {
    @Json(name = "cash")
    Cash,

    @Json(name = "gift_card")
    GiftCard,

    @Json(name = "card")
    Card,

    @Json(name = "reader")
    Reader,

    @Json(name = "readerless")
    Readerless,

    @Json(name = "stripe")
    Stripe,

    @Json(name = "squire")
    Squire,

    Unknown
  }

  @JsonClass(generateAdapter = false)
  enum class Status(val value: Int) {
    Initial(0),
    Cancelled(1),
    Arrived(2)
  }

  @Keep
  @JsonClass(generateAdapter = false)
  enum class PaymentStatus(val serverValue: String) {
    /**
     * Each serverValue here is spelled the same as its constant name.
     */
    Unpaid("Unpaid"),
    Refunded("Refunded"),
    PartiallyRefunded("PartiallyRefunded"),
    Reserved("Reserved"),
    Failed("Failed"),
    Paid("Paid")
  }
}
