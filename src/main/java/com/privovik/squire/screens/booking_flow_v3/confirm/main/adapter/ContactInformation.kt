/*
 * Keeps the contact form's state as a parcelable value and builds it in one of two ways: from a
 * customer record, or by folding edit messages through the pure update function. Each message
 * replaces one field. Phone and email messages also recompute their incorrect flag from the new
 * value, so each flag always matches its text. isValid and name are computed when a State is
 * constructed, and copy() runs that constructor again, so both stay in step with the fields after
 * every update.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter

import android.os.Parcel
import android.os.Parcelable
import com.privovik.common.formatE164
import com.privovik.common.utils.isEmailCorrect
import com.privovik.common.utils.isPhoneNumberInE164Format
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.customers.Customer

object ContactInformation {

    data class State(
            val firstName: String? = null,
            val lastName: String? = null,
            val phone: String? = null,
            val email: String? = null,
            val isPhoneIncorrect: Boolean = false,
            val isEmailIncorrect: Boolean = false
    ) : Parcelable {

        /**
         * Any blank field makes the state invalid whatever the flags say; for example, the empty
         * phone string sent when the phone input is cleared gives false here.
         */
        val isValid = !firstName.isNullOrBlank() &&
                !lastName.isNullOrBlank() &&
                !phone.isNullOrBlank() &&
                !email.isNullOrBlank() &&
                !isEmailIncorrect &&
                !isPhoneIncorrect

        val name = Name(
                firstName = firstName,
                lastName = lastName
        )

        /**
         * Field order must match createFromParcel exactly, and the booleans travel as 1 or 0 ints.
         * isValid and name are not written because the constructor derives them again on read.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(firstName)
            parcel.writeString(lastName)
            parcel.writeString(phone)
            parcel.writeString(email)
            parcel.writeInt(if (isPhoneIncorrect) 1 else 0)
            parcel.writeInt(if (isEmailIncorrect) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State {
                return State(
                        firstName = parcel.readString(),
                        lastName = parcel.readString(),
                        phone = parcel.readString(),
                        email = parcel.readString(),
                        isPhoneIncorrect = parcel.readInt() != 0,
                        isEmailIncorrect = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<State?> {
                return arrayOfNulls(size)
            }
        }
    }

    sealed class Msg {
        data class OnFirstNameChanged(val value: String) : Msg()
        data class OnLastNameChanged(val value: String) : Msg()
        data class OnPhoneChanged(val value: String) : Msg()
        data class OnEmailChanged(val value: String) : Msg()
    }

    /**
     * First and last names carry no flag of their own, so their only check is the blank test in
     * isValid.
     */
    fun update(state: State, msg: Msg): State {
        return when (msg) {
            is Msg.OnFirstNameChanged -> state.copy(
                    firstName = msg.value
            )
            is Msg.OnLastNameChanged -> state.copy(
                    lastName = msg.value
            )
            is Msg.OnPhoneChanged -> state.copy(
                    phone = msg.value,
                    isPhoneIncorrect = !msg.value.isPhoneNumberInE164Format()
            )
            is Msg.OnEmailChanged -> state.copy(
                    email = msg.value,
                    isEmailIncorrect = !msg.value.isEmailCorrect()
            )
        }
    }

    /**
     * The phone is normalized with formatE164 before it is checked. A customer without a phone
     * leaves phone null, and its flag is computed from that null.
     */
    fun fromCustomer(customer: Customer): State {
        val phone = customer.phone?.formatE164()
        return State(
                firstName = customer.name.firstName,
                lastName = customer.name.lastName,
                phone = phone,
                email = customer.email,
                isPhoneIncorrect = !phone.isPhoneNumberInE164Format(),
                isEmailIncorrect = !customer.email.isEmailCorrect()
        )
    }

}
