/*
 * Hosts an Effekt runtime outside any screen. The runtime is built lazily on first access to
 * runtime, with a fixed initial update, and every update it reports to listeners is posted into a
 * LiveData store. Uncaught coroutine failures are wrapped in
 * UnexpectedEffektStandaloneRuntimeException and logged through Timber rather than rethrown.
 */
package com.privovik.common.presentation.standalone

import androidx.lifecycle.MutableLiveData
import com.privovik.mvu.v2.DispatchersHolder
import com.privovik.mvu.v2.EffektRuntime
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.Update
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

public class EffektStandaloneFeature<State : Any, Msg : Any, Deps : Any>(
    init: Upd<State, Msg, Deps>,
    update: Update<State, Msg, Deps>,
    dependencies: Deps,
    dispatchersHolder: DispatchersHolder,
    runtimeContext: CoroutineContext? = null,
    renderContext: CoroutineContext? = null,
    effectContext: CoroutineContext? = null,
) {

    val runtime by lazy {
        EffektRuntime(
            { init },
            update,
            dependencies,
            object : AbstractCoroutineContextElement(
                CoroutineExceptionHandler
            ), CoroutineExceptionHandler {
                override fun handleException(context: CoroutineContext, e: Throwable) {
                    Timber.e(
                        UnexpectedEffektStandaloneRuntimeException(
                            e
                        )
                    )
                }
            },
            dispatchersHolder,
            runtimeContext,
            renderContext,
            effectContext
        ).apply {

            // Register the listener, then push the current value right away
            val listener: (Any) -> Unit = { store.postValue(it) }
            listeners.add(listener)
            // Pushing activeUpd at once fills the store before the runtime reports any change;
            // postValue lets listeners fire from any thread, and observers receive the value on
            // the main thread.
            listener(activeUpd)
        }

    }

    /**
     * Assigned during construction, before the lazy runtime can be built, so the listener's
     * reference to the store is already set.
     */
    private val store = MutableLiveData<Any>()
}
