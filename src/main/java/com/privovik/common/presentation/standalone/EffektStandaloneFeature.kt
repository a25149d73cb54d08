package com.privovik.common.presentation.standalone

import androidx.lifecycle.b0_2
import async.ExceptionHandler
import async.ExceptionHandlerKey
import com.privovik.mvu.v2.DispatchersHolder
import com.privovik.mvu.v2.EffektRuntime
import com.privovik.mvu.v2.Upd
import coroutines.AbstractContextElement
import coroutines.CoroutineContext
import functions.Update
import logging.Logger

public class EffektStandaloneFeature<State : Any, Msg : Any, Deps : Any>(
    init: Upd<State, Msg, Deps>,
    update: Update<State, Msg, Deps>,
    dependencies: Deps,
    dispatchersHolder: DispatchersHolder,
    runtimeContext: CoroutineContext? = null,
    renderContext: CoroutineContext? = null,
    effectContext: CoroutineContext? = null,
) {

    /**
     * The runtime is created lazily, on first access only.
     */
    private val runtime = lazy {
        EffektRuntime(
            { init },
            update,
            dependencies,
            object : AbstractContextElement(
                ExceptionHandlerKey
            ), ExceptionHandler {
                // Runtime errors are logged, wrapped so their origin is identifiable, instead of
                // propagating.
                override fun handleException(e: Throwable) {
                    Logger.error(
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
            val listener: (Any) -> Unit = { store.k(it) }
            listeners.add(listener)
            listener(activeUpd)
        }

    }

    /**
     * Declared after the lazy runtime; this is fine because the lambda reads it only when first
     * evaluated.
     */
    private val store = b0_2()
}
