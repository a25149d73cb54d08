/*
 * Maps each EmailInfo to its email string when it is confirmed and to null otherwise. create
 * stores the value in L$0 of a new instance, and invoke runs that instance's invokeSuspend
 * straight away without suspending.
 */
package signup.flow;

import email.EmailInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ConfirmedEmailCollector extends SuspendLambda implements Function2 {
   public Object L$0;

   public ConfirmedEmailCollector(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      ConfirmedEmailCollector collector = new ConfirmedEmailCollector(2, completion);
      collector.L$0 = value;
      return collector;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((ConfirmedEmailCollector)this.create((EmailInfo)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure($result);
      // A null value would fail at the confirmed read below.
      EmailInfo info = (EmailInfo)this.L$0;
      boolean confirmed = info.confirmed;
      String email = null;
      // Dropping the reference makes the return yield null for an unconfirmed entry.
      if (!confirmed) {
         info = null;
      }

      return info != null ? info.email : email;
   }
}
