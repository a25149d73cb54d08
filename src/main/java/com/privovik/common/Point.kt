/*
 * An immutable pair of integer coordinates that can be written to and read from an Android Parcel.
 */
package com.privovik.common

import android.os.Parcel
import android.os.Parcelable

data class Point constructor(
    val x: Int,
    val y: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * x is written before y, and createFromParcel reads the arguments left to right in the same
     * order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(x)
        out.writeInt(y)
    }

    companion object CREATOR : Parcelable.Creator<Point> {

        override fun createFromParcel(parcel: Parcel): Point =
            Point(
                parcel.readInt(),
                parcel.readInt()
            )

        override fun newArray(size: Int): Array<Point?> = arrayOfNulls(size)

    }
}
