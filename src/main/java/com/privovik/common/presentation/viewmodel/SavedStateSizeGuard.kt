package com.privovik.common.presentation.viewmodel

import android.os.Parcelable
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import com.privovik.debugtoolarge.TransactionTooLargeTool
import timber.log.Timber

/**
 * A protection class which guards, that state object wont cause exception during saving state in bundle
 * */
internal class SavedStateSizeGuard(
    private val savedStateHandle: SavedStateHandle,
    private val viewModel: EffektViewModel<*, *, *>
) : Observer<Any> {

    override fun onChanged(it: Any) {
        checkStateSize(it)
    }

    /**
     * Runs on every state change, so the parcel is measured each time while the key is present.
     */
    private fun checkStateSize(it: Any) {
        val stateKey = viewModel.className

        // measure size only of a state that is kept in the handle
        if (savedStateHandle.contains(stateKey)) {
            // The key is present only when the state was Parcelable, so this cast holds.
            val size = TransactionTooLargeTool.measureParcelSize(it as Parcelable)
            // Example: a 70000-byte parcel is logged and removed; 65000 bytes is kept.
            if (size > 65000) {
                viewModel.run {
                    Timber.tag(className)
                    Timber.e(StateTooLargeException(className, size))
                }

                // drop the oversized state
                savedStateHandle.remove<Parcelable?>(stateKey)
            }
        }
    }
}
