/*
 * Phone variant of the shared code-entry screen. Its arguments are kept in the fragment's
 * arguments through a delegate. Once the view exists, it shows the title and a subtitle containing
 * the phone's last four characters. It also adds a module that exposes the arguments to injection,
 * so create it through newInstance, which sets the arguments before the view or the modules are
 * needed.
 */
package com.privovik.squire.screens.otp.phone

import android.os.Bundle
import android.view.View
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.screens.otp.common.OtpCommonFragment
import com.privovik.squire.screens.otp.phone.data.OtpPhoneArgs
import com.privovik.squireui.utils.setText
import toothpick.config.Module

class OtpPhoneFragment : OtpCommonFragment() {

    companion object {
        fun newInstance(args: OtpPhoneArgs) = OtpPhoneFragment().apply { otpPhoneArgs = args }
    }

    private val otpPhoneArgsDelegate = FragmentArgumentDelegate<OtpPhoneArgs>()
    internal var otpPhoneArgs: OtpPhoneArgs by otpPhoneArgsDelegate


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            title.setText(otpPhoneArgs.title)
            // takeLast(4) turns "5551234" into "1234" and keeps a shorter value whole, so "123"
            // stays "123".
            subtitle.setText(Text.ResText(R.string.otp_enter_code_description, listOf(otpPhoneArgs.phone.takeLast(4))))
        }
    }

    override fun getModules(): Array<Module> {
        // OtpPhoneModule reads otpPhoneArgs in its init block, so the arguments must already be
        // set when this runs.
        return emptyArray<Module>() + OtpPhoneModule(this)
    }
}
