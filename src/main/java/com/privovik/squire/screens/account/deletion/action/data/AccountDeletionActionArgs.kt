/*
 * Carries the chosen account deletion type as Parcelable arguments. It is written as the enum
 * constant's name and rebuilt with valueOf when read back.
 */
package com.privovik.squire.screens.account.deletion.action.data

import android.os.Parcel
import android.os.Parcelable
import com.privovik.squire.screens.account.deletion.data.AccountDeletionType

data class AccountDeletionActionArgs(
    val selectedType: AccountDeletionType,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(selectedType.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AccountDeletionActionArgs> {
            override fun createFromParcel(parcel: Parcel) =
                AccountDeletionActionArgs(AccountDeletionType.valueOf(parcel.readString()!!))

            override fun newArray(i: Int): Array<AccountDeletionActionArgs?> = arrayOfNulls(i)
        }
    }
}
