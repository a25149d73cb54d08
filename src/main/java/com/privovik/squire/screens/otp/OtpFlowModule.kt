/*
 * Toothpick module that binds the fragment's OtpFlowArgs as a fixed instance and, through a
 * provider, its shared view model as OtpCommon.ParentListener.
 */
package com.privovik.squire.screens.otp

import com.privovik.squire.screens.otp.common.OtpCommon
import com.privovik.squire.screens.otp.data.OtpFlowArgs
import toothpick.config.Module

internal class OtpFlowModule(fragment: OtpFlowFragment) : Module() {

    init {
        bind(OtpFlowArgs::class.java).toInstance(fragment.otpFlowArgs)

        // The provider reads the lazy when the listener is requested, not when the module is
        // built.
        bind(OtpCommon.ParentListener::class.java).toProviderInstance { fragment.viewModelLazy.value }
    }
}
