/*
 * Builds a payments client when get is called by taking the Google Pay config and a client factory
 * from their providers and returning the factory's a result for the config's X.
 */
package payments

import com.stripe.android.googlepaylauncher.DefaultPaymentsClientFactory
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import di.Factory2
import googlepay.PaymentsClientFactory
import javax.inject.Provider

class GooglePayClientFactory(
    private val googlePayConfigProvider: Provider<@JvmSuppressWildcards GooglePayPaymentMethodLauncher.Config>,
    private val paymentsClientFactoryProvider: Provider<@JvmSuppressWildcards PaymentsClientFactory>,
) : Factory2 {
    override fun get(): Any {
        val config = googlePayConfigProvider.get()
        val factory = paymentsClientFactoryProvider.get()
        // If the provider supplies any PaymentsClientFactory other than
        // DefaultPaymentsClientFactory, this cast throws ClassCastException.
        return (factory as DefaultPaymentsClientFactory).a(config.X)
    }
}
