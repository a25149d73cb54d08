/*
 * Bundles untyped state flows and callbacks, so readers must cast each flow's values themselves.
 */
package app.paymentsheet.mapping

import kotlinx.coroutines.flow.StateFlow

class PaymentFlowState(
    val customerState: StateFlow<*>,
    val isGooglePayReady: StateFlow<*>,
    val isLinkEnabled: StateFlow<*>,
    val nameProvider: Function1<*, *>,
    val enabled: Boolean,
    val isCbcEligible: () -> Boolean
)
