/*
 * Holds the model, messages and outputs for the last step of leaving an account, and update is the
 * pure step from message and state to a new state plus effects. The top-right action doubles as
 * the screen's phase. Close accepts taps, Loading waits for the result, and Success ignores every
 * later tap. The parent hears outputs through ParentListener, and PerformAction hands Deps to
 * performAction.
 */
package com.privovik.squire.screens.account.deletion.action

import com.privovik.alerts.AlertEffects
import com.privovik.alerts.AlertShower
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.features.users.UsersRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.account.deletion.action.data.AccountDeletionActionArgs
import com.privovik.squire.screens.account.deletion.data.AccountDeletionType
import com.privovik.squire.screens.home.main_flow.HomeMainFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import navigation.Router

/**
 * The last step of leaving: the reasons to stay, then deleting or disabling the account as the
 * type chosen before says; once done it signs out here too, waits for the main screen to reload and
 * tells its parent.
 */
object AccountDeletionAction {

    /**
     * Built once per screen; viewArguments is computed from args at construction and never changes
     * after.
     */
    class Deps(
        val args: AccountDeletionActionArgs,
        val router: Router,
        val parentListener: ParentListener,
        val errorDelegate: ErrorDelegate,
        val alertInputs: AlertShower.Inputs,
        val usersRepository: UsersRepository,
        val inputs: Inputs,
        val authManager: AuthManager,
        val homeMainFlowInputs: HomeMainFlow.Inputs,
    ) {
        /** Deleting shows the reasons against deleting; disabling those for keeping the account. */
        val viewArguments = ViewArguments(
            if (args.selectedType == AccountDeletionType.Delete) ViewArguments.AccountDeletionActionViewArguments.DeleteAccount
            else ViewArguments.AccountDeletionActionViewArguments.KeepAccount
        )
    }

    /**
     * The root flow's channel into this screen; one instance for the app. No replay, so an input
     * sent while nothing waits for it is lost.
     */
    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow()

    sealed class Input {
        object MainScreenLoadSuccessfully : Input()
        object MainScreenLoadFailed : Input()
    }

    interface ParentListener {
        fun onActionOutput(output: Output)
    }

    /**
     * Close, DisallowUserGestures and AllowUserGestures go out through NotifyParent, while the
     * AccountDeletedOutput cases go through NotifyParentAboutSuccess, whose type accepts nothing
     * else.
     */
    sealed class Output {
        object Close : Output()
        object DisallowUserGestures : Output()
        object AllowUserGestures : Output()

        sealed class AccountDeletedOutput : Output() {
            object MainScreenReloaded : AccountDeletedOutput()
            object MainScreenHasNoInfoAfterAccountDelete : AccountDeletedOutput()
        }
    }

    data class State(
        val title: Text,
        val reasonsToKeep: List<ReasonToKeep>,
        val primaryButtonTitle: Text,
        val secondaryButtonTitle: Text,
        val topRightAction: TopRightAction,
    ) {
        data class ReasonToKeep(val image: Image, val title: Text, val description: Text)

        /**
         * The phase guard for update: Close lets taps through, while Loading and Success drop
         * them, so the action starts once per Close phase and never after success.
         */
        enum class TopRightAction { Close, Loading, Success }

        fun withTopRightAction(topRightAction: TopRightAction) = copy(topRightAction = topRightAction)
    }

    sealed class Msg {
        object OnCloseClicked : Msg()
        object OnBackClicked : Msg()
        object OnKeepAccountClicked : Msg()
        object OnActionClicked : Msg()
        object OnDeleteClicked : Msg()

        /**
         * Handled in any phase. A failure returns to Close, gives gestures back and shows the
         * error through the alert inputs and errorDelegate, so the user can try again. A success
         * moves to Success and tells the parent MainScreenReloaded for Loaded and
         * MainScreenHasNoInfoAfterAccountDelete for Failed.
         */
        data class OnActionResult(val result: Try<MainScreenLoadingResult>) : Msg() {
            enum class MainScreenLoadingResult { Loaded, Failed }
        }
    }

    object Effects {
        /**
         * Each effect delegates to an Effekt built from a lambda that receives Deps when the
         * effect runs.
         */
        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt({ deps ->
            notifyParent(deps, output)
        })

        data class NotifyParentAboutSuccess(
            val output: Output.AccountDeletedOutput,
        ) : Effekt<Deps, Msg> by Effekt({ deps -> notifyParentAboutSuccess(deps, output) })

        object PerformAction : Effekt<Deps, Msg> by Effekt({ deps -> performAction(deps) })
    }

    /**
     * Taps count only while the close button shows: leaving then closes the screen, acting locks
     * the screen and runs the deletion.
     */
    fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
        // Close, back and keep all leave the same way, and only while Close shows; a back press
        // during Loading, for example, emits nothing, so no close goes out while the action runs.
        Msg.OnCloseClicked, Msg.OnBackClicked, Msg.OnKeepAccountClicked ->
            if (state.topRightAction == State.TopRightAction.Close) Upd(state, Effects.NotifyParent(Output.Close))
            else Upd(state, emptySet())

        // Gestures are locked before the action runs, and the Loading state turns a second tap
        // into a no-op, so tapping twice yields one PerformAction.
        Msg.OnActionClicked, Msg.OnDeleteClicked ->
            if (state.topRightAction == State.TopRightAction.Close) Upd(
                state.withTopRightAction(State.TopRightAction.Loading),
                Effects.NotifyParent(Output.DisallowUserGestures),
                Effects.PerformAction,
            )
            else Upd(state, emptySet())

        is Msg.OnActionResult -> when (val result = msg.result) {
            is Try.Failure -> Upd(
                state.withTopRightAction(State.TopRightAction.Close),
                Effects.NotifyParent(Output.AllowUserGestures),
                AlertEffects.ShowError(result.error) { alertInputs to errorDelegate },
            )
            is Try.Success -> Upd(
                state.withTopRightAction(State.TopRightAction.Success),
                Effects.NotifyParentAboutSuccess(
                    if (result.value == Msg.OnActionResult.MainScreenLoadingResult.Loaded) Output.AccountDeletedOutput.MainScreenReloaded
                    else Output.AccountDeletedOutput.MainScreenHasNoInfoAfterAccountDelete
                ),
            )
        }
    }
}
