/*
 * One class serves many unrelated roles through two fields: an integer kind fixed at construction
 * and an untyped value whose runtime type depends on which constructor or factory built it.
 * Methods cast value straight to the type their role expects, so a method called on an instance
 * built for another role fails with ClassCastException. Kind 20 holds an EnumMap of consent
 * statuses that fromSettingsString parses and toString writes back in the same layout. Kinds 12
 * and 14 wrap a camera session or device in an implementation picked by API level, and kind 17
 * wraps dynamic range profiles. Elsewhere value is read as a drawer layout, a key predicate or
 * fallback mapper, a measurement host, a capture session state or a byte array.
 */
package app.session;

import android.app.ActivityManager;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.g1_2;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.internal.measurement.m5_2;

import java.nio.charset.Charset;
import java.util.EnumMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;

import util.ExceptionMapper;

import callback.ResultCallback;

import kotlin.jvm.functions.Function1;

import app.ui.KeyEventHandler;
import app.ui.KeyPredicate;
import app.ui.KeyCodeSet;

import capture.CaptureSessionState;
import capture.CaptureStateMapper;

import camera.CameraCharacteristicsReader;
import camera.DeviceImpl;
import camera.DeviceImplApi28;
import camera.HandlerExecutor;
import camera.SessionImplApi28;

import cameracompat.SessionImpl;

import channels.Channel;
import channels.ChannelSet;
import channels.DispatchPair;

import config.Config;
import config.Holder;

import dispatch.Dispatcher;

import dynamicrange.DynamicRangeProfilesHolder;
import dynamicrange.EmptyRanges;

import futures.ResultListener;

import keycodes.KeyCodeMapper;

import keyevent.KeyEventWrapper;
import keyevent.KeyMatcher;

import providers.Provider;
import providers.Providers;

import slots.Slot;

import source.ValueSource;

import supply.ValueSupplier;

import tasks.HandlerTask;

import tuple.ValuePair;

import viewcommand.ReadyCallback;

import wrappers.Wrapper;

import measurement.AppMeasurement;
import measurement.ConsentSource;
import measurement.ConsentType;
import measurement.ClientEventListener;
import measurement.SessionLogger;
import measurement.ClientEventSink;
import measurement.EventLogger;
import measurement.SessionPrefs;
import measurement.ConsentStatus;
import measurement.ServiceCallbacks;
import measurement.MeasurementHost;
import measurement.CaptureStateIndex;
import measurement.ConsentSourceCodes;
import measurement.SessionState;

/**
 * Each interface method assumes the value type set up by one particular constructor; nothing here
 * checks kind before casting except the switches in mapKeyEvent, build and toString.
 */
public class SessionHelper implements ValueSupplier, KeyEventHandler, ResultListener, ValueSource, ReadyCallback, ResultCallback, m5_2, ClientEventListener, ServiceCallbacks {

    // Selects which of the behaviours below this instance provides.
    public final int kind;
    /**
     * Public and non-final, so code outside this class can replace the payload after construction;
     * the constructor taking only an int leaves it null for every kind except 20.
     */
    public Object value;

    /**
     * Stores both arguments as given, with no check that obj matches what methods for kind i will
     * cast it to.
     */
    public SessionHelper(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    private final void noOp() {}

    @Override
    public boolean closeDrawer(View view) {
        DrawerLayout drawerLayout = (DrawerLayout) this.value;
        if (!DrawerLayout.l(view) || drawerLayout.h(view) == 2) {
            return false;
        }
        drawerLayout.c(view, true);
        return true;
    }

    /**
     * Requires value to be the consent EnumMap of kind 20; a second call for the same type
     * overwrites the earlier status.
     */
    public void putConsent(ConsentType type, ConsentStatus status) {
        ((EnumMap) this.value).put(type, status);
    }

    /**
     * Code mapping: -30 gives TCF, -20 and 0 both give API, -10 gives MANIFEST, 30 gives
     * INITIALIZATION; any other code, for example 15, leaves UNSET, and that UNSET is still
     * written into the map.
     */
    public void setConsentFromCode(ConsentType type, int code) {
        ConsentStatus status = ConsentStatus.UNSET;
        if (code != -30) {
            if (code != -20) {
                if (code == -10) {
                    status = ConsentStatus.MANIFEST;
                } else if (code != 0) {
                    if (code == 30) {
                        status = ConsentStatus.INITIALIZATION;
                    }
                } else {
                    status = ConsentStatus.API;
                }
            } else {
                status = ConsentStatus.API;
            }
        } else {
            status = ConsentStatus.TCF;
        }
        ((EnumMap) this.value).put(type, status);
    }

    /**
     * Only a string of exactly one character is looked up through ConsentSourceCodes.ofChar; null,
     * empty or longer strings all give UNINITIALIZED, and the result is a kind-21 instance holding
     * that source.
     */
    public static SessionHelper fromSingleChar(String str) {
        ConsentSource source;
        if (!TextUtils.isEmpty(str) && str.length() <= 1) {
            source = ConsentSourceCodes.ofChar(str.charAt(0));
        } else {
            source = ConsentSource.UNINITIALIZED;
        }
        return new SessionHelper(source, 21);
    }

    public static SessionHelper fromSettingsString(String str) {
        EnumMap<ConsentType, ConsentStatus> enumMap = new EnumMap(ConsentType.class);
        // The string must be longer than the number of consent types and start with '1';
        // otherwise an empty kind-20 map is returned. Reading starts at index 1, so one status
        // character is needed after the leading '1' for each type.
        if (str.length() > ConsentType.values().length && str.charAt(0) == '1') {
            // Types are read in ConsentType declaration order, the same order toString writes them
            // in; with N types the shortest accepted string has N+1 characters, and anything after
            // index N is ignored.
            ConsentType[] values = ConsentType.values();
            int i = 1;
            for (ConsentType type : values) {
                // i starts at 1 and advances once per type, so the type at position k reads index
                // k+1, which the length check above keeps in bounds.
                char charAt = str.charAt(i);
                i++;
                ConsentStatus status = ConsentStatus.UNSET;
                ConsentStatus[] statuses = ConsentStatus.values();
                int length = statuses.length;
                int i2 = 0;
                // Linear scan over every ConsentStatus comparing its code to the character; the
                // first match wins, and a character with no match leaves the type UNSET rather
                // than failing.
                while (true) {
                    if (i2 >= length) {
                        break;
                    }
                    ConsentStatus candidate = statuses[i2];
                    if (candidate.code == charAt) {
                        status = candidate;
                        break;
                    }
                    i2++;
                }
                enumMap.put(type, status);
            }
            // Goes through the EnumMap constructor, which copies the parsed entries into a fresh
            // map of kind 20.
            return new SessionHelper(enumMap);
        }
        // Rejected input gives an empty map, so toString on it writes UNSET for every type.
        return new SessionHelper(20);
    }

    @Override
    public int mapKeyEvent(KeyEvent event) {
        switch (this.kind) {
            case 4: {
                // The predicate is applied to a fresh KeyEventWrapper here and again below; the
                // branches assume both calls give the same answer for the same event.
                Function1 predicate = (KeyPredicate) this.value;
                boolean matched = (Boolean) predicate.invoke(new KeyEventWrapper(event));
                int i2 = 0;
                // A predicate match with Shift held skips straight to the final check, which
                // returns 47 for G and 0 for any other key.
                if (!matched || !event.isShiftPressed()) {
                    // True here means the predicate matched without Shift; false means no match,
                    // which leads to the Ctrl, Shift and unmodified tables.
                    if ((Boolean) predicate.invoke(new KeyEventWrapper(event))) {
                        long keyId = KeyCodeMapper.toKeyId(event.getKeyCode());
                        if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_B) || KeyMatcher.matches(keyId, KeyCodeSet.CODE_Q)) {
                            return 17;
                        }
                        // D is not returned inside this branch; it drops to the shared return of
                        // 18 below, as Shift+Q and unmodified U also do.
                        if (!KeyMatcher.matches(keyId, KeyCodeSet.CODE_D)) {
                            if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_F)) {
                                return 19;
                            }
                            if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_A)) {
                                return 26;
                            }
                            if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_E)) {
                                return 47;
                            }
                            if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_G)) {
                                i2 = 46;
                            }
                            return i2;
                        }
                    } else {
                        // Without a predicate match, any key with Ctrl held maps to 0, because
                        // this branch has no Ctrl table.
                        if (event.isCtrlPressed()) {
                            return 0;
                        }
                        if (event.isShiftPressed()) {
                            long keyId = KeyCodeMapper.toKeyId(event.getKeyCode());
                            if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_I)) {
                                return 27;
                            }
                            if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_J)) {
                                return 28;
                            }
                            if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_K)) {
                                return 29;
                            }
                            if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_L)) {
                                return 30;
                            }
                            if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_M)) {
                                return 31;
                            }
                            if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_N)) {
                                return 32;
                            }
                            if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_O)) {
                                return 39;
                            }
                            if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_P)) {
                                return 40;
                            }
                            if (!KeyMatcher.matches(keyId, KeyCodeSet.CODE_Q)) {
                                return 0;
                            }
                        } else {
                            long keyId = KeyCodeMapper.toKeyId(event.getKeyCode());
                            if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_I)) {
                                return 1;
                            }
                            if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_J)) {
                                return 2;
                            }
                            if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_K)) {
                                return 11;
                            }
                            if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_L)) {
                                return 12;
                            }
                            if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_M)) {
                                return 13;
                            }
                            if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_N)) {
                                return 14;
                            }
                            if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_O)) {
                                return 7;
                            }
                            if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_P)) {
                                return 8;
                            }
                            if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_R)) {
                                return 44;
                            }
                            if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_S)) {
                                return 20;
                            }
                            if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_T)) {
                                return 21;
                            }
                            if (!KeyMatcher.matches(keyId, KeyCodeSet.CODE_U)) {
                                if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_V)) {
                                    return 19;
                                }
                                if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_W)) {
                                    return 17;
                                }
                                if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_X)) {
                                    i2 = 45;
                                }
                                return i2;
                            }
                        }
                    }
                    // Shared result reached by three paths: D on the predicate path, Shift+Q, and
                    // U with no modifier.
                    return 18;
                }
                if (!KeyMatcher.matches(KeyCodeMapper.toKeyId(event.getKeyCode()), KeyCodeSet.CODE_G)) {
                    return 0;
                }
                return 47;
            }
            default: {
                long keyId;
                // Modifier order matters: Ctrl+Shift is tested first, then Ctrl alone, then Shift
                // alone, and Alt only when neither is held, so Alt+Shift+O returns 41 from the
                // Shift table. For example Ctrl+Shift+K gives 38 while Ctrl+K gives 6.
                if (event.isShiftPressed() && event.isCtrlPressed()) {
                    keyId = KeyCodeMapper.toKeyId(event.getKeyCode());
                    if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_I)) {
                        return 35;
                    }
                    if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_J)) {
                        return 36;
                    }
                    if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_K)) {
                        return 38;
                    }
                    if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_L)) {
                        return 37;
                    }
                } else if (event.isCtrlPressed()) {
                    keyId = KeyCodeMapper.toKeyId(event.getKeyCode());
                    if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_I)) {
                        return 4;
                    }
                    if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_J)) {
                        return 3;
                    }
                    if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_K)) {
                        return 6;
                    }
                    if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_L)) {
                        return 5;
                    }
                    if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_C)) {
                        return 20;
                    }
                    if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_T)) {
                        return 23;
                    }
                    if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_S)) {
                        return 22;
                    }
                    if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_H)) {
                        return 43;
                    }
                } else if (event.isShiftPressed()) {
                    keyId = KeyCodeMapper.toKeyId(event.getKeyCode());
                    if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_O)) {
                        return 41;
                    }
                    if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_P)) {
                        return 42;
                    }
                } else if (event.isAltPressed()) {
                    // Alt is reached only when neither Ctrl nor Shift is held, and only S and T
                    // are mapped here.
                    keyId = KeyCodeMapper.toKeyId(event.getKeyCode());
                    if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_S)) {
                        return 24;
                    }
                    if (KeyMatcher.matches(keyId, KeyCodeSet.CODE_T)) {
                        return 25;
                    }
                }
                // No shortcut matched here, fall back to the wrapped mapping.
                return ((SessionHelper) this.value).mapKeyEvent(event);
            }
        }
    }

    @Override
    public Object build() {
        // Kind 2 builds a DispatchPair from a ValuePair; every other kind builds a ChannelSet.
        switch (this.kind) {
            case 2: {
                ValuePair pair = (ValuePair) this.value;
                return new DispatchPair((Dispatcher) pair.first, (HandlerTask) pair.second);
            }
            default: {
                Object sentinel = ChannelSet.SENTINEL;
                // Fields a through d are passed as the four Slot arguments, e and f as the two
                // Channels and g as the HandlerTask, in the constructor's parameter order.
                g1_2 fields = (g1_2) this.value;
                return new ChannelSet((Slot) fields.a, (Slot) fields.b, (Slot) fields.c, (Slot) fields.d, (Channel) fields.e, (Channel) fields.f, (HandlerTask) fields.g);
            }
        }
    }

    /**
     * The level is turned into an index by CaptureStateMapper.getIndex and then into a case
     * through CaptureStateIndex.INDEX: 1 verbose, 2 warning, 3 error, 4 info, anything else debug.
     */
    public void logEvent(int level, String str, List list, boolean primaryFlag, boolean secondaryFlag) {
        EventLogger logger;
        switch (CaptureStateIndex.INDEX[CaptureStateMapper.getIndex(level)]) {
            case 1:
                logger = ((MeasurementHost) this.value).getLogger().verbose;
                break;
            case 2:
                // primaryFlag wins when set; secondaryFlag is only consulted when primaryFlag is
                // false, and with neither set the third logger is used; the error case below
                // follows the same rule.
                logger = primaryFlag ? ((MeasurementHost) this.value).getLogger().warnFirst : secondaryFlag ? ((MeasurementHost) this.value).getLogger().warnSecond : ((MeasurementHost) this.value).getLogger().warnThird;
                break;
            case 3:
                logger = primaryFlag ? ((MeasurementHost) this.value).getLogger().errorFirst : secondaryFlag ? ((MeasurementHost) this.value).getLogger().errorSecond : ((MeasurementHost) this.value).getLogger().errorThird;
                break;
            case 4:
                logger = ((MeasurementHost) this.value).getLogger().info;
                break;
            default:
                logger = ((MeasurementHost) this.value).getLogger().debug;
                break;
        }
        // Only lists of one to three elements pass their items on; an empty list or one with four
        // or more items logs only str, dropping every argument. A null list throws
        // NullPointerException here.
        int size = list.size();
        if (size != 1) {
            if (size != 2) {
                if (size != 3) {
                    logger.log(str);
                    return;
                } else {
                    logger.logWithThreeArgs(str, list.get(0), list.get(1), list.get(2));
                    return;
                }
            }
            // Argument order differs by count: one item goes before str, two items put str between
            // them, and three put str first.
            logger.logWithTwoArgs(list.get(0), str, list.get(1));
            return;
        }
        logger.logWithArg(list.get(0), str);
    }

    /**
     * A non-empty appId always gives false; with a null or empty appId the answer is whether the
     * session logger is loggable at level 3, checked only after checkInitialized.
     */
    public boolean isSessionActive() {
        SessionState state = (SessionState) this.value;
        if (TextUtils.isEmpty(state.appId)) {
            SessionLogger logger = state.logger;
            SessionState.checkInitialized(logger);
            if (logger.isLoggable(3)) {
                return true;
            }
        }
        return false;
    }

    public void flush() {
        switch (this.kind) {
            case 6:
                throw null;
            default:
                return;
        }
    }

    /**
     * Both assertions run before any preference is touched. The shouldStartSession check uses this
     * time before lastTick is overwritten with it, and lastTick is updated whether or not that
     * check passes.
     */
    public void onSessionTick(long timeMillis) {
        ((AppMeasurement) this.value).assertInitialized();
        ((AppMeasurement) this.value).assertNotReleased();
        if (((AppMeasurement) this.value).getPrefs().shouldStartSession(timeMillis)) {
            ((AppMeasurement) this.value).getPrefs().inForeground.set(true);
            ((SessionState) ((AppMeasurement) this.value).state).getEvents().flush();
        }
        ((AppMeasurement) this.value).getPrefs().lastTick.set(timeMillis);
        // inForeground may have been set on this tick or left over from an earlier call such as
        // checkForegroundSession, so a pending session starts on the next tick.
        if (((AppMeasurement) this.value).getPrefs().inForeground.get()) {
            startSession(timeMillis);
        }
    }

    /**
     * When a session is due, inForeground is set first, so even if the process is not in the
     * foreground now, the next onSessionTick will start the session.
     */
    public void checkForegroundSession() {
        ((AppMeasurement) this.value).assertInitialized();
        SessionPrefs prefs = ((AppMeasurement) this.value).getPrefs();
        SessionState state = (SessionState) ((AppMeasurement) this.value).state;
        if (prefs.shouldStartSession(state.clock.currentTimeMillis())) {
            ((AppMeasurement) this.value).getPrefs().inForeground.set(true);
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            // 100 is ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND; only then is the
            // session started at once.
            if (runningAppProcessInfo.importance == 100) {
                ((AppMeasurement) this.value).getLogger().info.log("Detected application was in foreground");
                startSession(state.clock.currentTimeMillis());
            }
        }
    }

    public void startSession(long timeMillis) {
        ((AppMeasurement) this.value).assertInitialized();
        SessionState state = (SessionState) ((AppMeasurement) this.value).state;
        // Without hasSession nothing happens at all: lastTick is not updated and inForeground
        // stays set, so later ticks keep trying.
        if (state.hasSession()) {
            ((AppMeasurement) this.value).getPrefs().lastTick.set(timeMillis);
            // The logged time is elapsedRealtime, while the session id and event timestamps below
            // use timeMillis.
            long elapsedRealtime = state.clock.elapsedRealtime();
            ((AppMeasurement) this.value).getLogger().info.logWithArg(Long.valueOf(elapsedRealtime), "Session started, time");
            ((AppMeasurement) this.value).getEventLogger().setUserProperty(timeMillis, Long.valueOf(timeMillis / 1000), "auto", "_sid");
            ((AppMeasurement) this.value).getPrefs().sessionIdStore.set(timeMillis / 1000);
            ((AppMeasurement) this.value).getPrefs().inForeground.set(false);
            Bundle bundle = new Bundle();
            bundle.putLong("_sid", timeMillis / 1000);
            ((AppMeasurement) this.value).getEventLogger().logEvent("auto", "_s", bundle, timeMillis);
            // The stored referrer is sent as a separate _ssr event only when it is non-empty.
            String referrer = ((AppMeasurement) this.value).getPrefs().referrerStore.get();
            if (!TextUtils.isEmpty(referrer)) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("_ffr", referrer);
                ((AppMeasurement) this.value).getEventLogger().logEvent("auto", "_ssr", bundle2, timeMillis);
            }
        }
    }

    @Override
    public void onClientEvent(String str, String str2, Bundle bundle) {
        // Only a null or empty first argument is accepted; str2 is ignored, the bundle is logged
        // as an _err event under the auto origin at the current clock time, and any other origin
        // throws.
        if (TextUtils.isEmpty(str)) {
            ClientEventSink sink = (ClientEventSink) this.value;
            sink.logClientEvent("auto", "_err", bundle, true, true, ((SessionState) sink.state).clock.currentTimeMillis());
            return;
        }
        throw new IllegalStateException("Unexpected call on client side");
    }

    @Override
    public void onFailure(Throwable error) {
        // Runs under the state's lock so stopping the handle and reopening cannot interleave with
        // other holders of that lock.
        synchronized (((CaptureSessionState) this.value).lock) {
            ((CaptureSessionState) this.value).engine.handle.stop();
            int index = CaptureStateMapper.getIndex(((CaptureSessionState) this.value).state);
            // Reopening happens only for state indexes 3, 5 or 6, and never when the failure is a
            // CancellationException, so a cancelled open is not retried.
            if ((index == 3 || index == 5 || index == 6) && !(error instanceof CancellationException)) {
                ExceptionMapper.warn("CaptureSession", "Opening session with fail ".concat(CaptureStateMapper.describe(((CaptureSessionState) this.value).state)), error);
                ((CaptureSessionState) this.value).openSession();
            }
        }
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public String get() {
        byte[] bytes = (byte[]) this.value;
        // A null array gives an empty string; otherwise the bytes are decoded as UTF-8, and
        // malformed sequences become replacement characters instead of throwing.
        return bytes == null ? "" : new String(bytes, Charset.forName("UTF-8"));
    }

    @Override
    public String toString() {
        switch (this.kind) {
            // Writes a leading '1' and then one status code per type in ConsentType order, the
            // layout fromSettingsString reads.
            case 20: {
                StringBuilder sb = new StringBuilder("1");
                for (ConsentType type : ConsentType.values()) {
                    ConsentStatus status = (ConsentStatus) ((EnumMap) this.value).get(type);
                    if (status == null) {
                        // A type missing from the map is written as UNSET, so each type always
                        // contributes a code.
                        status = ConsentStatus.UNSET;
                    }
                    sb.append(status.code);
                }
                return sb.toString();
            }
            default:
                return super.toString();
        }
    }

    public static SessionHelper createFromCharacteristics(CameraCharacteristicsReader reader) {
        DynamicRangeProfiles dynamicRangeProfiles;
        SessionHelper helper = null;
        // Profiles are read only on API 33 or higher and only used when the characteristic is
        // present.
        if (Build.VERSION.SDK_INT >= 33 && (dynamicRangeProfiles = (DynamicRangeProfiles) reader.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES)) != null) {
            ExceptionMapper.checkState(Build.VERSION.SDK_INT >= 33, "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.");
            helper = new SessionHelper(new DynamicRangeProfilesHolder(dynamicRangeProfiles), 17);
        }
        if (helper == null) {
            // Without profiles the shared EmptyRanges.EMPTY instance is returned instead of a new
            // helper.
            return EmptyRanges.EMPTY;
        }
        return helper;
    }

    public SessionHelper(DigitClickListener listener) {
        this.kind = 0;
        // Every provider built below receives this same holder, so they all share one listener;
        // value ends up as the outermost provider, wrapping a ListenerWrapper around the
        // touch-listener provider.
        ListenerHolder holder = new ListenerHolder(listener);
        Provider listenerProvider = Providers.of(new ListenerProvider(holder));
        Provider factoryProvider = Providers.of(new ListenerFactory(holder, listenerProvider));
        Provider supplierProvider = Providers.of(new ListenerSupplier(holder));
        this.value = Providers.of(new ListenerWrapper(Providers.of(new EnabledTouchListener(factoryProvider, supplierProvider, holder))));
    }

    /**
     * Only kind 20 gets a value here, an empty consent map; every other kind leaves value null.
     */
    public SessionHelper(int i) {
        this.kind = i;
        switch (i) {
            case 20:
                this.value = new EnumMap(ConsentType.class);
                return;
            default:
                return;
        }
    }

    public SessionHelper(EnumMap map) {
        this.kind = 20;
        // Entries are copied into a new map, so later changes to the argument do not affect this
        // instance.
        EnumMap<ConsentType, ConsentStatus> enumMap = new EnumMap(ConsentType.class);
        this.value = enumMap;
        enumMap.putAll(map);
    }

    public SessionHelper(CameraCaptureSession session, Handler handler) {
        this.kind = 12;
        // API 28 and above use SessionImplApi28 with a null second argument; older levels wrap the
        // handler in a HandlerExecutor for SessionImpl.
        if (Build.VERSION.SDK_INT >= 28) {
            this.value = new SessionImplApi28(session, null);
        } else {
            this.value = new SessionImpl(session, new HandlerExecutor(handler));
        }
    }

    public SessionHelper(CameraDevice device, Handler handler) {
        this.kind = 14;
        // On API 28 and above a null device throws NullPointerException here; below 28 it is
        // passed on unchecked with a HandlerExecutor around the handler.
        if (Build.VERSION.SDK_INT >= 28) {
            this.value = new DeviceImplApi28(Objects.requireNonNull(device), null);
        } else {
            this.value = new DeviceImpl(device, new HandlerExecutor(handler));
        }
    }

    public SessionHelper(Wrapper wrapper, long ignored) {
        this.kind = 6;
        this.value = wrapper;
        Config config = Holder.DEFAULT;
    }
}
