package com.privovik.debugtoolarge

import android.os.Parcel
import android.os.Parcelable

object TransactionTooLargeTool {

    /**
     * Calculates the actual size of [state] when written to a Parcel.
     *
     * @param state The [Parcelable] object to measure.
     * @return The exact size in bytes.
     */
    @JvmStatic
    fun measureParcelSize(state: Parcelable): Int {
        // A pooled Parcel is used, so it must be recycled even if writing throws; the finally
        // block guarantees that.
        val parcel = Parcel.obtain()
        try {
            parcel.writeParcelable(state, 0)
            // The size includes the class name header that writeParcelable adds before the
            // object's own data.
            return parcel.dataSize()
        } finally {
            parcel.recycle()
        }
    }
}
