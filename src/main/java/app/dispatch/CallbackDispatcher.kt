/*
 * Funnels many unrelated callback interfaces through one object that holds an untyped target and
 * an integer kind. Each interface method casts target, and often its argument, to the type that
 * path expects and then calls into it. Methods that serve several cases switch on kind, and any
 * kind they do not list falls into their else branch. Both fields are fixed at construction, so a
 * caller must pair each target with the kind its callback expects, or the cast fails when the
 * callback fires.
 */
package app.dispatch

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.datasource.RawResourceDataSource
import app.analytics.AnalyticsEventListener
import app.analytics.DefaultEventCollector
import app.analytics.EventCollector
import app.analytics.MetricsListener
import app.campaigns.CampaignFetchResponse
import app.card.CardValidListener
import app.components.InstanceSupplier
import app.datasource.DataSourceFactory
import app.datasource.MediaDataSource
import app.extractor.ProvidedFactory
import app.media.ListenerEvent
import app.player.MediaInfo
import app.player.PlayerListener
import app.player.TrackInfo
import app.providers.ValueProvider
import app.reactive.ValueConsumer
import app.reactive.ValueMapper
import app.source.LoadData
import app.source.LoadInfo
import app.tasks.ConfigTaskHandle
import app.tasks.SuccessStep
import app.tasks.TaskContinuation
import app.text.CueSet
import app.transport.EventTransformer
import app.widgets.ItemClickListener
import app.widgets.RefreshListener
import com.privovik.debugpanel.DebugPanelActivity
import com.privovik.squire.screens.appointment_list.AppointmentList
import com.privovik.squire.screens.appointment_list.AppointmentListFragment
import com.privovik.squire.utils.TestThemeActivity
import com.privovik.squireui.inputs.SquireCardInput
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.internal.AnalyticsEventsManager
import com.google.firebase.inappmessaging.internal.ProxyAnalyticsConnector
import com.google.firebase.inappmessaging.internal.TestDeviceHelper
import com.google.firebase.inappmessaging.model.TriggeredInAppMessage
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import java.io.IOException
import java.util.AbstractMap
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

// One callback object for many call sites; [kind] selects what each callback does with [target].
class CallbackDispatcher(
    @JvmField val target: Any?, @JvmField val kind: Int,

) : ValueConsumer, ValueMapper, ListenerEvent, RefreshListener, EventTransformer, ItemClickListener,
    GoogleMap.OnCameraMoveStartedListener, DataSourceFactory, ValueProvider, Deferred.DeferredHandler<Any?>,
    TaskContinuation, CardValidListener, SuccessStep, InstanceSupplier
{
    // The collector is not stored; only target and kind survive.
    constructor(collector: DefaultEventCollector?, target: Any?, kind: Int) : this(target, kind)

    // eventTime is dropped and kind is fixed at 11, which is outside every numbered case of
    // invoke, so it reaches the else branch there.
    constructor(collector: DefaultEventCollector?, target: Any?, eventTime: Long) : this(target, 11)

    // Only loadData is kept, as target with kind 8, so invoke later copies its dataType onto a
    // MetricsListener; loadInfo, error and wasCanceled are dropped.
    constructor(
        collector: DefaultEventCollector?,
        loadInfo: LoadInfo?,
        loadData: LoadData?,
        error: IOException?,
        wasCanceled: Boolean,
    ) : this(loadData, 8)

    override fun accept(value: Any?) {
        // 22 and 23 are the numbered cases; any other kind, including kinds meant for other
        // methods, treats target as a TestDeviceHelper.
        when (kind) {
            22 -> FirebaseInAppMessaging.a(target as FirebaseInAppMessaging?, value as TriggeredInAppMessage?)

            23 -> (target as AnalyticsEventsManager).updateContextualTriggers(value as CampaignFetchResponse?)

            else -> (target as TestDeviceHelper).processCampaignFetch(value as CampaignFetchResponse?)
        }
    }

    override fun apply(value: Any?): Any? {
        return when (kind) {
            // Kind 1 ignores value and returns target itself.
            1 -> target as EventCollector?

            else -> EventGDTLogger.a(target as EventGDTLogger?, value as SessionEvent?)
        }
    }

    // Ignores kind: every refresh sends the swipe message to the fragment held in target.
    override fun onRefresh() {
        val fragment = target as AppointmentListFragment
        fragment.dispatch(AppointmentList.Msg.OnSwipeToRefresh)
    }

    override fun createDataSource(): MediaDataSource {
        val source = target as RawResourceDataSource
        // Returns the same instance on every call instead of building a new source.
        return source
    }

    override fun onInputChanged(invalidFields: Set<*>?, isValid: Boolean) {
        val input = target as SquireCardInput
        // validCardParams is set before onValidChanged runs, so a listener that reads it sees the
        // params for a valid card and null otherwise.
        input.validCardParams = if (isValid) input.binding.cardInputWidget.cardParams else null
        input.onValidChanged.invoke(isValid)
    }

    // Returns target unchanged, whatever kind holds.
    override fun get(): Any? = target as ProvidedFactory?

    override fun handle(provider: Provider<Any?>) {
        // Kinds 18 and 19 pick their own proxy; every other kind treats target as a
        // ProxyAnalyticsConnector.
        when (kind) {
            18 -> CrashlyticsNativeComponentDeferredProxy.b(target as CrashlyticsNativeComponentDeferredProxy?, provider)

            19 -> RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener?, provider)

            else -> ProxyAnalyticsConnector.a(target as ProxyAnalyticsConnector?, provider)
        }
    }

    override fun invoke(listener: Any?) {
        // Kinds 2 to 7 forward target to a PlayerListener, kinds 8 to 10 update a MetricsListener,
        // and any other kind only casts the listener.
        when (kind) {
            2 -> (listener as PlayerListener).onMediaInfoChanged(target as MediaInfo?)

            3 -> (listener as PlayerListener).onTracksChanged(target as TrackInfo?)

            4 -> (listener as PlayerListener).onCuesChanged(target as CueSet?)

            // Unlike kinds 2 to 4, target here is the host, and the media info is read from its
            // session when the event is dispatched.
            5 -> (listener as PlayerListener).onMediaInfoChanged((target as PlayerHost).session.mediaInfo)

            6 -> (listener as PlayerListener).onMetadata(target as Metadata?)

            7 -> (listener as PlayerListener).onCues(target as List<*>?)

            8 -> {
                val metrics = listener as MetricsListener
                metrics.loadDataType = (target as LoadData).dataType
            }

            9 -> (listener as MetricsListener).pendingError = target as PlaybackException?

            10 -> {
                val metrics = listener as MetricsListener
                val counters = target as FrameCounters
                // Counts accumulate across calls: 3 dropped frames plus a droppedBuffers of 2
                // gives 5.
                metrics.droppedFrames += counters.droppedBuffers
                metrics.renderedFrames += counters.renderedBuffers
            }

            else -> listener as AnalyticsEventListener
        }
    }

    override fun onCameraMoveStarted(reason: Int) {
        // The IntRef is shared with the code that created it, and each camera move overwrites the
        // previous reason.
        val cameraMoveReason = target as Ref.IntRef
        cameraMoveReason.element = reason
    }

    override fun onItemClick(view: View?, entry: AbstractMap.SimpleEntry<*, *>?) {
        // view and entry are ignored; any item click opens the theme test screen from the debug
        // panel.
        val activity: Activity = target as DebugPanelActivity
        activity.startActivity(Intent(activity, TestThemeActivity::class.java))
    }

    // There is no kind switch here: every value goes to ConfigFetchHandler, with target as the
    // fetch response.
    override fun then(value: Any?): Task<*> =
        ConfigFetchHandler.b(target as ConfigFetchHandler.FetchResponse?, value as ConfigContainer?)

    override fun then(task: Task<*>?): Any? {
        // Kinds 20 and 21 have their own handlers; any other kind treats target as a
        // ConfigTaskHandle.
        return when (kind) {
            20 -> SessionReportingCoordinator.b(target as SessionReportingCoordinator?, task)

            21 -> Utils.b(target as CountDownLatch?, task)

            else -> FirebaseRemoteConfig.d(target as ConfigTaskHandle?, task)
        }
    }
}
