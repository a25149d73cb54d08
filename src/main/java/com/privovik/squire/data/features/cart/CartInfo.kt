/*
 * Holds a cart's data (orders per barber, the services in each order, tip choices and price
 * totals) as immutable values that Android can pass between components as Parcels. CartInfo owns a
 * list of OrderInfo, and each OrderInfo owns an optional list of OrderService; BarberTipsInfo
 * pairs a tip amount with a barber id. Each class writes its fields to a Parcel in a fixed order,
 * and its CREATOR reads them back in that same order, so the writer and reader must always change
 * together. A nullable nested object is preceded by a 1 or 0 presence marker, and a list by its
 * size. Equality and hashes cover every constructor field.
 */
package com.privovik.squire.data.features.cart

import android.os.Parcel
import android.os.Parcelable
import com.privovik.common.Money
import com.privovik.common.time.ShopDateTime
import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.data.features.services.Service
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.data.features.tips.Tip
import com.privovik.squire.screens.booking_flow_v3.booking.data.PriceInformation
import java.time.Duration

/**
 * Top-level cart value. ordersInfo and priceInformation are non-null and are parcelled without
 * presence markers; giftCard, promoCode, deepLinkPromo, canCancelBefore and shop may be null.
 */
class CartInfo(
  val cartId: String,
  val ordersInfo: List<OrderInfo>,
  val priceInformation: PriceInformation,
  val giftCard: String?,
  val promoCode: String?,
  val deepLinkPromo: DeepLinkPromo?,
  val canCancelBefore: ShopDateTime?,
  val shop: Shop?,
) : Parcelable {

  /**
   * Pairs a Money amount with a barber id. Money is parcelled through Java serialization, not as a
   * Parcelable.
   */
  class BarberTipsInfo(
    val amount: Money,
    val barberId: String,
  ) : Parcelable {
    override fun describeContents(): Int = 0
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is BarberTipsInfo) return false
      if (amount != other.amount) return false
      if (barberId != other.barberId) return false
      return true
    }

    override fun hashCode(): Int {
      var result = amount.hashCode()
      result = 31 * result + barberId.hashCode()
      return result
    }

    override fun toString(): String =
      "BarberTipsInfo(amount=$amount, barberId=$barberId)"

    /**
     * The wire format is amount first, then barberId, and createFromParcel reads them in that same
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
      writeSerializable(amount)
      writeString(barberId)
    }

    companion object CREATOR : Parcelable.Creator<BarberTipsInfo> {
      override fun createFromParcel(parcel: Parcel): BarberTipsInfo = with(parcel) {
        // The cast and the !! expect a parcel written by writeToParcel above; if a null string
        // sits at the barberId position, !! throws.
        BarberTipsInfo(amount = readSerializable() as Money, barberId = readString()!!)
      }

      override fun newArray(size: Int): Array<BarberTipsInfo?> = arrayOfNulls(size)
    }
  }

  /**
   * One order in the cart, tied to a barber, with its tip options and services. The two derived
   * properties below are computed in the constructor and are not parcelled, so they are computed
   * again when createFromParcel builds a new instance.
   */
  class OrderInfo(
    val barber: Barber?,
    val predefinedTips: List<Tip.Predefined>?,
    val defaultTip: Tip?,
    val selectedTipAmount: Money?,
    val services: List<OrderService>?,
    val allTipsForThisBarber: Money?,
    val isFirstApptWithThisBarberInCart: Boolean,
  ) : Parcelable {
    /**
     * Returns the first preset whose cents equal the selected tip's cents. For example, with
     * presets of 300, 500 and 700 cents and a selected tip of 500, the 500 preset is returned. The
     * result is null when no tip is selected, there are no presets, or no preset matches.
     */
    val matchingPredefinedTip: Tip.Predefined? = predefinedTips?.firstOrNull { predefined ->
      selectedTipAmount != null && predefined.amount.cents == selectedTipAmount.cents
    }

    /**
     * Wraps allTipsForThisBarber as a custom tip only when isFirstApptWithThisBarberInCart is
     * true; otherwise the result is null, and it is also null when no total was given.
     */
    val customTip: Tip.Custom? = allTipsForThisBarber?.let(Tip::Custom)
      .takeIf { isFirstApptWithThisBarberInCart }

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
      // A nullable Parcelable is written as a 1/0 marker followed by the object, and a list as a
      // marker, its size, then each element; createFromParcel repeats every step in this exact
      // sequence.
      if (barber == null) writeInt(0) else {
        writeInt(1)
        barber.writeToParcel(this, flags)
      }
      if (predefinedTips == null) writeInt(0) else {
        writeInt(1)
        writeInt(predefinedTips.size)
        predefinedTips.forEach { it.writeToParcel(this, flags) }
      }
      // writeParcelable records the concrete class, so a Tip subtype can be restored. The reader
      // passes OrderInfo's class loader so that class can be found.
      writeParcelable(defaultTip, flags)
      // writeSerializable accepts null, so selectedTipAmount and allTipsForThisBarber need no
      // presence marker.
      writeSerializable(selectedTipAmount)
      if (services == null) writeInt(0) else {
        writeInt(1)
        writeInt(services.size)
        services.forEach { it.writeToParcel(this, flags) }
      }
      writeSerializable(allTipsForThisBarber)
      // A Boolean is stored as 1 for true and 0 for false; the reader treats any non-zero value as
      // true.
      writeInt(if (isFirstApptWithThisBarberInCart) 1 else 0)
    }

    override fun describeContents() = 0

    /**
     * List fields are compared element by element, so two orders holding distinct but equal lists
     * are equal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OrderInfo) return false
      if (barber != other.barber) return false
      if (predefinedTips != other.predefinedTips) return false
      if (defaultTip != other.defaultTip) return false
      if (selectedTipAmount != other.selectedTipAmount) return false
      if (services != other.services) return false
      if (allTipsForThisBarber != other.allTipsForThisBarber) return false
      if (isFirstApptWithThisBarberInCart != other.isFirstApptWithThisBarberInCart) return false
      return true
    }

    override fun hashCode(): Int {
      // Kotlin's null-safe hashCode returns 0 for null, so nullable fields still fold into the
      // 31-based hash in a way that stays consistent with equals.
      var result = barber.hashCode()
      result = 31 * result + predefinedTips.hashCode()
      result = 31 * result + defaultTip.hashCode()
      result = 31 * result + selectedTipAmount.hashCode()
      result = 31 * result + services.hashCode()
      result = 31 * result + allTipsForThisBarber.hashCode()
      result = 31 * result + isFirstApptWithThisBarberInCart.hashCode()
      return result
    }

    override fun toString(): String =
      "OrderInfo(barber=$barber, predefinedTips=$predefinedTips, defaultTip=$defaultTip," +
        " selectedTipAmount=$selectedTipAmount, services=$services," +
        " allTipsForThisBarber=$allTipsForThisBarber," +
        " isFirstApptWithThisBarberInCart=$isFirstApptWithThisBarberInCart)"

    companion object CREATOR : Parcelable.Creator<OrderInfo> {
      override fun createFromParcel(parcel: Parcel): OrderInfo = parcel.run {
        // Kotlin evaluates constructor arguments from top to bottom, and that order keeps these
        // reads aligned with the write order.
        OrderInfo(
          barber = if (readInt() == 0) null else Barber.CREATOR.createFromParcel(parcel),
          predefinedTips = if (readInt() == 0) null else readInt().let { size ->
            ArrayList<Tip.Predefined>(size).apply {
              // The size read just before sets both the list capacity and the number of elements
              // to read. A size of 0 gives an empty list, which is distinct from the null produced
              // by a 0 marker.
              repeat(size) { add(Tip.Predefined.CREATOR.createFromParcel(parcel)) }
            }
          },
          defaultTip = readParcelable<Tip>(OrderInfo::class.java.classLoader),
          selectedTipAmount = readSerializable() as Money?,
          services = if (readInt() == 0) null else readInt().let { size ->
            ArrayList<OrderService>(size).apply {
              // Uses the same sized-list pattern as predefinedTips; each OrderService consumes all
              // of its own fields before the next one is read.
              repeat(size) { add(OrderService.CREATOR.createFromParcel(parcel)) }
            }
          },
          allTipsForThisBarber = readSerializable() as Money?,
          isFirstApptWithThisBarberInCart = readInt() != 0,
        )
      }

      override fun newArray(size: Int): Array<OrderInfo?> = arrayOfNulls(size)
    }

    /**
     * One booked service inside an order. id, referenceId and name are read back with !!, so a
     * parcel that holds null at those positions throws on read.
     */
    class OrderService(
      val id: String,
      val referenceId: String,
      val name: String,
      val description: String?,
      val order: Int,
      val category: Service.Category?,
      val isPrepaidOnly: Boolean,
      val cost: Money,
      val duration: Duration,
      val rangeDisplayPrice: Service.RangeOfServices.CostRange,
    ) : Parcelable {
      override fun describeContents(): Int = 0

      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderService) return false
        if (id != other.id) return false
        if (referenceId != other.referenceId) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (order != other.order) return false
        if (category != other.category) return false
        if (isPrepaidOnly != other.isPrepaidOnly) return false
        if (cost != other.cost) return false
        if (duration != other.duration) return false
        if (rangeDisplayPrice != other.rangeDisplayPrice) return false
        return true
      }

      override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + referenceId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        // order is already an Int, so it is added as is rather than through hashCode.
        result = 31 * result + order
        result = 31 * result + category.hashCode()
        result = 31 * result + isPrepaidOnly.hashCode()
        result = 31 * result + cost.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + rangeDisplayPrice.hashCode()
        return result
      }

      override fun toString() =
        "OrderService(id=$id, referenceId=$referenceId, name=$name, description=$description," +
          " order=$order, category=$category, isPrepaidOnly=$isPrepaidOnly, cost=$cost," +
          " duration=$duration, rangeDisplayPrice=$rangeDisplayPrice)"

      /**
       * The reader depends on this exact sequence. rangeDisplayPrice is non-null, so it is written
       * last with no marker, while category carries one.
       */
      override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(referenceId)
        writeString(name)
        writeString(description)
        writeInt(order)
        if (category == null) writeInt(0) else {
          writeInt(1)
          category.writeToParcel(this, flags)
        }
        writeInt(if (isPrepaidOnly) 1 else 0)
        writeSerializable(cost)
        // java.time.Duration implements Serializable, so it is sent as a serialized object, like
        // cost.
        writeSerializable(duration)
        rangeDisplayPrice.writeToParcel(this, flags)
      }

      companion object CREATOR : Parcelable.Creator<OrderService> {
        /**
         * Reads fields in the writer's order; description is the only string allowed to be null.
         */
        override fun createFromParcel(parcel: Parcel): OrderService = with(parcel) {
          OrderService(
            id = readString()!!,
            referenceId = readString()!!,
            name = readString()!!,
            description = readString(),
            order = readInt(),
            category = if (readInt() == 0) null else Service.Category.CREATOR.createFromParcel(parcel),
            isPrepaidOnly = readInt() != 0,
            cost = readSerializable() as Money,
            duration = readSerializable() as Duration,
            rangeDisplayPrice = Service.RangeOfServices.CostRange.CREATOR.createFromParcel(parcel),
          )
        }

        override fun newArray(size: Int): Array<OrderService?> = arrayOfNulls(size)
      }
    }
  }

  /**
   * Returning 0 declares that the parcel holds no special objects such as file descriptors.
   */
  override fun describeContents(): Int = 0

  /**
   * Compares all eight fields; ordersInfo is compared element by element through OrderInfo.equals.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CartInfo) return false
    if (cartId != other.cartId) return false
    if (ordersInfo != other.ordersInfo) return false
    if (priceInformation != other.priceInformation) return false
    if (giftCard != other.giftCard) return false
    if (promoCode != other.promoCode) return false
    if (deepLinkPromo != other.deepLinkPromo) return false
    if (canCancelBefore != other.canCancelBefore) return false
    if (shop != other.shop) return false
    return true
  }

  /**
   * Uses the same 31-multiplier scheme as the nested classes, with 0 for each null field.
   */
  override fun hashCode(): Int {
    var result = cartId.hashCode()
    result = 31 * result + ordersInfo.hashCode()
    result = 31 * result + priceInformation.hashCode()
    result = 31 * result + giftCard.hashCode()
    result = 31 * result + promoCode.hashCode()
    result = 31 * result + deepLinkPromo.hashCode()
    result = 31 * result + canCancelBefore.hashCode()
    result = 31 * result + shop.hashCode()
    return result
  }

  override fun toString(): String =
    "CartInfo(cartId=$cartId, ordersInfo=$ordersInfo, priceInformation=$priceInformation," +
      " giftCard=$giftCard, promoCode=$promoCode, deepLinkPromo=$deepLinkPromo," +
      " canCancelBefore=$canCancelBefore, shop=$shop)"

  /**
   * The orders list is written as its size followed by each OrderInfo in order, so the reader
   * knows how many nested records to consume.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    writeString(cartId)
    writeInt(ordersInfo.size)
    ordersInfo.forEach { it.writeToParcel(this, flags) }
    priceInformation.writeToParcel(this, flags)
    writeString(giftCard)
    writeString(promoCode)
    // deepLinkPromo and shop use a 1/0 marker, while canCancelBefore relies on writeSerializable
    // handling null.
    if (deepLinkPromo == null) writeInt(0) else {
      writeInt(1)
      deepLinkPromo.writeToParcel(parcel, flags)
    }
    writeSerializable(canCancelBefore)
    if (this@CartInfo.shop == null) writeInt(0) else {
      writeInt(1)
      this@CartInfo.shop.writeToParcel(parcel, flags)
    }
  }

  companion object CREATOR : Parcelable.Creator<CartInfo> {
    override fun createFromParcel(parcel: Parcel): CartInfo = parcel.run {
      // Reads in writer order: cartId, the sized orders list, price information, the two optional
      // strings, the marked promo, the serialized deadline, then the marked shop. The shop test
      // readInt() != 0 is the same presence check as the == 0 tests, with the branches swapped.
      CartInfo(
        cartId = readString()!!,
        ordersInfo = readInt().let { size ->
          ArrayList<OrderInfo>(size).apply {
            // Each OrderInfo CREATOR consumes exactly what OrderInfo.writeToParcel wrote, which
            // leaves the parcel positioned at the price information.
            repeat(size) { add(OrderInfo.CREATOR.createFromParcel(parcel)) }
          }
        },
        priceInformation = PriceInformation.CREATOR.createFromParcel(this),
        giftCard = readString(),
        promoCode = readString(),
        deepLinkPromo = if (readInt() == 0) null else DeepLinkPromo.CREATOR.createFromParcel(parcel),
        canCancelBefore = readSerializable() as ShopDateTime?,
        shop = if (readInt() != 0) Shop.CREATOR.createFromParcel(parcel) else null,
      )
    }

    /**
     * Required by Parcelable.Creator for building typed arrays; every element starts as null.
     */
    override fun newArray(size: Int): Array<CartInfo?> = arrayOfNulls(size)
  }
}
