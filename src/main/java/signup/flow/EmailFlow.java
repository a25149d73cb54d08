/*
 * Flow that hands every collection to its upstream flow through an EmailCollector wrapping the
 * downstream collector. collect passes the suspension marker back when upstream suspends and
 * otherwise reports completion with Unit.
 */
package signup.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmailFlow implements Flow {
   public final Flow upstream;

   public EmailFlow(Flow upstream) {
      this.upstream = upstream;
   }

   @Override
   public Object collect(FlowCollector collector, Continuation completion) {
      Object result = this.upstream.collect(new EmailCollector(collector), completion);
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return result;
      } else {
         return Unit.INSTANCE;
      }
   }
}
