/*
 * Describes splash content either by a fragment's simple name or by an integer container id. Each
 * variant writes its single field to a Parcel, and its CREATOR reads that same field back.
 */
package com.privovik.splash

import android.os.Parcel
import android.os.Parcelable

sealed class SplashArgs : Parcelable {

    data class ContentByFragmentName(val simpleName: String) : SplashArgs() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(simpleName)
        }

        /**
         * Naming the companion CREATOR exposes the static CREATOR field that Parcelable
         * unmarshalling looks up.
         */
        companion object CREATOR : Parcelable.Creator<ContentByFragmentName> {
            /**
             * The !! throws if the parcel held a null string.
             */
            override fun createFromParcel(parcel: Parcel) = ContentByFragmentName(parcel.readString()!!)
            override fun newArray(size: Int): Array<ContentByFragmentName?> = arrayOfNulls(size) }
    }

    data class ContentByContainerId(val containerId: Int) : SplashArgs() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(containerId)
        }

        companion object CREATOR : Parcelable.Creator<ContentByContainerId> {
            override fun createFromParcel(parcel: Parcel) = ContentByContainerId(parcel.readInt())
            override fun newArray(size: Int): Array<ContentByContainerId?> = arrayOfNulls(size) }
    }
}
