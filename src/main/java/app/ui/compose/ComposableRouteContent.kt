/*
 * Supplies the body for two navigation destinations of AddressElementActivity; the navigation host
 * calls e with a scope, a back-stack entry, a composer and changed flags. Mode 0 ignores the entry
 * and renders i_2.a with the Z value of AddressElementActivity.f(activity); any other mode reads a
 * country argument from the entry and renders b_2.a with n0.
 */
package app.ui.compose

import android.os.BaseBundle
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity

/**
 * Content of a destination in the address element's navigation graph; [mode] selects the screen.
 */
class ComposableRouteContent(
    @JvmField val activity: AddressElementActivity,
    @JvmField val mode: Int,
) : Nf.o_2 {

    override fun e(scope: Any?, entry: Any?, composer: Any?, changed: Any?): Any? {
        val unit = zf.M_2.a
        when (mode) {
            0 -> {
                val composerImpl = composer as C0.n_2
                com.stripe.android.paymentsheet.addresselement.i_2.a(
                    AddressElementActivity.f(activity).Z,
                    composerImpl,
                    0,
                )
                return unit
            }
            else -> {
                val backStackEntry = entry as androidx.navigation.c_2
                val composerImpl = composer as C0.n_2
                val bundle: BaseBundle? = backStackEntry.a()
                // A missing argument bundle or a missing "country" key both give a null country,
                // which is passed on as is.
                val country = if (bundle != null) bundle.getString("country") else null
                com.stripe.android.paymentsheet.addresselement.b_2.a(
                    AddressElementActivity.f(activity).n0,
                    country,
                    composerImpl,
                    0,
                )
                return unit
            }
        }
    }
}
