/*
 * Acts as a zero-argument callable bound to one receiver, passing the owner class, name and
 * signature to its base class, while invoke picks its work from mode. Mode 0 hands
 * AddressLauncherResult.Canceled to the navigator's b value when it is set; any other mode calls
 * o0 with null on a USBankAccountFormViewModel.
 */
package app.ui.compose

import com.stripe.android.paymentsheet.addresselement.AddressElementNavigator
import com.stripe.android.paymentsheet.addresselement.AddressLauncherResult
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormViewModel

/**
 * Function references without arguments merged into one class; [mode] selects the target.
 */
class ActionFunctionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
    @JvmField val mode: Int,
) : kotlin.jvm.internal.a_2(arity, receiver, owner, name, signature, flags), Nf.a_2 {

    override fun invoke(): Any? {
        val unit = zf.M_2.a
        val target = X
        // Any mode other than 0 takes the view-model branch, so the receiver's type must match the
        // mode or the cast throws ClassCastException.
        when (mode) {
            0 -> {
                val navigator = target as AddressElementNavigator
                val canceled = AddressLauncherResult.Canceled.X
                val onDismissed = navigator.b
                if (onDismissed != null) {
                    onDismissed.invoke(canceled)
                }
                return unit
            }
            else -> {
                val viewModel = target as USBankAccountFormViewModel
                viewModel.o0(null)
                return unit
            }
        }
    }
}
