/*
 * Groups channel flags for cancel, confirm and reschedule events and parcels them by delegating to
 * NotificationChannels for each group. Writing and reading both go cancel, confirm, reschedule,
 * and each group takes three ints, so the parcel holds nine ints.
 */
package com.privovik.squire.data.features.users

import android.os.Parcel
import android.os.Parcelable

data class NotificationSettings(
    val cancel: NotificationChannels,
    val confirm: NotificationChannels,
    val reschedule: NotificationChannels
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each group writes straight into the same parcel rather than as a nested Parcelable, so
        // the reader must consume the groups in this order.
        cancel.writeToParcel(out, flags)
        confirm.writeToParcel(out, flags)
        reschedule.writeToParcel(out, flags)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotificationSettings> {
            // For example, ints 1,0,1 then 0,0,0 then 1,1,1 give cancel with push and phone on,
            // confirm all off and reschedule all on.
            override fun createFromParcel(p: Parcel) =
                NotificationSettings(
                    NotificationChannels.CREATOR.createFromParcel(p),
                    NotificationChannels.CREATOR.createFromParcel(p),
                    NotificationChannels.CREATOR.createFromParcel(p)
                )

            override fun newArray(s: Int) = arrayOfNulls<NotificationSettings>(s)
        }
    }
}
