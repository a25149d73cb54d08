/*
 * Carries the configuration, flags, untyped state flows and click callback;
 * PrimaryButtonStateEmitter reads only config, enabled and onClick from it.
 */
package app.paymentsheet.mapping

import com.stripe.android.paymentsheet.PaymentSheet
import kotlinx.coroutines.flow.StateFlow

class PrimaryButtonArgs(
    val config: PaymentSheet.Configuration,
    val enabled: Boolean,
    val currentScreenFlow: StateFlow<*>,
    val buttonsEnabledFlow: StateFlow<*>,
    val amountFlow: StateFlow<*>,
    val selectionFlow: StateFlow<*>,
    val customPrimaryButtonUiStateFlow: StateFlow<*>,
    val cvcCompleteFlow: StateFlow<*>,
    val onClick: () -> Unit
)
