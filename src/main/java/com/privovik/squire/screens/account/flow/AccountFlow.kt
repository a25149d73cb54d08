/*
 * Coordinates the profile flow: init makes the details screen the root of the flow's router, and
 * update turns outputs of the photo and leaving flows into navigation and inputs for the details.
 * State holds only the started flag. The flow's own router moves between its children, while
 * parentRouter is used only to leave the flow as a whole.
 */
package com.privovik.squire.screens.account.flow

import android.os.Parcelable
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.squire.android.screens.SimpleScreenFactory
import com.privovik.squire.screens.account.deletion.AccountDeletionFlow
import com.privovik.squire.screens.account.details.AccountDetails
import com.privovik.squire.utils.mvu.FlowNavigation
import com.privovik.take_photo.TakePhotoFlow
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import navigation.PermissionsFragmentScreen
import navigation.Router

/**
 * The profile flow: opens on the account details and hosts the screens they open (photo, phone,
 * notifications, leaving); a taken photo goes back to the details as their input.
 */
object AccountFlow {

    @Parcelize
    data class State(val started: Boolean) : Parcelable

    sealed class Msg {
        data class TakePhotoOutput(val output: TakePhotoFlow.Output) : Msg()
        data class DeletionOutput(val output: AccountDeletionFlow.Output) : Msg()
    }

    class Deps @Inject constructor(
        val router: Router,
        @FlowNavigation val parentRouter: Router,
        val detailsInputs: AccountDetails.Inputs,
    )

    object Effects {
        /**
         * The shared flow has no buffer or replay: emit waits for current collectors and, with
         * none, the input is dropped, so the details must be collecting for the photo to arrive.
         */
        data class SendDetailsInput(val input: AccountDetails.Input) : Effekt<Deps, Msg> by Effekt({ deps ->
            deps.detailsInputs.emit(input)
        })
    }

    fun init(): Upd<State, Msg, Deps> = Upd(
        State(started = true),
        setOf(NavigationEffects.NewRoot(PermissionsFragmentScreen("AccountDetails", SimpleScreenFactory(4))) { router }),
    )

    /** The child screens stay as they were; only the first start opens the details. */
    fun restore(state: State): Upd<State, Msg, Deps> = Upd(state, emptySet())

    fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
        is Msg.TakePhotoOutput -> when (val output = msg.output) {
            is TakePhotoFlow.Output.PhotoTaken -> Upd(
                state,
                setOf(
                    NavigationEffects.BackToRoot { router },
                    Effects.SendDetailsInput(AccountDetails.Input.AvatarPhotoTaken(output.photoPath)),
                ),
            )
            is TakePhotoFlow.Output.ShowError -> Upd(state, setOf(NavigationEffects.BackToRoot { router }))
        }
        is Msg.DeletionOutput -> when (msg.output) {
            AccountDeletionFlow.Output.ScreenClosed -> Upd(state, emptySet())
            // Leaves the whole profile flow through the parent's router instead of closing only
            // the child.
            AccountDeletionFlow.Output.NavigateToHome -> Upd(state, setOf(NavigationEffects.Exit { parentRouter }))
        }
    }
}
