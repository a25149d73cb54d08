/*
 * Writes each incoming boolean into the view model's SignUpState. create copies the boolean into a
 * new instance bound to the continuation, and invokeSuspend swaps in SignUpState.copy of the
 * current state with that boolean, two nulls and mask 29, completing without suspending.
 */
package signup.flow;

import com.stripe.android.link.ui.signup.SignUpViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ValidationStateUpdater extends SuspendLambda implements Function2 {
   public boolean enabled;
   public final SignUpViewModel viewModel;

   public ValidationStateUpdater(SignUpViewModel viewModel, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      ValidationStateUpdater updater = new ValidationStateUpdater(this.viewModel, completion);
      // A null or non-Boolean value throws here.
      updater.enabled = ((Boolean)value).booleanValue();
      return updater;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      ((Boolean)p1).booleanValue();
      return ((ValidationStateUpdater)this.create((Boolean)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure($result);
      // Read once, so every retry writes the same boolean.
      boolean enabled = this.enabled;
      SignUpViewModel.Companion companion = SignUpViewModel.Companion;
      SignUpViewModel viewModel = this.viewModel;
      MutableStateFlow $this$update$iv;
      Object oldValue$iv;
      // Retry until the state is replaced atomically.
      do {
         // If another writer changes the state between getValue and compareAndSet, the swap fails
         // and the loop rereads and rebuilds the copy, so no concurrent update is overwritten.
         $this$update$iv = viewModel.state;
      } while (!$this$update$iv.compareAndSet(oldValue$iv = $this$update$iv.getValue(), SignUpState.copy((SignUpState)oldValue$iv, enabled, null, null, 29)));

      return Unit.INSTANCE;
   }
}
