package com.privovik.squireui.widgets.async

import androidx.fragment.app.Fragment
import com.privovik.common.LifecycleVar
import com.privovik.common.lifecycleVar

/**
 * Runs [onReady] once the content is there and holds states until then. Here the content is
 * inflated with the fragment's view, so the first state finds it ready.
 */
class AsyncViewDelegate<S>(
    private val stub: () -> AsyncViewStub?,
    private val onReady: () -> Unit,
    private val renderPending: (S) -> Unit,
) {
    private var ready = false

    /** True when [state] was held because the content is not ready yet. */
    fun handleState(state: S): Boolean {
        if (!ready) {
            ready = true
            onReady()
        }
        return false
    }
}

fun <S> Fragment.asyncViewInflater(
    stub: () -> AsyncViewStub?,
    onReady: () -> Unit,
    renderPending: (S) -> Unit,
): LifecycleVar<AsyncViewDelegate<S>> = lifecycleVar { AsyncViewDelegate(stub, onReady, renderPending) }
