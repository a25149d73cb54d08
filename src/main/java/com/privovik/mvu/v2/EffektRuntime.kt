package com.privovik.mvu.v2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.CoroutineContext

/**
 * Runs one feature: holds its state, applies [update] to each message sent to it, tells the
 * [listeners] of each new state and launches the effects of each step with [deps].
 *
 * Steps are applied one at a time, whatever thread sends the message. Effects run on the
 * dispatcher that each names, taken from [dispatchersHolder], or on [effectContext] when one is
 * given; listeners are called on the sending thread, or on [renderContext] when one is given.
 * A message that [CanBeThrottledByTimestamp] is dropped when it was made less than
 * [THROTTLE_WINDOW_MS] after the last accepted message of its class.
 */
class EffektRuntime<State : Any, Msg : Any, Deps : Any>(
    init: () -> Upd<State, Msg, Deps>,
    private val update: (Msg, State) -> Upd<State, Msg, Deps>,
    private val deps: Deps,
    exceptionHandler: CoroutineContext,
    private val dispatchersHolder: DispatchersHolder,
    runtimeContext: CoroutineContext? = null,
    private val renderContext: CoroutineContext? = null,
    private val effectContext: CoroutineContext? = null,
) : CoroutineScope {

    private val lock = Any()
    private val baseContext = exceptionHandler + (runtimeContext ?: dispatchersHolder.main)
    private var job: Job = SupervisorJob()

    /** Cancelling this context drops the running effects; the effects of later steps run in a new job. */
    override val coroutineContext: CoroutineContext
        get() = synchronized(lock) { job.takeUnless { it.isCancelled } ?: SupervisorJob().also { job = it } } + baseContext

    val listeners: MutableList<(State) -> Unit> = CopyOnWriteArrayList()

    private val lastThrottledTimestamps = HashMap<Class<*>, Long>()

    /** The last step: the current state and the effects it launched. */
    @Volatile
    var activeUpd: Upd<State, Msg, Deps> = init()
        private set

    val state: State
        get() = activeUpd.state

    init {
        activeUpd.effects.forEach(::launchEffect)
    }

    fun send(msg: Msg) {
        val upd = synchronized(lock) {
            if (msg is CanBeThrottledByTimestamp && isThrottled(msg)) return
            update(msg, activeUpd.state).also {
                activeUpd = it
                // Told or queued under the lock, so that listeners get the states in the order they came.
                val newState = it.state
                if (renderContext == null) notifyListeners(newState) else launch(renderContext) { notifyListeners(newState) }
            }
        }
        upd.effects.forEach(::launchEffect)
    }

    private fun isThrottled(msg: CanBeThrottledByTimestamp): Boolean {
        val timestamp = msg.getTimestamp()
        val last = lastThrottledTimestamps[msg.javaClass]
        if (last != null && timestamp >= last && timestamp - last < THROTTLE_WINDOW_MS) return true
        lastThrottledTimestamps[msg.javaClass] = timestamp
        return false
    }

    private fun notifyListeners(state: State) {
        listeners.forEach { it(state) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun launchEffect(effect: Effekt<Deps, Msg>) {
        launch(effectContext ?: dispatcherOf(effect.dispatcher)) {
            when (val result = effect.block(this, deps)) {
                null, Unit -> Unit
                is Flow<*> -> result.collect { if (it != null) send(it as Msg) }
                else -> send(result as Msg)
            }
        }
    }

    private fun dispatcherOf(dispatcher: Effekt.Companion.Dispatcher): CoroutineContext = when (dispatcher) {
        Effekt.Companion.Dispatcher.Main -> dispatchersHolder.main
        Effekt.Companion.Dispatcher.Io -> dispatchersHolder.io
        Effekt.Companion.Dispatcher.Default -> dispatchersHolder.default
    }

    companion object {
        /** Messages of one class made closer together than this are taken as one. */
        const val THROTTLE_WINDOW_MS = 500L
    }
}
