// Stand-in for Stripe's CVC recollection rule (Stripe's SDK is not linked in this build).
package payment;

import com.stripe.android.model.StripeIntent;
import com.stripe.android.paymentsheet.state.PaymentElementLoader$InitializationMode;

public interface CvcRecollectionPolicy {
  boolean requiresCvcRecollection(StripeIntent stripeIntent, PaymentElementLoader$InitializationMode initializationMode);
}
