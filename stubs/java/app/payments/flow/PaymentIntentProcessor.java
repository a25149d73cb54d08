// Stand-in for Stripe's PaymentFlowResultProcessor (Stripe's SDK is not linked in this build).
package app.payments.flow;

import kotlin.coroutines.Continuation;

public abstract class PaymentIntentProcessor {
  public abstract Object process(Object unvalidatedResult, Continuation continuation);
}
