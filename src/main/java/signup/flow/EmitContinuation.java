/*
 * Continuation tied to a ValidationCollector; resuming it saves the result, sets the sign bit of
 * label while keeping its other bits, and re-enters the collector's emit with a null value and
 * this continuation.
 */
package signup.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ValidationCollector collector;

   public EmitContinuation(ValidationCollector collector, Continuation completion) {
      super(completion);
      this.collector = collector;
   }

   @Override
   public final Object invokeSuspend(Object object) {
      this.result = object;
      this.label |= Integer.MIN_VALUE;
      return this.collector.emit(null, this);
   }
}
