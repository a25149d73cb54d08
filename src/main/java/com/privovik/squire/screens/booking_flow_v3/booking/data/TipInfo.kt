/*
 * Holds the tip options and the chosen tip for a booking, and converts them to and from an Android
 * Parcel so the value can travel between components. writeToParcel and CREATOR.createFromParcel
 * must handle the fields in exactly the same order and format. Any change to one must be made to
 * the other, or reads will shift and decode the wrong fields.
 */
package com.privovik.squire.screens.booking_flow_v3.booking.data

import android.os.Parcel
import android.os.Parcelable
import com.privovik.squire.data.features.tips.Tip
import java.util.Currency

data class TipInfo(
    val predefinedTips: List<Tip.Predefined>,
    val currency: Currency,
    val customTip: Tip.Custom?,
    val selectedTip: Tip?,
    val shopEarlyTipping: Boolean,

    val existingTipId: String? = null
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // List is written as its size followed by each element
        out.writeInt(predefinedTips.size)
        for (tip in predefinedTips) tip.writeToParcel(out, flags)
        out.writeSerializable(currency)
        // The nullable custom tip is preceded by a 0/1 flag, so the reader knows whether to read a
        // Tip.Custom or to leave customTip null.
        if (customTip == null) out.writeInt(0) else { out.writeInt(1); customTip.writeToParcel(out, flags) }
        // writeParcelable records the class of the tip as well as its data, so the reader can
        // rebuild either Tip subtype, passing a class loader.
        out.writeParcelable(selectedTip, flags)
        // The boolean is stored as 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if (shopEarlyTipping) 1 else 0)
        out.writeString(existingTipId)
    }

    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<TipInfo> = object : Parcelable.Creator<TipInfo> {
            override fun createFromParcel(parcel: Parcel): TipInfo {
                // The size written first both controls how many tips are read and sets the list's
                // initial capacity. For example, a size of 3 reads exactly three Tip.Predefined
                // values before currency.
                val size = parcel.readInt()
                val predefinedTips = ArrayList<Tip.Predefined>(size)
                repeat(size) { predefinedTips.add(Tip.Predefined.CREATOR.createFromParcel(parcel)) }
                return TipInfo(
                    predefinedTips = predefinedTips,
                    currency = parcel.readSerializable() as Currency,
                    customTip = if (parcel.readInt() == 0) null else Tip.Custom.CREATOR.createFromParcel(parcel),
                    selectedTip = parcel.readParcelable(TipInfo::class.java.classLoader),
                    shopEarlyTipping = parcel.readInt() != 0,
                    existingTipId = parcel.readString()
                )
            }

            // Every slot in the returned array starts as null, as Parcelable.Creator arrays
            // require.
            override fun newArray(size: Int): Array<TipInfo?> = arrayOfNulls(size)

        }
    }

}
