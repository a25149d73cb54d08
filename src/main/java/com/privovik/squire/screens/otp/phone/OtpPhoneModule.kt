/*
 * Toothpick bindings for the phone code screen. They bind the fragment's arguments, build the
 * shared screen's arguments from them with the phone as the change to confirm, and route the
 * customer updater to CustomerUpdaterProvider, which injects the OtpPhoneArgs bound here.
 */
package com.privovik.squire.screens.otp.phone

import com.privovik.squire.screens.otp.common.OtpCommon
import com.privovik.squire.screens.otp.common.data.OtpCommonArgs
import com.privovik.squire.screens.otp.data.ChangeToConfirm
import com.privovik.squire.screens.otp.phone.data.OtpPhoneArgs
import toothpick.config.Module

class OtpPhoneModule(fragment: OtpPhoneFragment): Module() {

    init {
        bind(OtpPhoneArgs::class.java).toInstance(fragment.otpPhoneArgs)
        bind(OtpCommonArgs::class.java).toInstance(
            OtpCommonArgs(
                title = fragment.otpPhoneArgs.title,
                changeToConfirm = ChangeToConfirm.Phone(fragment.otpPhoneArgs.phone),
                sendCodeInInit = fragment.otpPhoneArgs.sendCodeInInit
            )
        )

        // Binding a provider class means Toothpick creates CustomerUpdaterProvider with injected
        // dependencies and takes the updater from its get().
        bind(OtpCommon.CustomerUpdater::class.java).toProvider(CustomerUpdaterProvider::class.java)
    }
}
