// Stand-in for Stripe's SetupIntentFlowResultProcessor (Stripe's SDK is not linked; payment services can't be had, so it processes nothing).
package com.stripe.android.payments;

import android.content.Context;
import app.logging.backend.LogBackend;
import app.payments.flow.PaymentIntentProcessor;
import kotlin.coroutines.Continuation;

public class SetupIntentFlowResultProcessor extends PaymentIntentProcessor {
  public SetupIntentFlowResultProcessor(Context context, Nf.a_2 config, hd.S_2 repository, LogBackend logger, Df.j_2 workContext) {
  }

  @Override
  public Object process(Object unvalidatedResult, Continuation continuation) {
    return null;
  }

  public Object f(Object a, Object b, Continuation continuation) {
    return null;
  }

  public Object g(Object a, Object b, Object c, Continuation continuation) {
    return null;
  }

  public Object c(Continuation continuation, Object a, Object b, Object c) {
    return null;
  }
}
