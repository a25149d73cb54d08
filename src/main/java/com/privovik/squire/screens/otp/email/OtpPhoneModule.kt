/*
 * Registers three bindings built from an OtpEmailFragment's arguments: the raw OtpEmailArgs, an
 * OtpCommonArgs with the same title and send flag and the address wrapped as
 * ChangeToConfirm.Email, and CustomerUpdaterProvider as the source of CustomerUpdater. The
 * fragment's arguments must already be set when the module is constructed, because every value is
 * read in init.
 */
package com.privovik.squire.screens.otp.email

import com.privovik.squire.screens.otp.common.OtpCommon
import com.privovik.squire.screens.otp.common.data.OtpCommonArgs
import com.privovik.squire.screens.otp.data.ChangeToConfirm
import com.privovik.squire.screens.otp.email.data.OtpEmailArgs
import toothpick.config.Module

internal class OtpPhoneModule(fragment: OtpEmailFragment) : Module() {
    init {
        bind(OtpEmailArgs::class.java).toInstance(fragment.otpEmailArgs)
        bind(OtpCommonArgs::class.java).toInstance(
            OtpCommonArgs(
                title = fragment.otpEmailArgs.title,
                changeToConfirm = ChangeToConfirm.Email(fragment.otpEmailArgs.email),
                sendCodeInInit = fragment.otpEmailArgs.sendCodeInInit
            )
        )
        bind(OtpCommon.CustomerUpdater::class.java).toProvider(CustomerUpdaterProvider::class.java)
    }
}
