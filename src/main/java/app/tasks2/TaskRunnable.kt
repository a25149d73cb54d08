/*
 * Packs many small deferred actions into one Runnable. A constructor stores an integer task id and
 * three captured values, and run() switches on that id. It casts the three values to the types
 * that branch expects and passes them to a private helper in the companion object or to a static
 * method on another class. The id and the argument order chosen at construction must match the
 * branch: a mismatch is not caught when the task is built and fails with ClassCastException only
 * when it runs. Helpers change shared state only through the objects passed in, such as worker
 * maps guarded by a lock, listener maps, popup windows and codec state.
 */
package app.tasks2

import app.analytics.DefaultAnalyticsCollector
import app.callbacks.SurfaceCallback
import app.camera.LiveDataHolder
import app.camera.LiveDataObserver
import app.camera.SurfaceState
import app.camera.WorkerListenerKey
import app.capture.SurfaceHolder
import app.checks.Preconditions
import app.collect.FrozenListBuilder
import app.collect.FrozenLists
import app.compat.ImageTints
import app.concurrent.TimeLimiterInvocationHandler
import app.core.ResultHolder
import app.effects.TransitionHolder
import app.effects.TransitionInfo
import app.effects.TransitionSet
import app.emoji.FontProviderHelper
import app.encoder.CodecState
import app.encoder.CodecTask
import app.encoder.ListenerInvoker
import app.encoder.ListenerOwner
import app.encoder.ListenerRegistry
import app.encoder.ListenerRunnable
import app.encoder.SurfaceEncoderInput
import app.factory.WorkerHolder
import app.factory.WorkerRunner
import app.futures.ListenableFutureLike
import app.futures.SettableFutureLike
import app.interop.ListenersKt
import app.interop.SerialExecutorState
import app.listeners.ListenerCallbackTask
import app.media.StateChecks
import app.mediasource.PeriodId
import app.mediasource.PlayerError
import app.playback.SurfaceHolderState
import app.state.ReusableHolder
import app.surfaces.SurfaceSyncGroups
import app.surfaceutil.SurfaceUtil
import app.tasks.ExecutorCallbackTask
import app.transactions.TransactionFactory
import app.ui.animations.PopupAnimationTask
import app.ui.widgets.BookingPopupAction
import app.ui.widgets.BookingPopupPlacement
import app.ui.widgets.BookingPopupWidget
import app.ui.widgets.PopupAlignment
import app.ui.widgets.PopupArrowDirection
import app.ui.widgets.PopupOverlayAnimation
import app.viewcompat.ElevationCompat
import app.workspec.WorkSpecIds
import app.worklog.WorkLogger
import com.privovik.common.network.interceptors.ErrorToastInterceptor
import com.privovik.splash.databinding.FragmentSplashBinding
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui.BookingChooseTimeCalendarWidget
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui.SelectedDateAnimationType
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui.findCalendarView
import com.privovik.squireui.list.SquireRecyclerView
import com.google.android.gms.common.util.BiConsumer
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.GaugeMetric
import com.google.firebase.perf.v1.NetworkRequestMetric
import com.google.firebase.perf.v1.TraceMetric
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.util.Pair
import android.view.AttachedSurfaceControl
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.doOnAttach
import androidx.core.view.doOnLayout
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.FragmentTransition
import androidx.fragment.app.FragmentTransitionImpl
import androidx.fragment.app.SpecialEffectsController
import androidx.media3.exoplayer.ExoPlayerImpl
import androidx.media3.exoplayer.MediaPeriodQueue
import androidx.media3.exoplayer.MediaSourceList
import kotlin.NoWhenBranchMatchedException
import kotlin.math.roundToInt
import okhttp3.Response
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * All four fields are set once in a constructor and never reassigned, so a posted instance always
 * carries the same references and id.
 */
class TaskRunnable : Runnable {
  /**
   * Selects the branch in run(); ids 0 to 28 have their own branch and any other value falls to
   * the else branch.
   */
  @JvmField val taskId: Int
  /**
   * The three values reach the helpers in first, second, third order in most branches; branch 16
   * passes the third before the second.
   */
  @JvmField val firstArg: Any?
  @JvmField val secondArg: Any?
  @JvmField val thirdArg: Any?

  constructor(`$this$run`: Any?, `$completer`: Any?, `$taskFuture`: Any?, id: Int) {
    taskId = id
    firstArg = `$this$run`
    secondArg = `$completer`
    thirdArg = `$taskFuture`
  }

  /**
   * Fixes the id at 23 and takes typed parameters, so the compiler checks the recycler-view case
   * that the general constructor cannot.
   */
  constructor(`$this$visibilityAnimator_u24lambda_u243`: SquireRecyclerView, `$items`: List<*>, `$callback$inlined`: Function0<*>?) {
    taskId = 23
    firstArg = `$this$visibilityAnimator_u24lambda_u243`
    secondArg = `$items`
    thirdArg = `$callback$inlined`
  }

  /**
   * Returns nothing; exceptions thrown by a helper reach whatever thread or handler runs this
   * task, except where a helper catches them itself.
   */
  override fun run() {
    when (taskId) {
      0 -> {
        run(firstArg as EmojiInitState, secondArg as EmojiLoadCallback, thirdArg as ThreadPoolExecutor)
      }

      1 -> {
        run(firstArg as WorkerRunner, secondArg as SettableFutureLike, thirdArg as WorkerHolder)
      }

      2 -> {
        run(firstArg as SerialExecutorState, secondArg as ReusableHolder, thirdArg as CallbackToFutureAdapter.Completer<*>)
      }

      3 -> {
        run(firstArg as LiveDataHolder, secondArg as LiveDataObserver?, thirdArg as LiveDataObserver)
      }

      4 -> {
        run(firstArg as TransitionHolder, secondArg as Runnable, thirdArg as Runnable)
      }

      5 -> {
        // The completer's type argument cannot be checked at runtime, so this cast is unchecked
        // and only the raw Completer type is verified.
        @Suppress("UNCHECKED_CAST")
        run(firstArg as TransitionHolder, secondArg as ResultHolder, thirdArg as CallbackToFutureAdapter.Completer<Void?>)
      }

      6 -> {
        run(firstArg as TransitionSet, secondArg as TransitionInfo, thirdArg as Map.Entry<*, *>)
      }

      7 -> {
        // The atomic flag comes first here, so the helper's parameter order differs from its
        // receiver-first siblings.
        run(firstArg as AtomicBoolean, secondArg as SurfaceState, thirdArg as SurfaceHolder)
      }

      8 -> {
        // Branch 8 shows the booking popup, and while doing so it posts a new instance with id 9
        // for the arrow placement below.
        run(firstArg as BookingPopupWidget, secondArg as View, thirdArg as BookingPopupPlacement)
      }

      9 -> {
        run(firstArg as BookingPopupWidget, secondArg as View, thirdArg as ImageView)
      }

      10 -> {
        run(firstArg as SurfaceHolderState, secondArg as SurfaceView, thirdArg as Runnable)
      }

      11 -> {
        run(firstArg as CodecState, secondArg as ArrayList<*>, thirdArg as Runnable)
      }

      12 -> {
        run(firstArg as ListenerRegistry, secondArg as WorkerListenerKey, thirdArg as Executor)
      }

      13 -> {
        run(firstArg as ListenerOwner, secondArg as Executor, thirdArg as ListenerInvoker)
      }

      14 -> {
        run(firstArg as ViewGroup, secondArg as View, thirdArg as DefaultSpecialEffectsController.AnimationEffect)
      }

      15 -> {
        run(
          firstArg as SpecialEffectsController.Operation,
          secondArg as SpecialEffectsController.Operation,
          thirdArg as DefaultSpecialEffectsController.TransitionEffect
        )
      }

      16 -> {
        // The third value is passed before the second here, unlike the other branches.
        FragmentTransitionImpl.getBoundsOnScreen(thirdArg as Rect, secondArg as View)
      }

      17 -> {
        run(firstArg as MediaPeriodQueue, secondArg as FrozenListBuilder, thirdArg as PeriodId?)
      }

      18 -> {
        // Branches 18 and 19 unpack the same event pair and differ only in the type of the third
        // value and in the collector method they reach.
        run(firstArg as MediaSourceList.ForwardingEventListener, secondArg as Pair<*, *>, thirdArg as Exception)
      }

      19 -> {
        run(firstArg as MediaSourceList.ForwardingEventListener, secondArg as Pair<*, *>, thirdArg as PlayerError)
      }

      20 -> {
        run(firstArg as ErrorToastInterceptor, secondArg as Response, thirdArg as String?)
      }

      21 -> {
        run(firstArg as FragmentSplashBinding, secondArg as String, thirdArg as String)
      }

      22 -> {
        run(firstArg as ViewGroup, secondArg as BookingChooseTimeCalendarWidget, thirdArg as ViewGroup)
      }

      23 -> {
        run(firstArg as SquireRecyclerView, secondArg as List<*>, thirdArg as Function0<*>?)
      }

      24 -> {
        // Branches 24 to 28 forward the three values unchanged to static methods of the
        // crash-reporting and performance-monitoring libraries.
        Utils.callTaskOnExecutor(firstArg as Callable<*>, secondArg as Executor, thirdArg as TimeLimiterInvocationHandler)
      }

      25 -> {
        SessionManager.initializeGauges(firstArg as SessionManager, secondArg as Context, thirdArg as PerfSession)
      }

      26 -> {
        TransportManager.syncLogGaugeMetric(firstArg as TransportManager, secondArg as GaugeMetric, thirdArg as ApplicationProcessState)
      }

      27 -> {
        TransportManager.syncLogTraceMetric(firstArg as TransportManager, secondArg as TraceMetric, thirdArg as ApplicationProcessState)
      }

      28 -> {
        TransportManager.syncLogNetworkRequestMetric(
          firstArg as TransportManager,
          secondArg as NetworkRequestMetric,
          thirdArg as ApplicationProcessState
        )
      }

      else -> {
        // This branch catches every id not matched above, not only 29, so any unexpected id
        // arrives here and is cast to these three types.
        @Suppress("UNCHECKED_CAST")
        ConfigGetParameterHandler.notifyListener(
          firstArg as BiConsumer<String, ConfigContainer>,
          secondArg as String,
          thirdArg as ConfigContainer
        )
      }
    }
  }

  companion object {
    /**
     * Finds an emoji font provider for the holder's context and throws if there is none. It then
     * points the provider's metadata loader at the new executor and starts a load whose result
     * goes to the callback. Any Throwable along the way goes to onFailed, and the executor is shut
     * down so it takes no further work.
     */
    private fun run(`this$0`: EmojiInitState, `$initCallback`: EmojiLoadCallback, `$newExecutor`: ThreadPoolExecutor) {
      try {
        val provider = FontProviderHelper.find(`this$0`.context)
              ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
        val emojiFontLoader = provider.metadataLoader as FontMetadataLoader
        // The executor field is written under the loader's own lock, so code on other threads that
        // reads it under that lock sees the new executor.
        synchronized(emojiFontLoader.lock) { emojiFontLoader.executor = `$newExecutor` }
        provider.metadataLoader.load(EmojiLoadResult(`$initCallback`, `$newExecutor`))
      } catch (t: Throwable) {
        // The callback hears of the failure before the executor is shut down.
        `$initCallback`.onFailed(t)
        `$newExecutor`.shutdown()
      }
    }

    /**
     * Runs after a worker finishes. It reads whether a reschedule is needed from the inner future
     * and removes this worker's wrapper from the runner's map. It then notifies every outer
     * listener, all while holding the runner's lock.
     */
    private fun run(`this$0`: WorkerRunner, `$innerFuture`: ListenableFutureLike, `$task`: WorkerHolder) {
        var rescheduleNeeded = true

        // an interrupted or failed future keeps the reschedule default
        try {
            // get() blocks until the inner future completes; its result must be a Boolean, which
            // becomes the reschedule flag passed on to every listener.
            rescheduleNeeded = `$innerFuture`.get() as Boolean
        } catch (e: InterruptedException) {
        } catch (e: ExecutionException) {
        }

        synchronized(`this$0`.lock) {
            val generationalId = WorkSpecIds.generationalId(`$task`.workSpec)
            val workSpecId = generationalId.workSpecId
            // The identity check removes the map entry only while it still holds this exact
            // wrapper, so a newer wrapper registered under the same id stays in place.
            if (`this$0`.getWorkerWrapperUnsafe(workSpecId) === `$task`) {
                `this$0`.removeWorkerWrapper(workSpecId)
            }
            WorkLogger.get().debug(
                WorkerRunner.TAG,
                `this$0`.javaClass.simpleName + " " + workSpecId + " executed; reschedule = " + rescheduleNeeded
            )

            // Listeners are called while the lock is still held, so each receives the same id and
            // flag before another completion can change the map.
            for (listener in `this$0`.outerListeners) {
                listener.onExecuted(generationalId, rescheduleNeeded)
            }
        }
    }

    /**
     * Wraps the holder and completer in an ExecutorCallbackTask with a fixed task id and hands it
     * to the serial executor state's execute; what that task then does is decided by
     * ExecutorCallbackTask.
     */
    private fun run(`this$0`: SerialExecutorState, `$wrapped`: ReusableHolder, `$rejected`: CallbackToFutureAdapter.Completer<*>) {
      val delegator = ExecutorCallbackTask(`$wrapped`, 17, `$rejected`)
      `this$0`.execute(delegator)
    }

    /**
     * Swaps observers on the holder's live data. The previous observer, if any, is removed first,
     * then the new one is added with observeForever, which keeps it active until something removes
     * it. With a null previous observer, only the add happens.
     */
    private fun run(`this$0`: LiveDataHolder, `$value`: LiveDataObserver?, `$property`: LiveDataObserver) {
      val liveData = `this$0`.liveData
      if (`$value` != null) {
        liveData.removeObserver(`$value`)
      }
      liveData.observeForever(`$property`)
    }

    /**
     * Exactly one of the two runnables runs, chosen by isReleased at the moment this task runs
     * rather than when it was built.
     */
    private fun run(`this$0`: TransitionHolder, `$onUpdate`: Runnable, `$onCancel`: Runnable) {
      if (`this$0`.isReleased) {
        `$onUpdate`.run()
      } else {
        `$onCancel`.run()
      }
    }

    /**
     * Completes the future after the renderer's init. A normal return sets it to null, and a
     * RuntimeException becomes the future's exception. Other Throwables are not caught here and
     * leave this future unset by this method.
     */
    private fun run(`this$0`: TransitionHolder, `$frameMetricsListener`: ResultHolder, `$future`: CallbackToFutureAdapter.Completer<Void?>) {
      try {
        `this$0`.renderer.init(`$frameMetricsListener`)
        `$future`.set(null)
      } catch (error: RuntimeException) {
        `$future`.setException(error)
      }
    }

    private fun run(`this$0`: TransitionSet, `$startValues`: TransitionInfo, `$endEntry`: Map.Entry<*, *>) {
       `this$0`.handleEntry(`$startValues`, `$endEntry`)
    }

    /**
     * Must run on the main thread, which checkState enforces. The completion flag is set before
     * the callback is removed from the capture config's list and the single-callback list, so
     * anything reading the flag sees completion by the time removal happens.
     */
    private fun run(`$complete`: AtomicBoolean, `this$0`: SurfaceState, `$callback`: SurfaceHolder) {
        Preconditions.checkState(ListenersKt.isMainThread(), "Surface update cancellation should only occur on main thread.")
        `$complete`.set(true)
        `this$0`.captureConfig.cameraCaptureCallbacks.remove(`$callback`)
        `this$0`.singleCameraCaptureCallbacks.remove(`$callback`)
    }

    /**
     * Shows the booking popup next to an anchor. It returns early when canShow refuses, then marks
     * the popup as showing and arms auto-dismiss. It sizes the windows and prepares the arrow and
     * the animation styles, then works out a drop-down offset from the placement type and
     * alignment.
     */
    private fun run(`this$0`: BookingPopupWidget, `$anchor`: View, `$t`: BookingPopupPlacement) {
      if (!`this$0`.canShow(`$anchor`)) {
        return
      }
      val style = `this$0`.style
      `this$0`.isShowing = true
      val dismissTime = style.autoDismissDuration
      // A duration of -1 means no auto-dismiss; for example, 3000 posts the lazily created dismiss
      // runnable on the lazy handler to run 3000 ms later.
      if (dismissTime != -1L) {
        val handler = `this$0`.handlerLazy.value
        val runnableValue = `this$0`.autoDismissLazy.value
        handler.postDelayed(runnableValue, dismissTime)
      }
      val binding = `this$0`.binding
      val btnContainer = binding.text
      val anchorView = binding.content
      `this$0`.measureTextSize(btnContainer, anchorView)
      // The root is measured with unspecified specs before the window sizes are taken from
      // popupWidth() and popupHeight().
      binding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
      `this$0`.bodyWindow.setWidth(`this$0`.popupWidth())
      `this$0`.bodyWindow.setHeight(`this$0`.popupHeight())
      val matchParentWidth = ViewGroup.LayoutParams.MATCH_PARENT
      // MATCH_PARENT is used for both the width and the height of the text's layout params.
      val btnViewParams = FrameLayout.LayoutParams(matchParentWidth, matchParentWidth)
      binding.text.setLayoutParams(btnViewParams)
      val arrowSize = style.arrowSize
      val arrowViewLayoutParams = FrameLayout.LayoutParams(arrowSize, arrowSize)
      binding.arrow.setLayoutParams(arrowViewLayoutParams)
      binding.arrow.setAlpha(style.arrowAlpha)
      binding.arrow.setPadding(0, style.arrowTopPadding, 0, 0)
      when {
        // Int.MIN_VALUE marks an unset arrow color, in which case the arrow is tinted with the
        // popup's background color instead.
        style.arrowColor != Int.MIN_VALUE -> ImageTints.setTintList(binding.arrow, ColorStateList.valueOf(style.arrowColor))
        else -> ImageTints.setTintList(binding.arrow, ColorStateList.valueOf(style.backgroundColor))
      }
      binding.arrow.setOutlineProvider(ViewOutlineProvider.BOUNDS)
      // The arrow placement (branch 9) is posted rather than called, so it runs in a later message
      // after this method, including showAsDropDown at its end, has finished.
      anchorView.post(TaskRunnable(`this$0`, `$anchor`, binding.arrow, 9))
      `this$0`.initializeContent()

      // style resource ids of the popup window animations
      val animationStyle = style.animationStyle
      // When no overlay style is set, the overlay window gets one fixed style for FADE and another
      // for every other overlay animation.
      if (style.overlayAnimationStyle == Int.MIN_VALUE) {
        when (style.overlayAnimation) {
          PopupOverlayAnimation.FADE -> `this$0`.overlayWindow.setAnimationStyle(2132017166)
          else -> `this$0`.overlayWindow.setAnimationStyle(2132017168)
        }
      } else {
        `this$0`.overlayWindow.setAnimationStyle(animationStyle)
      }
      // When no body style is set, the style comes from the ordinal of style.animation; ordinals
      // outside 0 to 4 leave the body window's animation style unchanged.
      if (animationStyle == Int.MIN_VALUE) {
        when (style.animation.ordinal) {
          0 -> `this$0`.bodyWindow.setAnimationStyle(2132017167)
          1 -> `this$0`.bodyWindow.setAnimationStyle(2132017165)
          2 -> `this$0`.bodyWindow.setAnimationStyle(2132017166)
          3 -> {
            val contentView = `this$0`.bodyWindow.contentView
            // For this animation the content starts invisible, and a PopupAnimationTask carrying
            // the view and circularDuration is posted to it.
            contentView.setVisibility(View.INVISIBLE)
            contentView.post(PopupAnimationTask(contentView, style.circularDuration, 0))
            `this$0`.bodyWindow.setAnimationStyle(2132017169)
          }
          4 -> `this$0`.bodyWindow.setAnimationStyle(2132017170)
        }
      } else {
        `this$0`.bodyWindow.setAnimationStyle(animationStyle)
      }
      // The card receives a posted BookingPopupAction that runs after this method returns.
      binding.card.post(BookingPopupAction(`this$0`, 0))

      // The rtl factor multiplies the x offset of every alignment in types 0 and 2; type 1 offsets
      // and all y offsets are left as given.
      val rtlFactor = style.rtlFactor
      val align = `$t`.align
      val placementAnchor = `$t`.anchor
      val yOffset = `$t`.yOffset
      val xOffset = `$t`.xOffset
      // Offsets are relative to the anchor's bottom-left corner, as showAsDropDown uses them. For
      // example, take type 0, align 2, an anchor 100x40, a popup 200x80, zero offsets and factor
      // 1. Then x = 50 - 100 = -50 and y = -(80 + 40) = -120, which centres the popup horizontally
      // with its bottom on the anchor's top.
      val offset: kotlin.Pair<Int, Int> = when (`$t`.type.ordinal) {
        0 -> {
          // Halves are rounded with roundToInt, so 45 becomes 23 because the 22.5 tie rounds up.
          val halfAnchorWidth = (placementAnchor.measuredWidth * 0.5f).roundToInt()
          val halfAnchorHeight = (placementAnchor.measuredHeight * 0.5f).roundToInt()
          val halfPopupWidth = (`this$0`.popupWidth() * 0.5f).roundToInt()
          val halfPopupHeight = (`this$0`.popupHeight() * 0.5f).roundToInt()
          when (align.ordinal) {
            0 -> ((-`this$0`.popupWidth() + xOffset) * rtlFactor) to (-(halfPopupHeight + halfAnchorHeight) + yOffset)
            1 -> ((placementAnchor.measuredWidth + xOffset) * rtlFactor) to (-(halfPopupHeight + halfAnchorHeight) + yOffset)
            2 -> ((halfAnchorWidth - halfPopupWidth + xOffset) * rtlFactor) to
              (-(`this$0`.popupHeight() + placementAnchor.measuredHeight) + yOffset)
            3 -> ((halfAnchorWidth - halfPopupWidth + xOffset) * rtlFactor) to yOffset
            else -> throw NoWhenBranchMatchedException()
          }
        }

        // Type 1 uses the placement's raw offsets with no anchor or popup size and no rtl factor.
        1 -> xOffset to yOffset

        // Type 2 measures from the anchor's centre. For example, align 3 with a 40-high anchor
        // gives y = -20, so the popup's top sits at the anchor's vertical centre.
        2 -> {
          val halfAnchorWidth = (placementAnchor.measuredWidth * 0.5f).roundToInt()
          val halfAnchorHeight = (placementAnchor.measuredHeight * 0.5f).roundToInt()
          val halfPopupWidth = (`this$0`.popupWidth() * 0.5f).roundToInt()
          val halfPopupHeight = (`this$0`.popupHeight() * 0.5f).roundToInt()
          when (align.ordinal) {
            0 -> ((halfAnchorWidth - `this$0`.popupWidth() + xOffset) * rtlFactor) to (-halfPopupHeight - halfAnchorHeight + yOffset)
            1 -> ((halfAnchorWidth + xOffset) * rtlFactor) to (-halfPopupHeight - halfAnchorHeight + yOffset)
            2 -> ((halfAnchorWidth - halfPopupWidth + xOffset) * rtlFactor) to (-(`this$0`.popupHeight() + halfAnchorHeight) + yOffset)
            3 -> ((halfAnchorWidth - halfPopupWidth + xOffset) * rtlFactor) to (-halfAnchorHeight + yOffset)
            else -> throw NoWhenBranchMatchedException()
          }
        }

        else -> throw NoWhenBranchMatchedException()
      }
      // The offsets above are measured from the placement's anchor, while the drop-down is
      // attached to the anchor passed in separately.
      `this$0`.bodyWindow.showAsDropDown(`$anchor`, offset.first, offset.second)
    }

    /**
     * Places the popup arrow. Unless its position is fixed, it compares the popup content's screen
     * position with the anchor's visible rect, flips the arrow to the side the popup actually
     * ended up on, and rebuilds the content. It then rotates and positions the arrow against the
     * content's edge and applies its visibility.
     */
    private fun run(`this$0`: BookingPopupWidget, `$anchor`: View, `$arrowView`: ImageView) {
      val style = `this$0`.style
      if (style.arrowPositionRules != PopupAlignment.ALIGN_FIXED) {
        val location = Rect()
        `$anchor`.getGlobalVisibleRect(location)
        val contentViewLocation = intArrayOf(0, 0)
        `this$0`.bodyWindow.contentView.getLocationOnScreen(contentViewLocation)
        // For example, a TOP arrow whose content top is at y 300 while the anchor's bottom is at
        // 500 means the popup does not lie below the anchor, so the arrow flips to BOTTOM.
        if (style.arrowOrientation == PopupArrowDirection.TOP && contentViewLocation[1] < location.bottom) {
          style.arrowOrientation = PopupArrowDirection.BOTTOM
        } else if (style.arrowOrientation == PopupArrowDirection.BOTTOM && contentViewLocation[1] > location.top) {
          style.arrowOrientation = PopupArrowDirection.TOP
        }
        if (style.arrowOrientation == PopupArrowDirection.START && contentViewLocation[0] < location.right) {
          style.arrowOrientation = PopupArrowDirection.END
        } else if (style.arrowOrientation == PopupArrowDirection.END && contentViewLocation[0] > location.left) {
          style.arrowOrientation = PopupArrowDirection.START
        }
        // initializeContent runs again whenever the position is not fixed, whether or not any
        // orientation flipped.
        `this$0`.initializeContent()
      }
      val binding = `this$0`.binding
      val binding2 = binding.arrow
      var localeArrowDirection = style.arrowOrientation
      // right-to-left layouts swap the horizontal directions
      if (style.isRtlLayout) {
        // Ordinals 2 and 3 are exchanged and 0 and 1 are left alone; only this local copy changes,
        // while style.arrowOrientation keeps its value.
        when (localeArrowDirection.ordinal) {
          2 -> localeArrowDirection = PopupArrowDirection.END
          3 -> localeArrowDirection = PopupArrowDirection.START
        }
      }
      val btnContainer = binding.content
      when (localeArrowDirection.ordinal) {
        // The arrow is rotated 180 degrees under the content, its y one pixel inside the content's
        // bottom edge so the two overlap without a gap; only this case clears elevation.
        0 -> {
          binding2.rotation = 180f
          binding2.x = `this$0`.arrowPositionX(`$anchor`)
          binding2.y = btnContainer.y + btnContainer.height - 1
          ElevationCompat.setElevation(binding2, 0f)
          binding2.foreground = null
        }
        1 -> {
          binding2.rotation = 0f
          binding2.x = `this$0`.arrowPositionX(`$anchor`)
          // The arrow sits above the content, overlapping its top edge by one pixel.
          binding2.y = btnContainer.y - style.arrowSize + 1
          binding2.foreground = null
        }
        2 -> {
          binding2.rotation = -90f
          // The horizontal cases place the arrow against the left or right content edge, again
          // with a one-pixel overlap, and take y from arrowPositionY.
          binding2.x = btnContainer.x - style.arrowSize + 1
          binding2.y = `this$0`.arrowPositionY(`$anchor`)
          binding2.foreground = null
        }
        3 -> {
          binding2.rotation = 90f
          binding2.x = btnContainer.x + btnContainer.width - 1
          binding2.y = `this$0`.arrowPositionY(`$anchor`)
          binding2.foreground = null
        }
      }
      // Visibility is applied last, so a hidden arrow keeps the position and rotation set above.
      `$arrowView`.setVisibility(
        when (style.isVisibleArrow) {
          true -> View.VISIBLE
          else -> View.GONE
        }
      )
    }

    /**
     * Starts a surface sync for the view's root surface control and stores the new group in the
     * state object. After that, the ready callback runs and a new transaction is applied on the
     * next draw. When the view has no root surface control, which the platform returns when it is
     * not attached, none of this happens and the ready callback is not run.
     */
    private fun run(
      `this$0`: SurfaceHolderState,
      `$view`: SurfaceView,
      `$ready`: Runnable
    ) {
      val rootSurfaceControl: AttachedSurfaceControl? = `$view`.rootSurfaceControl
      if (rootSurfaceControl != null) {
        val trackerSet = SurfaceSyncGroups.create().also {
          `this$0`.syncGroup = it
        }
        // The ready callback runs only after the root control has been added to the group and the
        // add result has passed the state check.
        StateChecks.checkState(trackerSet.add(rootSurfaceControl, SurfaceCallback(1)))
        `$ready`.run()
        SurfaceUtil.applyTransactionOnDraw(rootSurfaceControl, TransactionFactory.newTransaction())
      }
    }

    /**
     * Stops or flushes the codec unless the state is 8, then runs the callback. It finishes
     * according to the state read after that callback: 7 releases, and any other state resets
     * (unless flushed) and moves to 1. States 5 and 6 also schedule a CodecTask, and 6 pauses as
     * well.
     */
    private fun run(
      `this$0`: CodecState,
      `$unencodedBuffers`: ArrayList<*>,
      `$unprocessedRealtimeCallback`: Runnable
    ) {

      if (`this$0`.state != 8) {
        if (!`$unencodedBuffers`.isEmpty()) {
          Preconditions.logDebug(`this$0`.tag, "encoded data and input buffers are returned")
        }
        // Surface input is flushed rather than stopped unless stopInsteadOfFlush is set, and the
        // flushed flag records which path was taken.
        if (`this$0`.input is SurfaceEncoderInput && !`this$0`.stopInsteadOfFlush) {
          `this$0`.mediaCodec.flush()
          `this$0`.flushed = true
        } else {
          `this$0`.mediaCodec.stop()
        }
      }

      `$unprocessedRealtimeCallback`.run()
      // The state is read after the callback, so a state change made by the callback decides the
      // branch below.
      val msg: Int = `this$0`.state
      if (msg == 7) {
        `this$0`.releaseInternal()
      } else {
        // A flushed codec skips reset, so it keeps its configuration for reuse.
        if (!`this$0`.flushed) {
          `this$0`.reset()
        }
        `this$0`.updateState(1)
        if (msg == 5 || msg == 6) {
          // toMicros truncates, so a nanoTime of 5_000_000_999 becomes 5_000_000 microseconds.
          val nowMonotonicUs = TimeUnit.NANOSECONDS.toMicros(System.nanoTime())
          `this$0`.encoderExecutor.execute(CodecTask(`this$0`, nowMonotonicUs, 2))
          if (msg == 6) {
            `this$0`.pause()
          }
        }
      }
    }

    /**
     * Registers the listener's executor under its key, replacing any executor already stored for
     * that key. It then posts a ListenerCallbackTask carrying the registry's current state to that
     * executor, so a new listener hears the state it joined at without waiting for a change.
     */
    private fun run(`this$0`: ListenerRegistry, `$key`: WorkerListenerKey, `$executor`: Executor) {
      `this$0`.listeners[`$key`] = `$executor`

      val runnable = ListenerCallbackTask(`$key`, 19, `this$0`.currentState)

      `$executor`.execute(runnable)
    }

    /**
     * Posts a ListenerRunnable for the invoker unless the encoder's state is 8; if the executor
     * rejects it, a warning is logged and the call is dropped.
     */
    private fun run(
      `this$0`: ListenerOwner,
      `$executor`: Executor,
      `$invoker`: ListenerInvoker
    ) {
        val surfaceProducer = `this$0`.encoder
        if (surfaceProducer.state != 8) {
          try { `$executor`.execute(ListenerRunnable(`$invoker`, 0)) }
          catch (reset: RejectedExecutionException) {
            Preconditions.logWarning(surfaceProducer.tag, "Unable to post to the supplied executor.", reset)
          }
        }
    }

    /**
     * The container ends the view's transition before the operation learns that this effect is
     * complete, so completion observers see the view already released.
     */
    private fun run(`$container`: ViewGroup, `$view`: View, `this$0`: DefaultSpecialEffectsController.AnimationEffect) {
      `$container`.endViewTransition(`$view`)
      `this$0`.animationInfo.operation.completeEffect(`this$0`)
    }

    private fun run(
      `$lastIn`: SpecialEffectsController.Operation,
      `$firstOut`: SpecialEffectsController.Operation,
      `this$0`: DefaultSpecialEffectsController.TransitionEffect
    ) {
      // Passes the fragments of the last entering and first exiting operations, the pop flag and
      // the entering views to the shared-element start/end callback.
      FragmentTransition.callSharedElementStartEnd(`$lastIn`.fragment, `$firstOut`.fragment, `this$0`.isPop, `this$0`.lastInViews)
    }

    /**
     * Refreshes the analytics collector's media period tracker from a newly built queue. The queue
     * is stored as a frozen copy. A non-empty queue also sets the playing period to its first
     * entry and the reading period to the argument, which must then be non-null. An empty queue
     * leaves both as they were.
     */
    private fun run(`this$0`: MediaPeriodQueue, `$builder`: FrozenListBuilder, `$readingPeriodId`: PeriodId?) {
      val queue = `$builder`.build()
      val collector = `this$0`.analyticsCollector as DefaultAnalyticsCollector
      val player = collector.player!!
      val tracker = collector.mediaPeriodQueueTracker
      tracker.mediaPeriodQueue = FrozenLists.copyOf(queue)
      if (!queue.isEmpty()) {
        tracker.playingMediaPeriod = queue.get(0) as PeriodId
        tracker.readingMediaPeriod = `$readingPeriodId`!!
      }
      // The current period is derived from the queue only when none is set yet; an existing value
      // is kept.
      if (tracker.currentPlayerMediaPeriod == null) {
        tracker.currentPlayerMediaPeriod = DefaultAnalyticsCollector.MediaPeriodQueueTracker.findCurrentPlayerMediaPeriodInQueue(
          player, tracker.mediaPeriodQueue, tracker.playingMediaPeriod, tracker.period
        )
      }
      // Timelines are updated last, after the queue and periods above are in place.
      tracker.updateMediaPeriodTimelines((player as ExoPlayerImpl).currentTimeline)
    }

    /**
     * The pair's first value must be the Int window index and its second a nullable period id; the
     * event listener must be the default analytics collector, or the casts throw
     * ClassCastException.
     */
    private fun run(`this$0`: MediaSourceList.ForwardingEventListener, `$eventParameters`: Pair<*, *>, `$error`: Exception) {
      val eventListener = `this$0`.`this$0`.eventListener
      val windowIndex = `$eventParameters`.first as Int
      val periodId = `$eventParameters`.second as PeriodId?
      (eventListener as DefaultAnalyticsCollector).onDrmSessionManagerError(windowIndex, periodId, `$error`)
    }

    private fun run(`this$0`: MediaSourceList.ForwardingEventListener, `$eventParameters`: Pair<*, *>, `$loadData`: PlayerError) {
      val eventListener = `this$0`.`this$0`.eventListener
      val windowIndex = `$eventParameters`.first as Int
      val periodId = `$eventParameters`.second as PeriodId?
      (eventListener as DefaultAnalyticsCollector).onMediaLoadEvent(windowIndex, periodId, `$loadData`)
    }

    /**
     * Shows the response code, status message and at most the first 100 characters of the body in
     * a long toast. For example, 500, "Internal Server Error" and body "oops" give "Network error:
     * 500: Internal Server Error. oops". A null body appends the text "null".
     */
    private fun run(`this$0`: ErrorToastInterceptor, `$response`: Response, `$body`: String?) {
      val message = StringBuilder("Network error: ")
        .append(`$response`.code)
        .append(": ")
        .append(`$response`.message)
        .append(". ")
        .append(`$body`?.take(100))
        .toString()
      Toast.makeText(`this$0`.context, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Reveals the splash error container and fills its message and retry button with the already
     * resolved texts.
     */
    private fun run(`$this_apply`: FragmentSplashBinding, `$resolvedMsgText`: String, `$resolvedButtonText`: String) {
      `$this_apply`.errorContainer.setVisibility(View.VISIBLE)
      `$this_apply`.errorMessage.setText(`$resolvedMsgText`)
      `$this_apply`.retryButton.setText(`$resolvedButtonText`)
    }

    /**
     * Hides the selected-date view and marks the animation as Showing, then redraws the calendar
     * for the selected date. findCalendarView must find a calendar in the container, or !! throws.
     */
    private fun run(`$selectedView`: ViewGroup, `this$0`: BookingChooseTimeCalendarWidget, `$calendarContainer`: ViewGroup) {
      `$selectedView`.setVisibility(View.GONE)
      `this$0`.selectedDateAnimation = SelectedDateAnimationType.Showing
      val calendarView = findCalendarView(`$calendarContainer`)!!
      BookingChooseTimeCalendarWidget.updateCalendar(calendarView, `this$0`.selectedDate)
    }

    /**
     * Waits until the list is attached; doOnAttach runs at once if it already is. Then, if the
     * adapter's current list still equals the given items, it schedules onItemsLaidOut for the
     * next layout and invokes the callback. If the list has changed, neither runs.
     */
    private fun run(`this$0`: SquireRecyclerView, `$items`: List<*>, `$callback`: Function0<*>?) {
      `this$0`.doOnAttach {
        // only react when the adapter still shows these items
        if (`this$0`.isAttachedToWindow && `this$0`.adapter.differ.readOnlyList == `$items`) {
          // doOnLayout runs at once when the view is already laid out with no layout pending,
          // otherwise after the next layout.
          `this$0`.doOnLayout { SquireRecyclerView.onItemsLaidOut(`this$0`) }
          `$callback`?.invoke()
        }
      }
    }
  }
}
