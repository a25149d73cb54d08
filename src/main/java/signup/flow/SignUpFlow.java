/*
 * Flow that routes every collection of its upstream flow through a ValidationCollector built from
 * the downstream collector and the view model. collect returns the suspension marker when upstream
 * suspends and Unit once it completes.
 */
package signup.flow;

import com.stripe.android.link.ui.signup.SignUpViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SignUpFlow implements Flow {
   public final Flow upstream;
   public final SignUpViewModel viewModel;

   public SignUpFlow(Flow upstream, SignUpViewModel viewModel) {
      this.upstream = upstream;
      this.viewModel = viewModel;
   }

   @Override
   public Object collect(FlowCollector collector, Continuation completion) {
      // Each collect call gets its own ValidationCollector.
      Object result = this.upstream.collect(new ValidationCollector(collector, this.viewModel), completion);
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return result;
      } else {
         return Unit.INSTANCE;
      }
   }
}
