/*
 * Wraps the customer being edited in a Parcelable object, so it fits into a Parcel or Bundle.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.edit.data

import android.os.Parcelable

import com.privovik.squire.data.features.customers.Customer

import kotlinx.parcelize.Parcelize

@Parcelize
data class EditYourInfoArgs(
    val customer: Customer
) : Parcelable
