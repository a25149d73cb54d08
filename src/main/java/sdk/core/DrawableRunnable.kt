/*
 * Runs one posted action chosen by an integer kind, casting the stored target to the type that
 * action expects and calling into it. Kinds 0 to 28 each map to one branch, touching fragments,
 * media3 player views, focus and keyboard requests, analytics, Firebase and flag observers. Any
 * other kind treats the target as an X_2 and closes it under its lock. A target whose type does
 * not match its kind fails with ClassCastException only when run() is called, not at construction.
 */
package sdk.core

import analytics.AnalyticsCollector
import analytics.ListenerEvent
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.os.Process
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.r0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.j0_2
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.PlayerView
import app.io.StreamCloser
import com.fullstory.FS
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetDialogFragment
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetFragment
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetWrapperFragment
import com.privovik.common.remoteconfig.launchdarkly.FlagObserver
import com.privovik.common.utils.bindingContext
import com.privovik.common.utils.showKeyboard
import com.privovik.squire.databinding.FragmentEditPhoneBinding
import com.privovik.squire.databinding.FragmentSignupStep2Binding
import com.privovik.squire.screens.appointment_details.add_promo.AppointmentAddPromoFragment
import com.privovik.squire.utils.AppRestarter
import com.privovik.squireui.globalerror.SquireGlobalErrorDelegate
import com.privovik.squireui.inputs.PhoneInput
import com.privovik.squireui.widgets.search.SquireSearchView
import com.google.firebase.inappmessaging.internal.ForegroundNotifier
import com.google.firebase.installations.FirebaseInstallations
import com.launchdarkly.sdk.android.X_2
import handler.MessageHandler
import kotlin.jvm.internal.Ref
import marker.RunnableMarker
import refresh.ViewRefreshTask
import refresh.ViewRefresher
import worker.TaskWorker
import java.io.ByteArrayInputStream

/**
 * Runnable that performs one of several posted actions, selected by [kind], on [target].
 */
class DrawableRunnable(val target: Any?, val kind: Int) : Runnable {

    /**
     * Kind 29 matches no numbered branch, so run() on an instance built here always takes the else
     * branch for this source.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(source: X_2, marker: RunnableMarker) : this(source, 29)

    /**
     * Casts to generic types such as Ref.ObjectRef, List and Set are unchecked, so a wrong element
     * type surfaces later, at use, not at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> (target as Coordinator).stop()
            1 -> StreamCloser.close(target as ByteArrayInputStream)
            2 -> (target as TaskWorker).process()
            3 -> (target as DefaultTimeBar).d(false)
            4 -> (target as PlayerControlView).o()
            5 -> (target as PlayerView).invalidate()
            6 -> (target as MessageHandler).sendEmptyMessage(1)
            7 -> {
                val refresher = target as ViewRefresher
                // Hands the work on as a ViewRefreshTask of kind 2 posted to the refresher's own
                // dispatcher instead of doing it inline.
                refresher.dispatcher.post(ViewRefreshTask(refresher, 2))
            }
            // Reads the reference when run() executes, so a function assigned after posting is the
            // one called; a null element makes this a no-op.
            8 -> (target as Ref.ObjectRef<Function0<*>?>).element?.invoke()
            9 -> r0_2.c(4, target as ArrayList<View>)
            10 -> {
                val effect = target as androidx.fragment.app.e_2.e_3
                // Level 2 is Android's verbose level; the log line is written only when that level
                // is enabled, and each info entry in effect.c is then given the effect itself.
                if (FragmentManager.isLoggingEnabled(2)) {
                    FS.log_v("FragmentManager", "Transition for all operations has completed")
                }
                for (info in effect.c as List<androidx.fragment.app.e_2.f_2>) {
                    info.a.c(effect)
                }
            }
            11 -> Fragment.j(target as Fragment)
            12 -> FragmentManager.c(target as FragmentManager)
            13 -> {
                val owner = target as j0_2
                val registry = owner.p0
                // ON_PAUSE is dispatched only when Y is zero, which also sets Z; ON_STOP follows
                // only when X is zero and Z is set, which then sets n0. Example: Y=0, X=0
                // dispatches pause then stop; Y=0, X=1 dispatches pause only; Y=1 with Z already
                // true and X=0 dispatches stop only.
                if (owner.Y == 0) {
                    owner.Z = true
                    registry.f(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.X == 0 && owner.Z) {
                    registry.f(Lifecycle.Event.ON_STOP)
                    owner.n0 = true
                }
            }
            14 -> {
                val collector = target as AnalyticsCollector
                // Event 1028 carries the collector's current event time and a ListenerEvent of
                // kind 14, and is sent before listeners.release() runs.
                collector.sendEvent(collector.currentEventTime(), 1028, ListenerEvent(14))
                collector.listeners.release()
            }
            15 -> {
                // The assignment to BottomSheetWrapperFragment compiles, so both sheet types in
                // kinds 15 and 16 reach the same startPostponedEnterTransition call.
                val fragment: BottomSheetWrapperFragment = target as BottomSheetDialogFragment
                fragment.startPostponedEnterTransition()
            }
            16 -> {
                val fragment: BottomSheetWrapperFragment = target as BottomSheetFragment
                fragment.startPostponedEnterTransition()
            }
            17 -> (target as FragmentEditPhoneBinding).phoneInput.input.requestFocus()
            18 -> {
                val fragment = target as AppointmentAddPromoFragment
                // Focuses the promo field and opens the keyboard with that view's own context;
                // kind 19 does the same but takes the context from the binding.
                val editText: View = fragment.binding.promoInput.editText
                editText.requestFocus()
                val context = editText.context
                showKeyboard(context, editText)
            }
            19 -> {
                val binding = target as FragmentSignupStep2Binding
                val input = binding.labeledInput
                input.editText.requestFocus()
                showKeyboard(bindingContext(binding), input.editText)
            }
            20 -> (target as AppRestarter).restart()
            21 -> (target as SquireGlobalErrorDelegate).dismiss()
            22 -> PhoneInput.updateState(target as PhoneInput)
            // A Drawable that is not an AnimatedVectorDrawable is skipped silently, while a target
            // that is not a Drawable at all still throws.
            23 -> ((target as Drawable) as? AnimatedVectorDrawable)?.start()
            24 -> (target as EffektFragment).startPostponedEnterTransition()
            25 -> (target as SquireSearchView).overlayView.visibility = View.GONE
            26 -> ForegroundNotifier.a(target as ForegroundNotifier)
            27 -> FirebaseInstallations.d(target as FirebaseInstallations)
            28 -> {
                // Each observer in each entry's set gets onChange with whatever client.a returns
                // for its flagKey and defaultValue; an empty set produces no calls.
                for (entry in (target as HashMap<*, *>).entries) {
                    for (observer in entry.value as Set<FlagObserver>) {
                        val key = entry.key as String
                        val client = observer.client
                        val flagKey = observer.flagKey
                        observer.onChange(client.a(flagKey, observer.defaultValue))
                    }
                }
            }
            else -> {
                val source = target as X_2
                // Priority 10 is Android's background thread priority, set on the thread running
                // this before it waits for the source's monitor.
                Process.setThreadPriority(10)
                // Closing a, clearing j and a, and logging "Stopped." all happen under the
                // source's monitor, so code synchronizing on the same source sees them together.
                synchronized(source) {
                    source.a?.close()
                    source.j = false
                    source.a = null
                    source.n.a("Stopped.")
                }
            }
        }
    }
}
