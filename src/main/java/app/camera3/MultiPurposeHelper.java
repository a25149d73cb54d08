/*
 * One class plays many unrelated roles, chosen by the kind code and by what the two untyped slots
 * first and second hold. Kind 4 is a map of keys to grouped values kept on a linked list for
 * eviction, and kind 5 is a keyed lock registry backed by a pool. Other roles cover camera2
 * manager and session wrappers that route executor-based listeners through handler-based platform
 * calls, fetch callbacks, a cache-file locator, retry handling for failed trigger registration, a
 * string splitter and a flow collector. Methods cast the slots to the types their role expects, so
 * calling one on an instance built for another role fails at run time.
 */
package app.camera3;

import app.dispatch2.CaptureListener;

import app.collections.CollectionsKt;

import app.concurrent.EditorActionListener;

import app.checks.EnabledTouchListener;

import app.buffers.ByteBufferPool;

import app.session.SessionHelper;

import com.bumptech.glide.load.data.DataFetcher;

import com.google.android.gms.internal.measurement.l4_2;
import com.google.android.gms.internal.measurement.m0_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzmu;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.Surface;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.executor.SerialExecutorState;

import app.coroutines.CoroutineSingletons;

import app.input.InputSource;

import scroll.Continuation;
import scroll.Flow;
import scroll.FlowCollector;

import app.pool.ObjectPool;

import app.fetch.FetchCallback;
import app.fetch.FetchRequest;
import app.fetch.Strategy;

import app.lru.CacheKey;
import app.lru.LruEntry;

import app.diskcache.KeyedLock;
import app.diskcache.ResultListener;

import app.camera.AvailabilityListener;
import app.camera.CameraDeviceHolder;
import app.camera.CaptureSessionState;
import app.camera.CaptureStateMapper;
import app.camera.ExecutorCallback;

import app.cameracompat.AvailabilityCallbackWrapper;
import app.cameracompat.CameraDeviceCompat;
import app.cameracompat.CameraStateCallback;
import app.cameracompat.SessionCallbackHolder;

import app.datastore.DataStore;
import app.datastore.SourceAdapter;
import app.datastore.SourceCollector;

import app.text.Releasable;

import app.loader.LoadData;

import app.strings.CharMatcher;
import app.strings.SplittingIterator;
import app.strings.Strategies;

import app.measurement.AppMeasurement;
import app.measurement.AppMeasurementListener;
import app.measurement.ClientEventSink;
import app.measurement.ConfigFlags;
import app.measurement.DelayedRunnable;
import app.measurement.LogValue;
import app.measurement.SessionLogger;
import app.measurement.SessionState;

import app.lang.Unit;

public class MultiPurposeHelper implements DataFetcher.DataCallback, ResultListener, EditorActionListener, FlowCollector, Releasable, AppMeasurementListener, l4_2 {
    /**
     * Role code; only the int constructor, onFailure, onSuccess and toString branch on it, and
     * every other method relies on the slot contents alone.
     */
    public final int kind;

    /**
     * Untyped slots whose contents depend on the role; the role-specific constructors further down
     * record which object goes where.
     */
    public Object first;
    public Object second;

    /**
     * Only kinds 4, 5 and 9 get their slots filled here; any other kind leaves first and second
     * null.
     */
    public MultiPurposeHelper(int i) {
        kind = i;
        switch (i) {
            case 4:
                // first is the null-key head of a circular doubly linked list walked by takeValue,
                // addValue, removeOldest and toString; second maps each key to its entry.
                first = new LruEntry(null);
                second = new HashMap();
                break;
            case 5:
                // Lock registry for releaseLock: first maps keys to KeyedLock objects and second
                // pools released locks for reuse.
                this.first = new HashMap();
                this.second = new ObjectPool(2, false);
                return;
            case 9:
                first = new ByteBufferPool(128);
                second = new ByteBufferPool(256);
                return;
        }
    }

    /**
     * Builds a kind-15 helper in which the SessionHelper wrapping a CharMatcher for c lands in
     * second and Strategies.INSTANCE in first, because the four-argument constructor stores its
     * object arguments in that order; splitToList reads second.
     */
    public static MultiPurposeHelper ofChar(char c) {
        CharMatcher charMatcher = new CharMatcher(c);

        return new MultiPurposeHelper(15, new SessionHelper(charMatcher, 18), Strategies.INSTANCE, false);
    }

    private final void discard(Throwable throwable) {}

    @Override
    public void onFailure(Throwable throwable) {
        // Kind 7 ignores failures and kind 8 treats any failure as an error; every other kind
        // handles a failed trigger registration, with first holding the trigger and second the
        // ClientEventSink.
        switch (this.kind) {
            case 7:
                return;
            case 8:
                throw new IllegalStateException("Future should never fail. Did it get completed by GC?", throwable);
            default:
                ClientEventSink clientEventSink = (ClientEventSink) this.second;
                // The in-flight flag is cleared before either branch runs, so a new registration
                // can start whatever happens next.
                clientEventSink.checkOnWorkerThread();
                clientEventSink.registrationInFlight = false;
                SessionState sessionState = (SessionState) clientEventSink.host;
                // With retries disabled, the failure is reported and logged and the trigger is not
                // queued again.
                if (!sessionState.config.isEnabled(null, ConfigFlags.TRIGGER_RETRY)) {
                    clientEventSink.onTriggerRegistrationFailed();
                    clientEventSink.zzj().error.log(throwable, "registerTriggerAsync failed with throwable");
                    return;
                } else {
                    // The trigger is queued again before the delay check, so it stays pending even
                    // when no retry gets scheduled.
                    clientEventSink.pendingTriggers().add((zzmu) this.first);

                    // retryDelay counts seconds, as the log text says, and doubles after each
                    // scheduled retry. Starting from 1, successive failures schedule retries after
                    // 1, 2, 4, 8, 16, 32 and 64 seconds; the next failure sees 128, resets the
                    // delay to 1 and schedules nothing.
                    if (clientEventSink.retryDelay > 64) {
                        clientEventSink.retryDelay = 1;
                        SessionLogger logger = clientEventSink.zzj();
                        LogValue appId = SessionLogger.wrap(sessionState.identity().appId());
                        LogValue error = SessionLogger.wrap(throwable.toString());
                        logger.warn.log(appId, "registerTriggerAsync failed. May try later. App ID, throwable", error);
                        return;
                    }
                    SessionLogger retryLogger = clientEventSink.zzj();
                    LogValue retryAppId = SessionLogger.wrap(sessionState.identity().appId());
                    LogValue delay = SessionLogger.wrap(String.valueOf(clientEventSink.retryDelay));
                    LogValue retryError = SessionLogger.wrap(throwable.toString());
                    retryLogger.warn.log("registerTriggerAsync failed. App ID, delay in seconds, throwable", retryAppId, delay, retryError);
                    // The delay is read before it doubles, so this retry waits the current value,
                    // multiplied by 1000 when passed to schedule.
                    int i = clientEventSink.retryDelay;
                    // The retry task is created on first use and reused by later failures.
                    if (clientEventSink.retryTask == null) {
                        clientEventSink.retryTask = new DelayedRunnable(clientEventSink, sessionState, 0);
                    }

                    clientEventSink.retryTask.schedule(i * 1000);
                    clientEventSink.retryDelay <<= 1;
                    return;
                }
        }
    }

    @Override
    public Object emit(Flow value, Continuation continuation) {
        InputSource inputSource = InputSource.UserInput;
        SourceCollector sourceCollector;
        sourceCollector = new SourceCollector(this, value, null);
        Object emit = ((DataStore) this.second).scroll(inputSource, sourceCollector, (Continuation) continuation);
        if (emit == CoroutineSingletons.COROUTINE_SUSPENDED) {

            return emit;
        }
        return Unit.INSTANCE;
    }

    @Override
    public File getCacheFile() {
        // first is a Context and second an optional subdirectory name; a missing cache directory
        // gives null, and a null name gives the cache directory itself.
        File cacheDir = ((Context) this.first).getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        String str = (String) this.second;

        if (str != null) {
            return new File(cacheDir, str);
        }
        return cacheDir;
    }

    @Override
    public void onLoadFailed(Exception exception) {
        // first is the LoadData this callback was made for and second the FetchRequest; the
        // failure is forwarded only while that LoadData is still the request's current one, so a
        // late failure from a replaced load is dropped.
        FetchRequest FetchRequest = (FetchRequest) this.second;
        LoadData loadData = (LoadData) this.first;
        LoadData currentLoadData = FetchRequest.loadData;
        if (currentLoadData != null && currentLoadData == loadData) {
            FetchRequest FetchRequest2 = (FetchRequest) this.second;
            LoadData activeLoadData = (LoadData) this.first;
            FetchRequest2.callback.onDataFetcherFailed(FetchRequest2.originalKey, exception, activeLoadData.fetcher, activeLoadData.fetcher.getDataSource());
        }
    }

    public int captureBurst2(ArrayList arrayList, SerialExecutorState serialExecutorState, ExecutorCallback executorCallback) throws CameraAccessException {

        // Kind 10: the listener is wrapped so it runs through the given executor state, while the
        // platform call still gets the Handler from the SessionCallbackHolder in second.
        ExecutorCallback executorCallback2 = new ExecutorCallback(serialExecutorState, executorCallback);
        return ((CameraCaptureSession) this.first).captureBurst(arrayList, executorCallback2, ((SessionCallbackHolder) this.second).handler);
    }

    @Override
    public int countBelow(int i) {
        ArrayList arrayList = (ArrayList) this.second;
        int i2 = 0;
        if (!arrayList.isEmpty()) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                // The counter is checked for wrapping negative past Integer.MAX_VALUE, which is
                // reported as a count overflow.
                if (((Number) it.next()).intValue() < i && (i2 = i2 + 1) < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;

                }
            }
        }
        return i - i2;
    }

    @Override
    public void onDataReady(Object obj) {
        FetchRequest FetchRequest = (FetchRequest) this.second;
        LoadData loadData = (LoadData) this.first;
        Strategy strategy;
        LoadData currentLoadData = FetchRequest.loadData;


        // Same check as onLoadFailed: data for a LoadData that is no longer current is ignored.
        if (currentLoadData == null || currentLoadData != loadData) {
            return;
        }
        FetchRequest FetchRequest2 = (FetchRequest) this.second;
        LoadData activeLoadData = (LoadData) this.first;

        strategy = FetchRequest2.helper.diskCacheStrategy;
        // Null data, or data whose source the disk cache strategy won't cache, goes straight to
        // the callback; otherwise it is parked in dataToCache and the callback is asked to
        // reschedule.
        boolean presentAdPodAdRecords = (obj != null && strategy.isDataCacheable(activeLoadData.fetcher.getDataSource()));
        FetchCallback WebPresentAdUtils = FetchRequest2.callback;

        if (presentAdPodAdRecords) {
            FetchRequest2.dataToCache = obj;
            WebPresentAdUtils.reschedule(2);
        } else {
            WebPresentAdUtils.onDataFetcherReady(activeLoadData.sourceKey, obj, activeLoadData.fetcher, activeLoadData.fetcher.getDataSource(), FetchRequest2.originalKey);
        }
    }

    /**
     * Kind 4 lookup: finds or creates the entry for key, moves it to the front, right after the
     * head, then pops and returns its most recently added value, or null if it has none. An
     * existing entry keeps its own key, and offer() is called on the key passed in.
     */
    public Object takeValue(CacheKey key) {
        HashMap hashMap = (HashMap) this.second;
        LruEntry entry = (LruEntry) hashMap.get(key);
        if (entry == null) {
            entry = new LruEntry(key);
            hashMap.put(key, entry);
        } else key.offer();

        // Unlink the entry from its current place, then splice it in between the head and the
        // head's old next; removeOldest walks from the other end, so this entry is the last one it
        // reaches.
        LruEntry prev = entry.prev;
        prev.next = entry.next;
        entry.next.prev = prev;
        entry.prev = (LruEntry) this.first;
        entry.next = entry.prev.next;
        entry.next.prev = entry;
        entry.prev.next = entry;
        ArrayList arrayList = entry.values;
        int size = (arrayList != null ? arrayList.size() : 0);
        if (size > 0) {
            ArrayList arrayList2 = entry.values;
            if (arrayList2 != null) {
                // Within one key, values come out in reverse order of their addValue calls.
                return arrayList2.remove(arrayList2.size() - 1);
            }
            return null;
        }
        return null;
    }

    @Override
    public int get(int index) {
        // first is a list of numbers; index must lie within it or ArrayList throws.
        return ((Number) ((ArrayList) this.first).get(index)).intValue();
    }

    public CameraCharacteristics getCharacteristics(String str) throws CameraAccessExceptionCompat {
        try {
            // Kind 12: first is the CameraManager; the platform's checked CameraAccessException is
            // rethrown wrapped in CameraAccessExceptionCompat, as openCameraDevice also does.
            return ((CameraManager) this.first).getCameraCharacteristics(str);
        } catch (CameraAccessException e) {
            throw new CameraAccessExceptionCompat(e);
        }
    }

    public Set getEmptySet() throws CameraAccessExceptionCompat {
        return Collections.emptySet();
    }

    /**
     * first receives the event; a RemoteException from it is not rethrown but logged as a warning
     * through the session state of the service in second, and only when that state exists.
     */
    public void logEvent(String str, String str2, Bundle bundle, long j) {
        try {
            ((m0_2) this.first).n0(str, str2, bundle, j);
        } catch (RemoteException e) {
            SessionState sessionState = ((AppMeasurementDynamiteService) this.second).g;
            if (sessionState != null) {
                SessionLogger logger = sessionState.logger;
                SessionState.ensureInitialized(logger);
                logger.warn.log(e, "Event interceptor threw exception");
            }
        }
    }

    public void openCameraDevice(String str, SerialExecutorState serialExecutorState, CameraDevice.StateCallback stateCallback) throws CameraAccessExceptionCompat {

        // getClass() serves as a null check, failing with NullPointerException before the camera
        // is touched.
        serialExecutorState.getClass();
        stateCallback.getClass();
        CameraStateCallback cameraStateCallback = new CameraStateCallback(serialExecutorState, stateCallback);
        // second is the kind-11 helper whose second slot holds the Handler that camera callbacks
        // run on.
        MultiPurposeHelper multiPurposeHelper = (MultiPurposeHelper) this.second;

        try {
            ((CameraManager) this.first).openCamera(str,  cameraStateCallback, (Handler) multiPurposeHelper.second);

            return;
        } catch (CameraAccessException e) {
            throw new CameraAccessExceptionCompat(e);
        }
    }


    /**
     * Kind 4 insert: a new key gets an entry linked at the tail, just before the head, which is
     * where removeOldest starts. An existing key keeps its entry and position, and offer() is
     * called on the passed key. The value is appended to the entry's list, which is created on
     * first use.
     */
    public void addValue(CacheKey key, Object value) {
        HashMap hashMap = (HashMap) this.second;
        LruEntry entry = (LruEntry) hashMap.get(key);

        if (entry == null) {
            entry = new LruEntry(key);
            entry.prev = entry;
            entry.prev = ((LruEntry) this.first).prev;
            entry.next = (LruEntry) this.first;
            ((LruEntry) this.first).prev = entry;
            entry.prev.next = entry;
            hashMap.put(key, entry);

        } else key.offer();


        if (entry.values == null) entry.values = new ArrayList();

        entry.values.add(value);
    }

    @Override
    public void onSuccess(Object result) {
        // Kind 7: first is a capture session state that has finished releasing, and second is the
        // CameraDeviceHolder that tracked it.
        switch (this.kind) {
            case 7:
                Void ignored = (Void) result;
                ((CameraDeviceHolder) this.second).releasedSessions.remove((CaptureSessionState) this.first);

                // After the session is removed, the device is closed and its reference cleared
                // only when the mapped state ordinal is 5 or 7, or is 6 with a non-zero
                // deviceError, and canCloseDevice() also agrees.
                int k = CaptureStateMapper.ordinal(((CameraDeviceHolder) this.second).state);
                if ((k == 5 || (k == 6 ? ((CameraDeviceHolder) this.second).deviceError != 0 : k == 7)) && ((CameraDeviceHolder) this.second).canCloseDevice()) {
                    CameraDevice cameraDevice = ((CameraDeviceHolder) this.second).cameraDevice;

                    if (cameraDevice != null) {
                        CameraDeviceCompat.close(cameraDevice);
                        ((CameraDeviceHolder) this.second).cameraDevice = null;
                    }
                }
                return;
            default:
                // Other kinds: first is a Surface and second a SurfaceTexture, both released when
                // the result arrives; the result value itself is unused.
                Void ignoredResult = (Void) result;
                ((Surface) this.first).release();
                ((SurfaceTexture) this.second).release();
        }
    }

    public void registerCallback(SerialExecutorState serialExecutorState, AvailabilityListener availabilityListener) {
        AvailabilityCallbackWrapper availabilityCallbackWrapper;

        // Kind 12: second is the kind-11 helper whose first slot maps each listener to its
        // wrapper. The map is locked only for lookup and insert, so a listener registered twice
        // reuses one wrapper; platform registration happens after the lock is released, on that
        // helper's Handler.
        MultiPurposeHelper multiPurposeHelper = (MultiPurposeHelper) this.second;


        synchronized ((HashMap) multiPurposeHelper.first) {
            availabilityCallbackWrapper = (AvailabilityCallbackWrapper) ((HashMap) multiPurposeHelper.first).get(availabilityListener);

            if (availabilityCallbackWrapper == null) {
                availabilityCallbackWrapper = new AvailabilityCallbackWrapper(serialExecutorState, availabilityListener);

                ((HashMap) multiPurposeHelper.first).put(availabilityListener, availabilityCallbackWrapper);
            }
        }
        ((CameraManager) this.first).registerAvailabilityCallback(availabilityCallbackWrapper, (Handler) multiPurposeHelper.second);
    }

    /**
     * Kind 4 eviction: walks backward from the tail and returns the last value of the first entry
     * that yields a non-null one. Each entry passed over is unlinked, dropped from the map and has
     * offer() called on its key. An entry emptied by this call stays linked until a later call
     * finds it empty. Returns null once only the head is left.
     */
    public Object removeOldest() {
        LruEntry first = (LruEntry) this.first;

        for (LruEntry prev = first.prev;
             !prev.equals(first);
             prev = prev.prev) {
            ArrayList values = prev.values;
            int size = (values != null ? values.size() : 0);
            Object removed = null;
            if (size > 0) {
                if (values != null) {
                    removed = values.remove(size - 1);
                }
                if (removed != null) {
                    return removed;
                }
            }
            // Unlinking leaves the entry's own prev pointer intact, so the loop step still reaches
            // the next older entry.
            prev.prev.next = prev.next;
            prev.next.prev = prev.prev;
            HashMap map = (HashMap) this.second;
            map.remove(prev.key);
            prev.key.offer();
        }
        return null;
    }

    public int setRepeating(CaptureRequest captureRequest, SerialExecutorState serialExecutorState, CaptureListener captureListener) throws CameraAccessException {

        // Same wrapping as captureBurst2, used here for a repeating request.
        ExecutorCallback executorCallback = new ExecutorCallback(serialExecutorState, captureListener);
        return ((CameraCaptureSession) this.first).setRepeatingRequest(captureRequest, executorCallback, ((SessionCallbackHolder) this.second).handler);
    }

    public List splitToList(CharSequence charSequence) {
        // Null input fails here, before the iterator is built.
        charSequence.getClass();
        List unmodifiableList;
        // The iterator splits with the SessionHelper in second; every piece it yields is
        // collected, and the caller gets a read-only list.
        SplittingIterator splittingIterator = (SplittingIterator) (new SplittingIterator((SessionHelper) this.second, this, charSequence));
        ArrayList arrayList = new ArrayList();
        while (splittingIterator.hasNext()) {
            arrayList.add((String) splittingIterator.next());
        }
        unmodifiableList = Collections.unmodifiableList(arrayList);
        return unmodifiableList;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 4:
                // Kind 4 prints entries from the head forward as {key:count}, so two entries give
                // "GroupedLinkedMap( {a:2}, {b:0} )" once the trailing comma and space are
                // deleted; no entries give "GroupedLinkedMap(  )".
                StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
                LruEntry lruEntry = (LruEntry) this.first;
                boolean z = false;
                LruEntry lruEntry2 = lruEntry.next;
                while (!lruEntry2.equals(lruEntry)) {
                    sb.append('{');
                    sb.append(lruEntry2.key);
                    sb.append(':');
                    ArrayList arrayList = lruEntry2.values;
                    sb.append(arrayList != null ? arrayList.size() : 0);
                    sb.append("}, ");


                    lruEntry2 = lruEntry2.next;
                    z = true;
                }
                if (z) {
                    sb.delete(sb.length() - 2, sb.length());
                }
                sb.append(" )");
                return sb.toString();
            default:
                return super.toString();
        }
    }

    public void unregisterCallback(CameraManager.AvailabilityCallback availabilityCallback) {
        AvailabilityCallbackWrapper availabilityCallbackWrapper;
        // A null callback skips the lookup. Otherwise its wrapper is removed under the map lock
        // and then marked disabled under its own lock, before the platform unregister call, which
        // receives the wrapper and not the callback.
        if (availabilityCallback != null) {
            MultiPurposeHelper multiPurposeHelper = (MultiPurposeHelper) this.second;
            synchronized (((HashMap) multiPurposeHelper.first)) {
                availabilityCallbackWrapper = (AvailabilityCallbackWrapper) ((HashMap) multiPurposeHelper.first).remove(availabilityCallback);
            }
        } else availabilityCallbackWrapper = null;

        if (availabilityCallbackWrapper != null) {
            synchronized (availabilityCallbackWrapper.lock) {
                availabilityCallbackWrapper.disabled = true;
            }
        }

        ((CameraManager) this.first).unregisterAvailabilityCallback(availabilityCallbackWrapper);
    }

    /**
     * Kind 5: drops one thread's interest in the lock for str. The map entry must exist and must
     * have at least one interested thread. When the count reaches 0, the lock is removed, checked
     * to be the same object, and pooled if the pool holds fewer than 10. With two interested
     * threads, the first release leaves 1 and keeps the entry; the second removes it.
     */
    public void releaseLock(String str) {
        KeyedLock keyedLock;
        synchronized (this) {
            Object obj = ((HashMap) this.first).get(str);
            EnabledTouchListener.checkNotNull(obj, "Argument must not be null");
            keyedLock = (KeyedLock) obj;
            int i = keyedLock.interestedThreads;
            if (i < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + str + ", interestedThreads: " + keyedLock.interestedThreads);
            } else {
                int i2 = i - 1;
                keyedLock.interestedThreads = i2;
                if (i2 == 0) {
                    KeyedLock keyedLock2 = (KeyedLock) ((HashMap) this.first).remove(str);
                    if (!keyedLock2.equals(keyedLock)) {
                        throw new IllegalStateException("Removed the wrong lock, expected to remove: " + keyedLock + ", but actually removed: " + keyedLock2 + ", safeKey: " + str);
                    } else {
                        ObjectPool objectPool = (ObjectPool) this.second;
                        synchronized (objectPool.pool) {
                            if (objectPool.pool.size() < 10) {
                                objectPool.pool.offer((KeyedLock) keyedLock2);
                            }

                        }
                    }
                }
            }
        }
        // The underlying lock is unlocked only after the bookkeeping, outside this object's
        // monitor.
        keyedLock.lock.unlock();
    }

    /**
     * Stores o in second and o1 in first, the reverse of the three-argument constructor; z is not
     * kept.
     */
    public MultiPurposeHelper(int i, Object o, Object o1, boolean z) {
        kind = i;
        second = o;
        first = o1;
    }

    public MultiPurposeHelper(Object o, int i, Object o1) {
        kind = i;
        first = o;
        second = o1;
    }

    /**
     * Kind 19 sets only second; first stays null.
     */
    public MultiPurposeHelper(AppMeasurement appMeasurement) {
        kind = 19;
        second = appMeasurement;
    }

    /**
     * Kind 10 wraps a non-null capture session together with the holder whose Handler the capture
     * calls use.
     */
    public MultiPurposeHelper(CameraCaptureSession session, SessionCallbackHolder sessionCallbackHolder) {
        kind = 10;
        session.getClass();
        first = session;
        second = sessionCallbackHolder;
    }

    /**
     * Kind 12: first is the system camera service; second must be a kind-11 helper for the wrapper
     * map and Handler lookups.
     */
    public MultiPurposeHelper(Context context, MultiPurposeHelper multiPurposeHelper) {
        kind = 12;
        first = (CameraManager) context.getSystemService("camera");
        second = multiPurposeHelper;
    }

    /**
     * Kind 11: first holds the map of availability wrappers, and second holds the Handler that
     * camera callbacks run on.
     */
    public MultiPurposeHelper(Handler handler) {
        kind = 11;
        first = new HashMap();
        second = handler;
    }

    /**
     * Kind 13: second is the DataStore that emit writes to, and first is a SourceAdapter over the
     * same store.
     */
    public MultiPurposeHelper(DataStore dataStore) {
        kind = 13;
        second = dataStore;
        first = new SourceAdapter(dataStore);
    }
}
