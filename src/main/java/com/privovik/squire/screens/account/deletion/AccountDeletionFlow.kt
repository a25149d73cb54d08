/*
 * Runs the account deletion screens as an update loop: init makes the type selection the new root,
 * and update turns each Msg into a new State plus a set of effects. Choosing a type stores it and
 * pushes the action screen with it. Closing the action returns to the root and resets the
 * selection. Effects run against Deps: router serves screens inside the flow, parentRouter serves
 * the app restart, and parentListener receives Output.
 */
package com.privovik.squire.screens.account.deletion

import android.os.Parcel
import android.os.Parcelable
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.squire.android.screens.Screens
import com.privovik.squire.android.screens.SimpleScreenFactory
import com.privovik.squire.screens.account.deletion.action.data.AccountDeletionActionArgs
import com.privovik.squire.screens.account.deletion.action.AccountDeletionAction
import com.privovik.squire.screens.account.deletion.data.AccountDeletionType
import com.privovik.squire.screens.account.deletion.typeselection.AccountDeletionTypeSelection
import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.Router
import navigation.ActivityScreen
import javax.inject.Inject

object AccountDeletionFlow {
    data class State(
        val isHideable: Boolean,
        val typeSelected: AccountDeletionType?,
        val closeScreen: Boolean
    ): Parcelable {

        /**
         * Set when the constructor runs. copy also runs the constructor, so it follows
         * typeSelected, but it is neither parcelled nor part of equals.
         */
        val hasTypeSelected: Boolean = typeSelected != null

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<State> {
            /**
             * Reads in the exact order writeToParcel writes: a flag int, a presence int, the enum
             * name only when presence is nonzero, then a flag int. A name that matches no
             * AccountDeletionType makes valueOf throw.
             */
            override fun createFromParcel(parcel: Parcel) = State(
                parcel.readInt() != 0,
                if(parcel.readInt() == 0) null else AccountDeletionType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<State?> = arrayOfNulls(size)
        }

        /**
         * For State(true, null, false) this writes 1, 0, 0; with a type chosen it writes 1, 1, the
         * type's name, 0.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if(isHideable) 1 else 0)
            if(typeSelected == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeString(typeSelected.name)
            }
            out.writeInt(if(closeScreen) 1 else 0)
        }
    }

    /**
     * Only sets closeScreen. Unlike OnScreenDismissed, it emits no effect and sends no parent
     * notification.
     */
    internal fun requestClose(state: State): Upd<State, Msg, Deps> = Upd(
        state.copy(closeScreen = true),
        emptySet()
    )

    /** Opens on the type selection, in this flow's own container. */
    fun init(): Upd<State, Msg, Deps> = Upd(
        State(isHideable = true, typeSelected = null, closeScreen = false),
        setOf(NavigationEffects.NewRoot(Screens.Account.DisableOrDelete.typeSelection(), AccountDeletionFlowInitRouter())),
    )

    fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
        Msg.CloseScreen -> requestClose(state)
        // State is unchanged; the parent listener is told ScreenClosed.
        Msg.OnScreenDismissed -> Upd(state, setOf(Effects.NotifyParent(Output.ScreenClosed)))
        is Msg.TypeSelectionOutput -> when (val output = msg.output) {
            is AccountDeletionTypeSelection.Output.OnAccountDeletionTypeSelected -> Upd(
                state.copy(typeSelected = output.type),
                setOf(
                    NavigationEffects.NavigateTo(
                        Screens.Account.DisableOrDelete.action(AccountDeletionActionArgs(output.type)),
                        false,
                        AccountDeletionFlowHandleAccountDeletionTypeSelectedRouter(),
                    )
                ),
            )
            // The type selection's own close request is handled the same way as Msg.CloseScreen.
            AccountDeletionTypeSelection.Output.CloseScreen -> requestClose(state)
        }
        is Msg.ActionOutput -> when (msg.output) {
            // Clears typeSelected, takes the flow's router back to the type selection root and
            // emits ResetSelection, so both the state and the selection screen drop the earlier
            // choice.
            AccountDeletionAction.Output.Close -> Upd(
                state.copy(typeSelected = null),
                setOf(
                    NavigationEffects.BackToRoot(AccountDeletionFlowHandleGoBackFromActionRouter()),
                    Effects.SendTypeSelectionInput(AccountDeletionTypeSelection.Input.ResetSelection),
                ),
            )
            // These two outputs change only isHideable and emit no effects.
            AccountDeletionAction.Output.DisallowUserGestures -> Upd(state.copy(isHideable = false), emptySet())
            AccountDeletionAction.Output.AllowUserGestures -> Upd(state.copy(isHideable = true), emptySet())
            // A reloaded main screen marks the flow closed and tells the parent to go home. With
            // no info, the state stays as it is and only the restart effect runs.
            AccountDeletionAction.Output.AccountDeletedOutput.MainScreenReloaded ->
                Upd(state.copy(closeScreen = true), setOf(Effects.NotifyParent(Output.NavigateToHome)))
            AccountDeletionAction.Output.AccountDeletedOutput.MainScreenHasNoInfoAfterAccountDelete ->
                Upd(state, setOf(Effects.RestartTheApp))
        }
    }

    /**
     * Built by the Toothpick factory. parentRouter carries the FlowNavigation qualifier and router
     * does not; each effect or router selector picks one of them.
     */
    class Deps @Inject constructor(
        val typeSelectionInputs: AccountDeletionTypeSelection.Inputs,
        @FlowNavigation val parentRouter: Router,
        val router: Router,
        val parentListener: ParentListener
    )

    fun interface ParentListener {
        fun onOutput(output: Output)
    }

    sealed class Output {
        data object ScreenClosed: Output()

        data object NavigateToHome: Output()
    }

    sealed class Msg {

        data object CloseScreen: Msg()

        data object OnScreenDismissed: Msg()

        data class TypeSelectionOutput(val output: AccountDeletionTypeSelection.Output): Msg()

        data class ActionOutput(val output: AccountDeletionAction.Output): Msg()
    }

    private object Effects {

        data class NotifyParent(
            val output: Output,
            val delay: Long = 0
        ): Effekt<Deps, Msg> by Effekt({ deps -> deps.parentListener.onOutput(output) })

        /**
         * Navigates the parent router, not the flow's own router, to an activity screen built from
         * SimpleScreenFactory.
         */
        object RestartTheApp: Effekt<Deps, Msg> by Effekt({ deps ->
            val restartTheAppScreen = ActivityScreen(intentCreator = SimpleScreenFactory(16))
            deps.parentRouter.navigateTo(restartTheAppScreen)
        })

        data class SendTypeSelectionInput(val input: AccountDeletionTypeSelection.Input): Effekt<Deps, Msg> by Effekt({ deps ->
            deps.typeSelectionInputs.emit(input)
        })
    }
}
