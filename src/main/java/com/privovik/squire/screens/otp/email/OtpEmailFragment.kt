/*
 * Shows the one-time-code screen for an email change. It reads OtpEmailArgs from its arguments,
 * sets the title and a subtitle that names the address, and hands the dependency module built from
 * those args to the shared base screen.
 */
package com.privovik.squire.screens.otp.email

import android.os.Bundle
import android.view.View
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.screens.otp.common.OtpCommonFragment
import com.privovik.squire.screens.otp.email.data.OtpEmailArgs
import com.privovik.squireui.utils.bindText
import toothpick.config.Module

class OtpEmailFragment : OtpCommonFragment() {

    internal val otpEmailArgs: OtpEmailArgs by FragmentArgumentDelegate()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            title.bindText(otpEmailArgs.title)
            subtitle.bindText(Text.ResText(resId = R.string.otpCommon_subtitle_email, formatArgs = listOf(otpEmailArgs.email)))
        }
    }

    override fun getModules(): Array<Module> {
        return arrayOf<Module>() + OtpPhoneModule(this)
    }

    companion object {
        /**
         * The bundle key "otpEmailArgs" matches the name of the delegated property declared above.
         */
        fun newInstance(args: OtpEmailArgs) = OtpEmailFragment().apply { arguments = Bundle().apply { putParcelable("otpEmailArgs", args) } }
    }
}
