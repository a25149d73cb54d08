/*
 * Checks that EffektViewModel saves its state in a SavedStateHandle under its className. It also
 * checks that a new view model on the same handle starts from that saved state through its restore
 * function. Unconfined dispatchers run dispatch on the calling thread, and the main looper is
 * idled to run any work posted there.
 */
package com.privovik.common.presentation.viewmodel

import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.privovik.mvu.v2.DispatchersHolderImpl
import com.privovik.mvu.v2.Upd
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EffektViewModelTest {

    data class State(val taps: Int) : Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(taps)
    }

    private val dispatchers = DispatchersHolderImpl(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Unconfined)

    /**
     * The second lambda turns a restored state into the starting update, and the third adds one
     * tap for each message.
     */
    private fun viewModel(handle: SavedStateHandle) = EffektViewModel<State, Unit, Unit>(
        Upd(State(0)),
        { restored -> Upd(restored) },
        { _, state -> Upd(state.copy(taps = state.taps + 1)) },
        Unit,
        handle,
        dispatchers
    )

    @Test
    fun aNewViewModelStartsFromTheStateSavedInTheHandle() {
        val handle = SavedStateHandle()
        val first = viewModel(handle)
        first.dispatch(Unit)
        first.dispatch(Unit)
        shadowOf(Looper.getMainLooper()).idle()
        // Two dispatches starting from State(0) give State(2), stored under the view model's
        // className.
        assertEquals(State(2), handle.get<State>(first.className))

        val second = viewModel(handle)
        // The second view model, built on the same handle, starts at State(2) rather than
        // State(0). One more dispatch takes it to State(3).
        assertEquals(State(2), second.runtime.state)
        second.dispatch(Unit)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(State(3), handle.get<State>(second.className))
    }
}
