/*
 * Resumption object for ClickHandler.b. Each invokeSuspend records the incoming value in result,
 * sets the sign bit of state and calls b again with this continuation. It returns the suspension
 * marker unchanged when b suspends again, and wraps any other outcome in zf.r_2.
 */
package app.coroutine2;

import androidx.annotation.NonNull;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import zf.r_2;

public final class ResultContinuation extends ContinuationImpl {
    
    @NonNull
    public final ClickHandler owner;
    
    public int state;
    
    public Object result;
    
    public ResultContinuation(@NonNull ClickHandler owner, @NonNull ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }
    
    @NonNull
    @Override
    public final Object invokeSuspend(@NonNull Object result) {
        this.result = result;
        // The high bit tells the owner's method that it is being resumed.
        this.state |= Integer.MIN_VALUE;
        result = this.owner.b(null, null, null, null, this);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        } else {
            return new r_2(result);
        }
    }
    
}
