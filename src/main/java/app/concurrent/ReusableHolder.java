/*
 * Combines a list of CancellableFutures into one future whose get returns a List with one slot per
 * input, in input order. The constructor reserves a slot per input in values, starts remaining at
 * the input count and puts an IndexedListener carrying its index on each input. The aggregate
 * future comes from CompleterFactory. Cancelling the holder cancels every input, and the untimed
 * get waits on the inputs one by one before reading the aggregate.
 */
package app.concurrent;

import app.completer.CompleterFactory;

import app.dispatch3.MultiAdapter;

import app.executors.DirectExecutor;

import app.listenable.CancellableFuture;

import app.listeners.IndexedListener;

import app.tasks.TaskRunner;

import app.util.Types;

import androidx.concurrent.futures.m_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

public final class ReusableHolder implements CancellableFuture {
    /**
     * True for allAsList and false for successfulAsList; get uses it to decide whether one failed
     * input ends the wait.
     */
    public final boolean allMustSucceed;
    public final m_2 future;
    public ArrayList futures;
    public androidx.concurrent.futures.j_2 resolver;
    public final AtomicInteger remaining;
    public ArrayList values;

    public ReusableHolder(ArrayList arrayList, boolean z, DirectExecutor executor) {
        this.futures = arrayList;
        this.values = new ArrayList(arrayList.size());
        this.allMustSucceed = z;
        this.remaining = new AtomicInteger(arrayList.size());
        this.future = CompleterFactory.create(new MultiAdapter(this, 18));
        addListener(new TaskRunner(this, 9), Types.directExecutor());
        // With no inputs there is nothing to wait for, so resolver gets a new empty list and no
        // input listeners are added.
        if (this.futures.isEmpty()) {
            this.resolver.b(new ArrayList(this.values));
            return;
        }
        // Reserve one result slot per input future
        for (int i = 0; i < this.futures.size(); i++) {
            this.values.add(null);
        }
        ArrayList arrayList2 = this.futures;
        // Listeners are added only after every slot exists, so any index a listener carries is
        // already valid in values.
        for (int i2 = 0; i2 < arrayList2.size(); i2++) {
            CancellableFuture cancellableFuture = (CancellableFuture) arrayList2.get(i2);
            cancellableFuture.addListener(new IndexedListener(this, i2, cancellableFuture, 1), executor);
        }
    }

    @Override // app.listenable.CancellableFuture
    public final void addListener(Runnable runnable, Executor executor) {
        this.future.addListener(runnable, executor);
    }

    @Override // app.listenable.CancellableFuture
    public final boolean cancel(boolean z) {
        ArrayList arrayList = this.futures;
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((CancellableFuture) it.next()).cancel(z);
            }
        }
        return this.future.cancel(z);
    }

    @Override // java.util.concurrent.Future
    public final Object get(long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return (List) this.future.Y.get(j, timeUnit);
    }

    @Override // java.util.concurrent.Future
    public final boolean isCancelled() {
        return this.future.Y.isCancelled();
    }

    @Override // java.util.concurrent.Future
    public final boolean isDone() {
        return this.future.Y.isDone();
    }

    @Override // java.util.concurrent.Future
    public final Object get() throws InterruptedException, ExecutionException {
        ArrayList arrayList = this.futures;
        // Example: inputs A and B, with A failing. With allMustSucceed the walk stops at A and
        // goes straight to the aggregate; otherwise A's failure is swallowed and B is waited on
        // too. Errors and interrupts always propagate.
        if (arrayList != null && !isDone()) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Future future = (CancellableFuture) it.next();
                while (!future.isDone()) {
                    try {
                        future.get();
                    } catch (Error e) {
                        throw e;
                    } catch (InterruptedException e2) {
                        throw e2;
                    } catch (Throwable unused) {
                        if (this.allMustSucceed) {
                            return (List) this.future.Y.get();
                        }
                    }
                }
            }
        }
        return (List) this.future.Y.get();
    }
}
