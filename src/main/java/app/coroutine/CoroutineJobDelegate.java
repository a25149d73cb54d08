/*
 * Adapts a DeferredJob to the Job interface by forwarding almost every call to the wrapped
 * delegate. Lifecycle calls such as start, cancel, join, completion handlers and child attachment
 * pass straight through. await and getCompleted go to the delegate's internal variants. The
 * coroutine-context element methods run Kotlin's default Element logic against the delegate, and
 * the wrapper holds no state beyond that one reference.
 */
package app.coroutine;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext.Key;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.ChildJob;
import jobs.DeferredJob;
import kotlinx.coroutines.DisposableHandle;
import jobs.Job;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CoroutineJobDelegate implements Job {
    public final DeferredJob delegate;

    public CoroutineJobDelegate(DeferredJob delegate) {
        this.delegate = delegate;
    }

    @Override
    public final ChildHandle attachChild(ChildJob child) {
        return this.delegate.attachChild(child);
    }

    @Override
    public final DisposableHandle invokeOnCompletion(Function1 function) {
        return this.delegate.invokeOnCompletion(function);
    }

    @Override
    public final void cancel(CancellationException cancellationexception) {
        this.delegate.cancel(cancellationexception);
    }

    @Override
    public final Object await(Continuation continuation) {
        // Returns whatever awaitInternal returns, which by the Kotlin continuation convention may
        // be the COROUTINE_SUSPENDED marker rather than a finished result, so callers must treat
        // that marker as a suspension.
        Object ret = this.delegate.awaitInternal(continuation);
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        return ret;
    }

    @Override
    public final boolean isActive() {
        return this.delegate.isActive();
    }

    @Override
    public final CancellationException getCancellationException() {
        return this.delegate.getCancellationException();
    }

    @Override
    public final Object join(ContinuationImpl continuationimpl) {
        return this.delegate.join(continuationimpl);
    }

    @Override
    public final boolean start() {
        return this.delegate.start();
    }

    @Override
    public final DisposableHandle invokeOnCompletionWith(boolean bl, boolean bl2, Function1 resultcallback) {
        return this.delegate.invokeOnCompletionWith(bl, bl2, resultcallback);
    }

    @Override
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override
    public final Object getCompleted() {
        return this.delegate.getCompletedInternal();
    }

    @Override
    public final Object fold(Object object, Function2 binaryfunction) {
        // fold, get and minusKey apply the default Element behaviour to the delegate, so lookups
        // act as if the delegate itself were the context element.
        return Element.DefaultImpls.fold(this.delegate, object, binaryfunction);
    }

    @Override
    public final Element get(Key key) {
        return Element.DefaultImpls.get(this.delegate, key);
    }

    @Override
    public final CoroutineContext minusKey(Key key) {
        return Element.DefaultImpls.minusKey(this.delegate, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutinecontext) {
        // Mind the argument order: the given context is the receiver and the delegate is added to
        // it, so the delegate replaces any element with the same key in coroutinecontext.
        return CoroutineContext.DefaultImpls.plus(coroutinecontext, this.delegate);
    }

    @Override
    public final Key getKey() {
        // Reports the standard kotlinx Job key, so context lookups that ask for a Job find this
        // wrapper.
        return kotlinx.coroutines.Job.Key;
    }
}
