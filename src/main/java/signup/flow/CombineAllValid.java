/*
 * Merges three boolean inputs into one Boolean that is true only when all three are true. invoke
 * unboxes the arguments, copies them into a fresh instance bound to the given continuation and
 * runs invokeSuspend at once, which never suspends.
 */
package signup.flow;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

public final class CombineAllValid extends SuspendLambda implements Function4 {
   public boolean p$0;
   public boolean p$1;
   public boolean p$2;

   public CombineAllValid(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Object invoke(Object first, Object second, Object third, Object completion) {
      // A null or non-Boolean argument throws here, before any instance is built.
      boolean firstValid = (Boolean)first;
      boolean secondValid = (Boolean)second;
      boolean thirdValid = (Boolean)third;
      CombineAllValid combined = new CombineAllValid(4, (Continuation)completion);
      combined.p$0 = firstValid;
      combined.p$1 = secondValid;
      combined.p$2 = thirdValid;
      return combined.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure($result);
      boolean allValid;
      // Example: true, true, false yields false.
      if (this.p$0 && this.p$1 && this.p$2) {
         allValid = true;
      } else {
         allValid = false;
      }

      return Boolean.valueOf(allValid);
   }
}
