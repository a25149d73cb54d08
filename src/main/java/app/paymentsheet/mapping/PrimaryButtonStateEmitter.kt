/*
 * Maps each page value to a primary button state for the delegate, passing a preset state through
 * unchanged or else deriving the label, enabled flag and visibility from page, args and selection.
 */
package app.paymentsheet.mapping

import app.interop.StringResolver
import app.pages.CardForm
import app.pages.CardPage
import app.pages.PageData
import app.pages.PageState
import com.stripe.android.model.PaymentMethod
import com.stripe.android.paymentsheet.model.PaymentSelection
import com.stripe.android.paymentsheet.ui.PrimaryButton
import com.stripe.android.ui.core.Amount
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each page value to a primary button state, or passes the given button state through when it is set.
 */
class PrimaryButtonStateEmitter(
    val delegate: FlowCollector<Any?>,
    val buttonState: PrimaryButton.UIState?,
    val args: PrimaryButtonArgs,
    val amount: Amount?,
    val shouldCheckSelection: Boolean,
    val selection: PaymentSelection?,
    val paymentMethodSource: PageState,
    val cvcRequired: Boolean
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Any value that is not PageData throws ClassCastException.
        val formPage = value as PageData

        val result = buttonState ?: run {
            // Label precedence is the page's own button label, then the configured label, then
            // resource text chosen by args.enabled.
            val label = formPage.buttonContent?.label
                ?: args.config.primaryButtonLabel?.let { StringResolver.fromText(it) }
                ?: if (args.enabled) {
                    // When an amount is present, its pay label replaces this resource text.
                    StringResolver.fromResource(2131952653)
                        .let { template ->
                            amount?.buildPayButtonLabel() ?: template
                        }
                } else {
                    StringResolver.fromResource(2131952727)
                }

            val onClick = args.onClick

            // Enabled needs selection checking on and a selection present; on a card form page a
            // saved card also needs cvcRequired, so a saved card with cvcRequired false gives
            // false.
            val enabled =
                shouldCheckSelection && (selection != null) &&
                        if ((paymentMethodSource as? CardPage)?.content is CardForm) {
                            if ((selection as? PaymentSelection.Saved)?.paymentMethod?.type == PaymentMethod.Type.Card) {
                                cvcRequired
                            } else {
                                true
                            }
                        } else {
                            true
                        }

            val state = PrimaryButton.UIState(
                label,
                onClick,
                enabled,
                formPage.buttonContent?.visible ?: true
            )

            // A page with buttonShown false emits null instead of a state.
            if (!formPage.buttonShown) null else state
        }

        delegate.emit(result)
    }
}
