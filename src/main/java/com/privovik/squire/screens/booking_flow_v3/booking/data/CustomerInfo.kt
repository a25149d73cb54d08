/*
 * Describes who a booking is for, in one of three Parcelable forms. These are a new customer with
 * only entered contact details, a known Customer, or a known Customer plus edited contact details.
 * Each form passes writing to the wrapped Customer and ContactInformation.State objects and reads
 * them back through their creators. The parcel layout is therefore just their payloads in
 * sequence. No tag marks which form was written, so the reader must choose the matching CREATOR.
 */
package com.privovik.squire.screens.booking_flow_v3.booking.data

import android.os.Parcel
import android.os.Parcelable
import com.privovik.squire.data.features.customers.Customer
import kotlinx.parcelize.parcelableCreator
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.ContactInformation

sealed class CustomerInfo : Parcelable {

    data class NewCustomer(val contactInformation: ContactInformation.State) : CustomerInfo() {
        override fun describeContents(): Int  = 0

        override fun writeToParcel(out: Parcel,
                                   flags: Int) {
            // Only the contact state is written, so this payload is exactly that of
            // ContactInformation.State.
            contactInformation.writeToParcel(out, flags)
        }

        companion object CREATOR : Parcelable.Creator<NewCustomer> {
            override fun createFromParcel(parcel: Parcel) =
                NewCustomer(ContactInformation.State.CREATOR.createFromParcel(parcel))

            override fun newArray(size: Int): Array<NewCustomer?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class ExistingCustomer(val customer: Customer) : CustomerInfo() {
        override fun describeContents(): Int                                           = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            customer.writeToParcel(out, flags)
        }

        companion object CREATOR : Parcelable.Creator<ExistingCustomer> {
            /**
             * parcelableCreator fetches Customer's CREATOR, whose read has to mirror
             * customer.writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel): ExistingCustomer
                                    = ExistingCustomer(parcelableCreator<Customer>().createFromParcel(parcel))

            override fun newArray(size: Int): Array<ExistingCustomer?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class ExistingCustomerWithNewInfo(val customer: Customer,
                                           val newState: ContactInformation.State)
            : CustomerInfo() {
        override fun describeContents(): Int  = 0

        /**
         * The Customer is written first and the contact state second. createFromParcel reads them
         * in the same order, and changing the order on only one side would misread both values.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            customer.writeToParcel(out, flags)
            newState.writeToParcel(out, flags)
        }

        companion object CREATOR : Parcelable.Creator<ExistingCustomerWithNewInfo> {
            override fun createFromParcel(parcel: Parcel) =
                ExistingCustomerWithNewInfo(
                    parcelableCreator<Customer>().createFromParcel(parcel),
                    ContactInformation.State.CREATOR.createFromParcel(parcel)
                )

            override fun newArray(size: Int): Array<ExistingCustomerWithNewInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
