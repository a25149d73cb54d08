/*
 * Runs an Effekt runtime inside a ViewModel and mirrors each state it emits into LiveData. With a
 * real SavedStateHandle and a Parcelable initial state, that LiveData is kept in the handle under
 * the class name, so a saved state is passed to restore instead of using init. A
 * SavedStateSizeGuard observes it, and dispatch feeds messages to the lazily created runtime.
 */
package com.privovik.common.presentation.viewmodel

import android.os.Parcelable
import androidx.annotation.CallSuper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.privovik.common.trymonad.toText
import com.privovik.mvu.v2.DispatchersHolder
import com.privovik.mvu.v2.DispatchersHolderImpl
import com.privovik.mvu.v2.EffektRuntime
import com.privovik.mvu.v2.Upd
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.cancel
import timber.log.Timber

open class EffektViewModel<State : Any, Msg : Any, Deps : Any>(
    init: Upd<State, Msg, Deps>,
    restore: (State) -> Upd<State, Msg, Deps>,
    update: (Msg, State) -> Upd<State, Msg, Deps>,
    deps: Deps,
    savedStateHandle: SavedStateHandle,
    dispatchersHolder: DispatchersHolder = DispatchersHolderImpl.default
) :
    ViewModel() {

    /**
     * Passes the shared noSavedStateHandle, so state is not saved and the runtime always starts
     * from init.
     */
    @Deprecated("Use the constructor that takes a SavedStateHandle")
    constructor(
        init: Upd<State, Msg, Deps>,
        update: (Msg, State) -> Upd<State, Msg, Deps>,
        deps: Deps
    ) : this(init, { init }, update, deps, noSavedStateHandle)

    val className = javaClass.name
    private val stateLiveData: MutableLiveData<Any>
    val liveState: MutableLiveData<Any>
    private val stateSizeGuard = SavedStateSizeGuard(savedStateHandle, this)

    init {
        // The identity check spots the shared placeholder handle, not merely an empty one.
        if (savedStateHandle === noSavedStateHandle) {
            Timber.tag(className)
            Timber.w("savedStateHandle was not provided for $className")
            stateLiveData = MutableLiveData()
        } else if (init.state !is Parcelable) {
            Timber.tag(className)
            Timber.d("${init.state.javaClass} does NOT extend Parcelable!")
            stateLiveData = MutableLiveData()
        } else {
            // live data backed by the saved state under this view model's key
            stateLiveData = savedStateHandle.getLiveData(className)
        }
        liveState = stateLiveData

        // the guard watches the size of the state that gets saved
        liveState.observeForever(stateSizeGuard)
    }

    /**
     * Built on first use of runtime, so liveState.value by then holds any restored state.
     */
    val runtime by lazy {
        val handler = CoroutineExceptionHandler { _, throwable: Throwable ->
            errorCallback?.invoke(toText(throwable))

            Timber.e(UnexpectedEffektRuntimeException(throwable))
        }

        // Restore from the saved state when there is one, otherwise start from init
        @Suppress("UNCHECKED_CAST")
        EffektRuntime({ (liveState.value as State?)?.let(restore) ?: init },
            update,
            deps,
            handler,
            dispatchersHolder)
            .also { store ->
                val listener: (State) -> Unit = { stateLiveData.postValue(it) }
                store.listeners.add(listener)
                // Pushes the starting state at once, so observers and saved state get it before
                // the first message is handled.
                listener(store.state)
            }
    }

    // Receives the text of unexpected runtime errors
    internal var errorCallback: ((String) -> Unit)? = null

    final override fun onCleared() {
        errorCallback = null
        runtime.cancel()
        // observeForever is not tied to a lifecycle, so the guard must be detached by hand.
        liveState.removeObserver(stateSizeGuard)
    }

    fun dispatch(msg: Msg) {
        runtime.send(msg)
    }

    @CallSuper
    open fun cancelRuntimeScope() {
        runtime.coroutineContext.cancel()
    }
}
