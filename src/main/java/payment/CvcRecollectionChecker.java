/*
 * Decides whether the card CVC must be collected again. A deferred-intent mode returns true at
 * once when its intent configuration has o0 set and its mode is Payment. Otherwise the result
 * comes from the PaymentIntent's H0 JSON, whose card.require_cvc_recollection flag must be true.
 * That flag counts only when the initialization mode is PaymentIntent mode.
 */
package payment;

import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.StripeIntent;
import com.stripe.android.paymentsheet.PaymentSheet$IntentConfiguration;
import com.stripe.android.paymentsheet.state.PaymentElementLoader$InitializationMode;

import org.json.JSONObject;

public final class CvcRecollectionChecker implements CvcRecollectionPolicy {
    @Override // CvcRecollectionPolicy
    public final boolean requiresCvcRecollection(StripeIntent stripeIntent, PaymentElementLoader$InitializationMode initializationMode) {
        try {
            PaymentIntent paymentIntent;
            PaymentElementLoader$InitializationMode.DeferredIntent deferredIntent;
            if (initializationMode instanceof PaymentElementLoader$InitializationMode.DeferredIntent) {
                deferredIntent = (PaymentElementLoader$InitializationMode.DeferredIntent) initializationMode;
            } else {
                deferredIntent = null;
            }
            PaymentSheet$IntentConfiguration intentConfiguration = deferredIntent == null ? null : deferredIntent.X;
            // The recast is sound because intentConfiguration is non-null only when the mode is a
            // DeferredIntent.
            if (intentConfiguration != null && intentConfiguration.o0 && ((PaymentElementLoader$InitializationMode.DeferredIntent) initializationMode).X.X instanceof PaymentSheet$IntentConfiguration.Mode.Payment) {
                return true;
            }
            if (stripeIntent instanceof PaymentIntent) {
                paymentIntent = (PaymentIntent) stripeIntent;
            } else {
                paymentIntent = null;
            }
            // Stays false when the intent is not a PaymentIntent, when H0 is null, when there is
            // no card object, or when the key is missing, because optBoolean then yields false.
            boolean requireCvcRecollection = false;
            if (paymentIntent != null) {
                String optionsJson = paymentIntent.H0;
                JSONObject cardOptions;
                if (optionsJson != null && (cardOptions = new JSONObject(optionsJson).optJSONObject("card")) != null) {
                    requireCvcRecollection = cardOptions.optBoolean("require_cvc_recollection");
                }
            }
            // Example: a deferred intent in Setup mode skips the early return and then fails this
            // mode check, so the result is false even if the JSON flag is true.
            return requireCvcRecollection && initializationMode instanceof PaymentElementLoader$InitializationMode.PaymentIntent;
        } catch (Throwable thrown) {
            // Malformed H0 JSON raises a JSONException, which reaches the caller unchanged rather
            // than being wrapped.
            throw sneakyRethrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as a JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked, so the original throwable is thrown as it is,
        // and the method never returns normally.
        throw (T) thrown;
    }
}
