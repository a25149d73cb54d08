package com.privovik.squire.screens.auth_flow.required_information.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the required-information screen starts from: the profile fields the customer already has.
 */
@Parcelize
data class RequiredInformationArgs(
    val requiredInformation: RequiredInformation,
) : Parcelable {

    @Parcelize
    data class RequiredInformation(
        val firstName: String,
        val lastName: String,
        val phone: String,
        val email: String,
    ) : Parcelable
}
