/*
 * A single Runnable that does one of many unrelated jobs, chosen by kind: future and task
 * callbacks, worker steps, a draw listener, a swipe animation loop, name-resolver and subchannel
 * callbacks, and subchannel address updates and shutdown. Each instance pairs a target, the object
 * acted on, with a payload, its argument. run casts both according to kind, so the kind given to a
 * constructor must match the types passed with it. Kinds 0 to 28 have their own branches, and any
 * other value shuts down a SubchannelPool.
 */
package app.concurrent;

import app.analytics.ClientEventSink;
import app.analytics.ClientFlags;
import app.analytics.SessionState;

import app.camera3.MultiPurposeHelper;

import app.constraints.ServiceHolder;

import app.factory.WorkStore;
import app.factory.WorkerWrapper;

import app.futures.Cancellation;
import app.futures.ResultFuture;

import app.helpers.OnDrawListener;
import app.helpers.ToStringHelper;

import app.jobs.SubscriptionHandle;

import app.keys.KeyFactory;

import app.listenable.CancellableFuture;

import app.monitor.ConnectionFailure;
import app.monitor.DrawState;

import app.resolver.ResolutionResult;

import app.rpc.AddressGroup;
import app.rpc.ConnectionEvent;
import app.rpc.ConnectivityState;
import app.rpc.ErrorStatus;
import app.rpc.ServerEvent;
import app.rpc.Subscriber;
import app.rpc.TransportFailure;

import app.rpc.internal.AddressIterator;
import app.rpc.internal.ClientCallHolder;
import app.rpc.internal.ClientTransport;
import app.rpc.internal.IdleTimer;
import app.rpc.internal.InternalSubchannelCallbacks;
import app.rpc.internal.ManagedChannelImpl;
import app.rpc.internal.NameResolverListener;
import app.rpc.internal.ReconnectTask;
import app.rpc.internal.SubchannelPool;
import app.rpc.internal.TransportHandle;

import app.schedulers.Scheduler;

import app.spec.StringFormatter;

import app.stats.ServerStats;

import app.store.StoreFactory;

import app.support.SupportUtils;

import app.taskexec.RequestContext;

import app.taskimpl.ChainedContinuation;
import app.taskimpl.ChainedListener;
import app.taskimpl.CompleteListenerHolder;
import app.taskimpl.ContinuationTask;
import app.taskimpl.FailureListenerHolder;
import app.taskimpl.SuccessListenerHolder;
import app.taskimpl.TaskExecutors;
import app.taskimpl.TaskSource;

import app.tasks.TaggedHandler;
import app.tasks.TaskRunner;

import app.text.LogBuilder;

import app.threads.ThreadChecker;

import app.util.Types;

import app.widget.ViewDragHelper2;

import app.work.Logger;
import app.work.WorkResult;

import app.wrappers.ListenerWrapper;

import nortaVik.Checks;

import android.util.SparseArray;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.work.Worker;

import com.fullstory.FS;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzmu;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.behavior.SwipeDismissBehavior;

import java.net.SocketAddress;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public final class RunnableTask implements Runnable {
    /**
     * Selects the branch taken in run and toString, and is fixed once the task is built.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Always builds the swipe-settle loop of kind 16, with the behavior as target and the view as
     * payload.
     */
    public RunnableTask(SwipeDismissBehavior swipeDismissBehavior, View view, boolean z) {
        this.kind = 16;
        this.target = swipeDismissBehavior;
        this.payload = view;
    }

    /**
     * The first argument becomes the payload and the last the target; Futures.addCallback passes
     * the future first and the listener last.
     */
    public RunnableTask(Object obj, int i, Object obj2) {
        this.kind = i;
        this.payload = obj;
        this.target = obj2;
    }

    /**
     * Unlike the three-argument form, this one makes the first object the target and the second
     * the payload.
     */
    public RunnableTask(int i, Object obj, Object obj2, boolean z) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    /**
     * Kind 15. Looks up the worker for the work spec id in payload. If its spec has constraints,
     * stores both the spec and a new SubscriptionHandle in the ServiceHolder's maps under the same
     * KeyFactory key. The store lock is released before the holder lock is taken, so this method
     * never holds the two together, and a missing worker or a spec without constraints changes
     * nothing.
     */
    private final void updateCache() {
        WorkStore workStore = ((ServiceHolder) this.target).owner.store;
        String workSpecId = (String) this.payload;
        StringFormatter stringFormatter;
        synchronized (workStore.lock) {
            WorkerWrapper workerWrapper = workStore.findWorker(workSpecId);
            if (workerWrapper != null) {
                stringFormatter = workerWrapper.workSpec;
            } else {
                stringFormatter = null;
            }
        }
        if (stringFormatter != null && stringFormatter.hasConstraints()) {
            Object obj2 = ((ServiceHolder) this.target).lock;
            synchronized (obj2) {
                ((ServiceHolder) this.target).specs.put(KeyFactory.keyOf(stringFormatter), stringFormatter);
                ServiceHolder serviceHolder = (ServiceHolder) this.target;
                SubscriptionHandle handle = StoreFactory.create(serviceHolder.context, stringFormatter, ((RequestContext) serviceHolder.config).dispatcher, serviceHolder);
                ((ServiceHolder) this.target).results.put(KeyFactory.keyOf(stringFormatter), handle);
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        Throwable e;
        Object done;
        int i2 = 0;
        switch (this.kind) {
            // Runs as a listener of the payload future, so getDone finds it finished. An
            // ExecutionException is unwrapped to its cause, or passed as itself when the cause is
            // null; runtime exceptions and errors go to onFailure unchanged.
            case 0:
                EditorActionListener editorActionListener = (EditorActionListener) this.target;
                try {
                    done = Futures.getDone((CancellableFuture) this.payload);
                } catch (ExecutionException e2) {
                    Throwable cause = e2.getCause();
                    if (cause == null) {
                        editorActionListener.onFailure(e2);
                        return;
                    } else {
                        editorActionListener.onFailure(cause);
                        return;
                    }
                } catch (RuntimeException e3) {
                    e = e3;
                    editorActionListener.onFailure(e);
                    return;
                } catch (Error e4) {
                    e = e4;
                    editorActionListener.onFailure(e);
                    return;
                }
                editorActionListener.onSuccess(done);
                return;
            // Waits for the future without giving up on an interrupt. Any failure ends the task
            // through onFailure, with an ExecutionException unwrapped to its cause.
            case 1:
                MultiPurposeHelper multiPurposeHelper = (MultiPurposeHelper) this.target;
                CancellableFuture cancellableFuture = (CancellableFuture) this.payload;
                if (cancellableFuture instanceof ListenerWrapper) {
                    ListenerWrapper listenerWrapper = (ListenerWrapper) cancellableFuture;
                }
                try {
                    Types.getUninterruptibly(cancellableFuture);
                } catch (ExecutionException e6) {
                    multiPurposeHelper.onFailure(e6.getCause());
                    return;
                } catch (Throwable th) {
                    multiPurposeHelper.onFailure(th);
                    return;
                }
                ClientEventSink clientEventSink = (ClientEventSink) multiPurposeHelper.second;
                clientEventSink.flush();
                // Both outcomes clear registered and call flushTriggers. Only when the
                // REGISTER_TRIGGER_URI flag is enabled is the entry written into the stored
                // SparseArray, through getArray, put and setArray, and state set to 1.
                boolean enabled = ((SessionState) clientEventSink.session).settings.isEnabled(null, ClientFlags.REGISTER_TRIGGER_URI);
                zzmu zzmuVar = (zzmu) multiPurposeHelper.first;
                String uri = zzmuVar.X;
                if (enabled) {
                    SparseArray array = clientEventSink.getPrefs().getArray();
                    array.put(zzmuVar.Z, zzmuVar.Y);
                    clientEventSink.getPrefs().setArray(array);
                    clientEventSink.registered = false;
                    clientEventSink.state = 1;
                    clientEventSink.getLog().verbose.log(uri, "Successfully registered trigger URI");
                    clientEventSink.flushTriggers();
                    return;
                }
                clientEventSink.registered = false;
                clientEventSink.flushTriggers();
                clientEventSink.getLog().verbose.log(uri, "registerTriggerAsync ran. uri");
                return;
            // Always fails the payload future: the IllegalStateException is thrown every time and
            // caught at once, and a null target makes getClass throw a NullPointerException that
            // lands in the same catch.
            case 2:
                try {
                    ((Worker) this.target).getClass();
                    throw new IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for \n `getForegroundInfo()`");
                } catch (Throwable th2) {
                    ((ResultFuture) this.payload).setException(th2);
                    return;
                }
            // When task.l() is true, the source is cancelled and the continuation never runs.
            case 3:
                Task task = (Task) this.payload;
                if (task.l()) {
                    ((ContinuationTask) this.target).source.setCancelled();
                    return;
                }
                Object continuationResult;
                try {
                    continuationResult = ((ContinuationTask) this.target).continuation.then(task);
                } catch (RuntimeExecutionException e7) {
                    // A RuntimeExecutionException is unwrapped only when its cause is an
                    // Exception; an Error or a null cause leaves the wrapper itself as the
                    // failure.
                    if (e7.getCause() instanceof Exception) {
                        ((ContinuationTask) this.target).source.setException((Exception) e7.getCause());
                        return;
                    } else {
                        ((ContinuationTask) this.target).source.setException(e7);
                        return;
                    }
                } catch (Exception e8) {
                    ((ContinuationTask) this.target).source.setException(e8);
                    return;
                }
                ((ContinuationTask) this.target).source.setResult(continuationResult);
                return;
            // The continuation returns a further Task. Exceptions it throws go straight into
            // source, while a null task is reported through chainedContinuation.onFailure as a
            // NullPointerException.
            case 4:
                ChainedContinuation chainedContinuation = (ChainedContinuation) this.target;
                Task task2;
                try {
                    task2 = (Task) chainedContinuation.continuation.then((Task) this.payload);
                } catch (RuntimeExecutionException e9) {
                    if (e9.getCause() instanceof Exception) {
                        chainedContinuation.source.setException((Exception) e9.getCause());
                        return;
                    } else {
                        chainedContinuation.source.setException(e9);
                        return;
                    }
                } catch (Exception e10) {
                    chainedContinuation.source.setException(e10);
                    return;
                }
                // chainedContinuation is handed to the returned task's e, d and a, each with
                // TaskExecutors.direct.
                if (task2 != null) {
                    task2.e(TaskExecutors.direct, chainedContinuation);
                    task2.d(TaskExecutors.direct, chainedContinuation);
                    task2.a(TaskExecutors.direct, chainedContinuation);
                    return;
                } else {
                    chainedContinuation.onFailure(new NullPointerException("Continuation returned null"));
                    return;
                }
            // Kinds 5 to 7 check and call the holder's listener under the holder's lock, so a
            // listener cleared under that lock is not called afterwards; a null listener makes the
            // task do nothing.
            case 5:
                synchronized (((CompleteListenerHolder) this.target).lock) {
                    if (((CompleteListenerHolder) this.target).listener != null) {
                        ((CompleteListenerHolder) this.target).listener.onComplete((Task) this.payload);
                    }
                }
                return;
            case 6:
                synchronized (((FailureListenerHolder) this.target).lock) {
                    // The value from task.i() must be non-null, because Preconditions.checkNotNull
                    // throws a NullPointerException otherwise, still inside the lock.
                    if (((FailureListenerHolder) this.target).listener != null) {
                        ((FailureListenerHolder) this.target).listener.onFailure(Preconditions.checkNotNull(((Task) this.payload).i()));
                    }
                }
                return;
            case 7:
                synchronized (((SuccessListenerHolder) this.target).lock) {
                    if (((SuccessListenerHolder) this.target).listener != null) {
                        ((SuccessListenerHolder) this.target).listener.onSuccess(((Task) this.payload).j());
                    }
                }
                return;
            // Like kind 4, but the continuation receives task.j() rather than the task, and every
            // outcome goes to chainedListener. A CancellationException is caught before the
            // general Exception and maps to onCanceled instead of a failure.
            case 8:
                ChainedListener chainedListener = (ChainedListener) this.target;
                Task task3;
                try {
                    task3 = (Task) chainedListener.continuation.then(((Task) this.payload).j());
                } catch (RuntimeExecutionException e11) {
                    if (e11.getCause() instanceof Exception) {
                        chainedListener.onFailure((Exception) e11.getCause());
                        return;
                    } else {
                        chainedListener.onFailure(e11);
                        return;
                    }
                } catch (CancellationException unused2) {
                    chainedListener.onCanceled();
                    return;
                } catch (Exception e12) {
                    chainedListener.onFailure(e12);
                    return;
                }
                if (task3 != null) {
                    task3.e(TaskExecutors.direct, chainedListener);
                    task3.d(TaskExecutors.direct, chainedListener);
                    task3.a(TaskExecutors.direct, chainedListener);
                    return;
                } else {
                    chainedListener.onFailure(new NullPointerException("Continuation returned null"));
                    return;
                }
            // Runs the Callable and puts its result into the TaskSource. Checked and runtime
            // exceptions are set as they are; any other Throwable, such as an Error, is first
            // wrapped in a RuntimeException.
            case 9:
                TaskSource taskSource = (TaskSource) this.payload;
                try {
                    taskSource.setResult(((Callable) this.target).call());
                    return;
                } catch (Exception e13) {
                    taskSource.setException(e13);
                    return;
                } catch (Throwable th3) {
                    taskSource.setException(new RuntimeException(th3));
                    return;
                }
            // Does nothing if the worker's result future already holds a Cancellation.
            case 10:
                if (((WorkerWrapper) this.target).resultFuture.value instanceof Cancellation) {
                    return;
                }
                // The payload future acts as a gate: work starts only after its get returns. Any
                // throwable from that get or from startWork fails the worker's result future
                // instead.
                try {
                    ((ResultFuture) this.payload).get();
                    Logger.get().debug(WorkerWrapper.TAG, "Starting work for " + ((WorkerWrapper) this.target).workSpec.workerClassName);
                    WorkerWrapper workerWrapper = (WorkerWrapper) this.target;
                    workerWrapper.resultFuture.setFuture(workerWrapper.worker.startWork());
                    return;
                } catch (Throwable th4) {
                    ((WorkerWrapper) this.target).resultFuture.setException(th4);
                    return;
                }
            // The finally block calls finish on every path, including the early returns and any
            // exception not caught here.
            case 11:
                String str = (String) this.payload;
                try {
                    try {
                        WorkResult result2 = (WorkResult) ((WorkerWrapper) this.target).resultFuture.get();
                        // A null result is only logged and leaves the result field as it was; a
                        // non-null one is stored. A cancellation is logged only when the logger's
                        // level is 4 or lower.
                        if (result2 == null) {
                            Logger.get().warning(WorkerWrapper.TAG, ((WorkerWrapper) this.target).workSpec.workerClassName + " returned a null result. Treating it as a failure.");
                        } else {
                            Logger.get().debug(WorkerWrapper.TAG, ((WorkerWrapper) this.target).workSpec.workerClassName + " returned a " + result2 + ".");
                            ((WorkerWrapper) this.target).result = result2;
                        }
                    } catch (CancellationException e16) {
                        Logger logger = Logger.get();
                        if (((Logger.LevelLogger) logger).level <= 4) {
                            FS.log_i(WorkerWrapper.TAG, str + " was cancelled", e16);
                        }
                        return;
                    } catch (InterruptedException | ExecutionException e14) {
                        Logger.get().error(WorkerWrapper.TAG, str + " failed because it threw an exception/error", e14);
                        return;
                    }
                    return;
                } finally {
                    ((WorkerWrapper) this.target).finish();
                }
            // Logs the spec id, then hands the same spec to the scheduler's delegate.
            case 12:
                Logger.get().debug(Scheduler.TAG, "Scheduling work " + ((StringFormatter) this.payload).id);
                ((Scheduler) this.target).delegate.schedule((StringFormatter) this.payload);
                return;
            // After the main-thread check, marks drawing as started in the shared DrawState and on
            // the holder. It then unregisters the payload draw listener so the step does not
            // repeat on later draws, and clears pending.
            case 13:
                DrawState drawState = DrawState.get();
                ThreadChecker.checkMainThread();
                drawState.drawStarted.set(true);
                ((OnDrawListener) this.target).holder.drawing = true;
                ((OnDrawListener) this.target).view.getViewTreeObserver().removeOnDrawListener((OnDrawListener) this.payload);
                ((OnDrawListener) this.target).holder.pending.clear();
                return;
            // Moves the input future's outcome into the ClickHandler's completer: a value goes to
            // completer.b and an ExecutionException cause goes to completer.d, and both are
            // skipped when completer is null. A cancelled input cancels the handler without
            // interrupt. The finally block always clears delegate, even when another exception
            // escapes.
            case 14:
                try {
                    CompleterFuture completerFuture = (ClickHandler) this.target;
                    Object uninterruptibly = Futures.getUninterruptibly((CancellableFuture) this.payload);
                    androidx.concurrent.futures.j_2 completer = completerFuture.completer;
                    if (completer != null) {
                        completer.b(uninterruptibly);
                        return;
                    }
                    return;
                } catch (CancellationException unused4) {
                    ((ClickHandler) this.target).cancel(false);
                    return;
                } catch (ExecutionException e15) {
                    CompleterFuture completerFuture2 = (ClickHandler) this.target;
                    Throwable cause3 = e15.getCause();
                    androidx.concurrent.futures.j_2 completer2 = completerFuture2.completer;
                    if (completer2 != null) {
                        completer2.d(cause3);
                        return;
                    }
                    return;
                } finally {
                    ((ClickHandler) this.target).delegate = null;
                }
            case 15:
                updateCache();
                return;
            // Reposts itself on the view's animation frames while the drag helper exists and
            // shouldContinue is true; the loop ends on the first frame where either check fails.
            case 16:
                ViewDragHelper2 viewDragHelper2 = ((SwipeDismissBehavior) this.target).X;
                if (viewDragHelper2 != null && viewDragHelper2.shouldContinue()) {
                    WeakHashMap weakHashMap = ViewCompat.a;
                    ((View) this.payload).postOnAnimation(this);
                    return;
                }
                return;
            // Reports an UNKNOWN status whose description is the text built in the payload, with
            // the flag set to true.
            case 17:
                ((NameResolverListener) this.target).onResult(ErrorStatus.UNKNOWN.withDescription(((StringBuilder) this.payload).toString()), true);
                return;
            // Kinds 18 and 19 forward an error's code and description, or a resolution result, to
            // the listener's registry.
            case 18:
                ((NameResolverListener) this.target).registry.resolve(((ErrorStatus) this.payload).code, ((ErrorStatus) this.payload).description);
                return;
            case 19:
                ((NameResolverListener) this.target).registry.update((ResolutionResult) this.payload);
                return;
            // Only checks that the channel has been shut down, and changes no state.
            case 20:
                Checks.checkState(((ManagedChannelImpl) ((IdleTimer) this.target).holder.channel).shutdown.get(), "Channel must have been shut down");
                return;
            // Kinds 21 to 25 each forward the payload to one matching method of the subchannel
            // callback listener.
            case 21:
                ((InternalSubchannelCallbacks) this.target).listener.addSubchannel((Subscriber) this.payload);
                return;
            case 22:
                ((InternalSubchannelCallbacks) this.target).listener.setStatusListener((ServerEvent) this.payload);
                return;
            case 23:
                ((InternalSubchannelCallbacks) this.target).listener.setConnection((ConnectionEvent) this.payload);
                return;
            case 24:
                ((InternalSubchannelCallbacks) this.target).listener.setStats((ServerStats) this.payload);
                return;
            case 25:
                ((InternalSubchannelCallbacks) this.target).listener.onError((ErrorStatus) this.payload);
                return;
            // Kinds 26 and 27 pass the payload to the call's failure handler or its
            // transport-event handler.
            case 26:
                ((ClientCallHolder) this.target).call.handleFailure((ConnectionFailure) this.payload);
                return;
            case 27:
                ((ClientCallHolder) this.target).call.handleTransportEvent((TransportFailure) this.payload);
                return;
            case 28:
                // The current address must be read from the old groups before they are replaced
                // and reset, because the indexes only point into the old list. Example: old groups
                // [[a,b],[c]] at group 0, index 1 give b. New groups [[c],[b,d]] hold b at group
                // 1, index 0, so the iterator moves there with no transport change.
                SocketAddress socketAddress = (SocketAddress) ((AddressGroup) ((SubchannelPool) this.target).addressIterator.groups.get(((SubchannelPool) this.target).addressIterator.groupIndex)).addresses.get(((SubchannelPool) this.target).addressIterator.addressIndex);
                ((SubchannelPool) this.target).addressIterator.groups = (List) this.payload;
                ((SubchannelPool) this.target).addressIterator.reset();
                ((SubchannelPool) this.target).addresses = (List) this.payload;
                TransportHandle transportToClose = null;
                // In any other state, such as IDLE, the new list is installed and the search below
                // is skipped.
                if (((SubchannelPool) this.target).stateInfo.state == ConnectivityState.READY || ((SubchannelPool) this.target).stateInfo.state == ConnectivityState.CONNECTING) {
                    AddressIterator addressIterator = ((SubchannelPool) this.target).addressIterator;
                    // Keep pointing at the current address if the new list still contains it
                    while (true) {
                        if (i2 >= addressIterator.groups.size()) {
                            // The address was not found. When READY, the active transport is set
                            // aside for a delayed close and the state goes to IDLE. When
                            // CONNECTING, the pending transport is shut down at once and a
                            // reconnect starts.
                            if (((SubchannelPool) this.target).stateInfo.state == ConnectivityState.READY) {
                                transportToClose = ((SubchannelPool) this.target).activeTransport;
                                ((SubchannelPool) this.target).activeTransport = null;
                                ((SubchannelPool) this.target).addressIterator.reset();
                                SubchannelPool.setState((SubchannelPool) this.target, ConnectivityState.IDLE);
                            } else {
                                ((SubchannelPool) this.target).pendingTransport.shutdown(ErrorStatus.UNAVAILABLE.withDescription("InternalSubchannel closed pending transport due to address change"));
                                ((SubchannelPool) this.target).pendingTransport = null;
                                ((SubchannelPool) this.target).addressIterator.reset();
                                SubchannelPool.startReconnect((SubchannelPool) this.target);
                            }
                            break;
                        } else {
                            int indexOf = ((AddressGroup) addressIterator.groups.get(i2)).addresses.indexOf(socketAddress);
                            if (indexOf != -1) {
                                addressIterator.groupIndex = i2;
                                addressIterator.addressIndex = indexOf;
                                break;
                            }
                            i2++;
                        }
                    }
                }
                // transportToClose is set only on the path where the state is READY and the
                // address is gone. Any earlier delayed close still pending is ended at once, by
                // shutting down its transport and cancelling its timer, so at most one transport
                // waits to close.
                if (transportToClose != null) {
                    if (((SubchannelPool) this.target).reconnectFuture != null) {
                        ((SubchannelPool) this.target).reconnectTransport.shutdown(ErrorStatus.UNAVAILABLE.withDescription("InternalSubchannel closed transport early due to address change"));
                        ((SubchannelPool) this.target).reconnectFuture.cancelTimer();
                        ((SubchannelPool) this.target).reconnectFuture = null;
                        ((SubchannelPool) this.target).reconnectTransport = null;
                    }
                    SubchannelPool subchannelPool = (SubchannelPool) this.target;
                    subchannelPool.reconnectTransport = transportToClose;
                    // The set-aside transport is stored, and a TaskRunner of kind 12 wrapping this
                    // task is scheduled 5 seconds ahead through the serializer on the pool's
                    // scheduler.
                    subchannelPool.reconnectFuture = subchannelPool.serializer.schedule(new TaskRunner(this, 12), 5L, TimeUnit.SECONDS, subchannelPool.scheduler);
                    return;
                }
                return;
            // Any kind not listed above shuts the SubchannelPool down with the payload status. A
            // pool already in SHUTDOWN is left untouched, so repeated calls do nothing.
            default:
                if (((SubchannelPool) this.target).stateInfo.state != ConnectivityState.SHUTDOWN) {
                    ((SubchannelPool) this.target).shutdownStatus = (ErrorStatus) this.payload;
                    // Both transports are taken into locals and their fields cleared before the
                    // state change. They are shut down only at the end, after the serializer has
                    // drained.
                    ClientTransport clientTransport = ((SubchannelPool) this.target).pendingTransport;
                    ClientTransport clientTransport2 = ((SubchannelPool) this.target).activeTransport;
                    ((SubchannelPool) this.target).pendingTransport = null;
                    ((SubchannelPool) this.target).activeTransport = null;
                    SubchannelPool.setState((SubchannelPool) this.target, ConnectivityState.SHUTDOWN);
                    ((SubchannelPool) this.target).addressIterator.reset();
                    // A ReconnectTask of kind 2 is queued only when no transports remain.
                    if (((SubchannelPool) this.target).transports.isEmpty()) {
                        SubchannelPool subchannelPool2 = (SubchannelPool) this.target;
                        subchannelPool2.serializer.execute(new ReconnectTask(subchannelPool2, 2));
                    }
                    ((SubchannelPool) this.target).serializer.drain();
                    // Pending timers are cancelled and cleared: first the idle timer with its
                    // callback, then any delayed close, whose transport is shut down with the same
                    // status.
                    TaggedHandler taggedHandler = ((SubchannelPool) this.target).idleTimer;
                    if (taggedHandler != null) {
                        taggedHandler.cancelTimer();
                        ((SubchannelPool) this.target).idleTimer = null;
                        ((SubchannelPool) this.target).idleCallback = null;
                    }
                    if (((SubchannelPool) this.target).reconnectFuture != null) {
                        ((SubchannelPool) this.target).reconnectFuture.cancelTimer();
                        ((SubchannelPool) this.target).reconnectTransport.shutdown((ErrorStatus) this.payload);
                        ((SubchannelPool) this.target).reconnectFuture = null;
                        ((SubchannelPool) this.target).reconnectTransport = null;
                    }
                    if (clientTransport != null) {
                        clientTransport.shutdown((ErrorStatus) this.payload);
                    }
                    if (clientTransport2 != null) {
                        clientTransport2.shutdown((ErrorStatus) this.payload);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override // java.lang.Object
    public String toString() {
        // Kind 0 prints the class name and the listener. Kind 1 builds a ToStringHelper chain
        // holding the target. Other kinds use Object.toString.
        switch (this.kind) {
            case 0:
                return RunnableTask.class.getSimpleName() + "," + ((EditorActionListener) this.target);
            case 1:
                ToStringHelper wrapSimpleClassName = SupportUtils.wrapSimpleClassName(this);
                LogBuilder logBuilder = new LogBuilder();
                ((LogBuilder) wrapSimpleClassName.tail).next = logBuilder;
                wrapSimpleClassName.tail = logBuilder;
                logBuilder.value = (MultiPurposeHelper) this.target;
                return wrapSimpleClassName.toString();
            default:
                return super.toString();
        }
    }
}
