/*
 * Static helpers for CancellableFuture: attaching callbacks, combining a list of futures into one
 * ReusableHolder, reading results without giving up on interrupts, and linking a future's outcome
 * into a completer. addCallback wraps the listener in a RunnableTask of kind 0, which calls
 * getDone and sends either the value or the failure cause to the listener.
 */
package app.concurrent;

import app.completer.CompleterFactory;

import app.dispatch2.DispatchAdapter;

import app.dispatch3.MultiAdapter;

import app.executors.DirectExecutor;

import app.jobs.ExceptionMapper;

import app.listenable.CancellableFuture;

import app.tasks.TaskRunner;

import app.util.Types;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public abstract class Futures {
    /**
     * getClass rejects a null listener before anything is registered. The RunnableTask gets the
     * future first and the listener last, which matches its payload-then-target constructor.
     */
    public static <V> void addCallback(CancellableFuture cancellableFuture, EditorActionListener editorActionListener, Executor executor) {
        editorActionListener.getClass();
        cancellableFuture.addListener(new RunnableTask((CancellableFuture) cancellableFuture, 0, (Object) editorActionListener), executor);
    }

    public static <V> ReusableHolder allAsList(List list) {
        return new ReusableHolder(new ArrayList(list), true, Types.directExecutor());
    }

    public static <V> V getDone(CancellableFuture future) throws ExecutionException {
        ExceptionMapper.checkState(future.isDone(), "Future was expected to be done, " + future);
        return (V) getUninterruptibly(future);
    }

    /**
     * Retries get after each interrupt instead of failing, and z records that an interrupt
     * happened. Every exit, normal or thrown, re-sets the thread's interrupt status when z is
     * true.
     */
    public static <V> V getUninterruptibly(Future future) throws ExecutionException {
        boolean z = false;
        while (true) {
            V result;
            try {
                result = (V) future.get();
            } catch (InterruptedException unused) {
                z = true;
                continue;
            } catch (Throwable th) {
                if (z) {
                    Thread.currentThread().interrupt();
                }
                throw th;
            }
            // Restore the interrupt swallowed while waiting
            if (z) {
                Thread.currentThread().interrupt();
            }
            return result;
        }
    }

    public static <V> ImmediateFuture immediateFuture(V v) {
        // A null value maps to the shared NULL_RESULT instance rather than a new object.
        if (v == null) {
            return ImmediateFuture.NULL_RESULT;
        }
        return new ImmediateFuture(v, 0);
    }

    public static <V> CancellableFuture nonCancellable(CancellableFuture cancellableFuture) {
        cancellableFuture.getClass();
        // A finished future is returned as it is; otherwise it is wrapped through CompleterFactory
        // with a DispatchAdapter of kind 9.
        return cancellableFuture.isDone() ? cancellableFuture : CompleterFactory.create(new DispatchAdapter(cancellableFuture, 9));
    }

    public static <V> void setFuture(CancellableFuture cancellableFuture, androidx.concurrent.futures.j_2 completer) {
        linkFuture(true, cancellableFuture, completer, Types.directExecutor());
    }

    /**
     * All three arguments are null-checked first. The source's outcome then reaches the completer
     * through a MultiAdapter callback run on executor, and only when z is true is a TaskRunner
     * bound to the source also given to completer.a.
     */
    public static <V> void linkFuture(boolean z, CancellableFuture cancellableFuture, androidx.concurrent.futures.j_2 completer, DirectExecutor executor) {
        cancellableFuture.getClass();
        completer.getClass();
        executor.getClass();
        addCallback(cancellableFuture, new MultiAdapter(completer, 17), executor);
        if (z) {
            completer.a(new TaskRunner(cancellableFuture, 8), Types.directExecutor());
        }
    }

    public static <V> ReusableHolder successfulAsList(List list) {
        return new ReusableHolder(new ArrayList(list), false, Types.directExecutor());
    }

    public static <I, O> ClickHandler transform(CancellableFuture cancellableFuture, AsyncFunction asyncFunction, Executor executor) {
        ClickHandler output = new ClickHandler(asyncFunction, cancellableFuture);
        cancellableFuture.addListener(output, executor);
        return output;
    }
}
