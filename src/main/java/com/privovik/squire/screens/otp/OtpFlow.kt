/*
 * Runs an MVU flow that confirms a list of phone or email changes with one-time codes, one screen
 * per change. init makes the first change's screen the new root, and update reacts to each
 * screen's output: a confirmed change is recorded and the next screen replaces the current one,
 * while a declined change or the last confirmation sets closeScreen. A later dismissal reports
 * either all changes or the confirmed and declined split to the parent through a NotifyParent
 * effect, and then exits. State keeps the full list, the current change and the confirmed ones, so
 * the result can be worked out at dismissal.
 */
package com.privovik.squire.screens.otp

import navigation.Router
import android.os.Parcelable
import com.privovik.common.presentation.navigation.SquireFragmentScreen
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.resources.Text
import com.privovik.squire.android.screens.Screens
import com.privovik.squire.screens.otp.common.OtpCommon
import com.privovik.squire.screens.otp.data.ChangeToConfirm
import com.privovik.squire.screens.otp.data.OtpFlowArgs
import com.privovik.squire.screens.otp.email.data.OtpEmailArgs
import com.privovik.squire.screens.otp.phone.data.OtpPhoneArgs
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.parcelize.Parcelize

object OtpFlow {

    /**
     * Receives the flow's single result when the screen is dismissed, through
     * Effects.NotifyParent.
     */
    interface ParentListener {
        fun onOutput(output: Output)
    }

    class Deps @Inject constructor(
        val args: OtpFlowArgs,
        val router: Router,
        val parentListener: ParentListener,
    )

    /**
     * currentChange is looked up in allChanges by indexOf to find the next change, and isHideable
     * and closeScreen are flags for the sheet holding the flow.
     */
    @Parcelize
    data class State(
        val allChanges: List<ChangeToConfirm>,
        val currentChange: ChangeToConfirm,
        val isHideable: Boolean,
        val confirmedChanges: List<ChangeToConfirm>,
        val closeScreen: Boolean,
    ) : Parcelable

    sealed class Msg {
        object OnScreenDismissed : Msg()

        data class HandleOtpOutput(val output: OtpCommon.Output) : Msg()
    }

    /**
     * In ChangesNotConfirmed, the declined list also holds changes that were never shown, because
     * it is every change not yet confirmed.
     */
    sealed class Output {
        data class AllChangesConfirmed(val changes: List<ChangeToConfirm>) : Output()

        data class ChangesNotConfirmed(
            val confirmedChanges: List<ChangeToConfirm>,
            val declinedChanges: List<ChangeToConfirm>,
        ) : Output()
    }

    /**
     * add picks the title resource for adding a new phone or email rather than changing an
     * existing one; both screens send the code as they open.
     */
    fun confirmScreen(confirm: ChangeToConfirm, add: Boolean): SquireFragmentScreen<*> {
        return when (confirm) {
            is ChangeToConfirm.Phone -> Screens.Otp.confirmPhone(
                OtpPhoneArgs(
                    title = Text.ResText(if (add) R.string.otp_title_add_phone else R.string.otp_title_change_phone),
                    phone = confirm.phone,
                    sendCodeInInit = true,
                )
            )
            is ChangeToConfirm.Email -> Screens.Otp.confirmEmail(
                OtpEmailArgs(
                    title = Text.ResText(if (add) R.string.otp_title_add_email else R.string.otp_title_change_email),
                    email = confirm.email,
                    sendCodeInInit = true,
                )
            )
        }
    }

    class Effects {
        /**
         * Runs only the parent callback; the coroutine scope is ignored.
         */
        data class NotifyParent(val output: Output) :
            Effekt<Deps, Msg> by Effekt({ _: CoroutineScope, deps: Deps ->
                deps.parentListener.onOutput(output)
            })
    }

    /** Opens the confirmation of the first change. */
    fun init(deps: Deps): Upd<State, Msg, Deps> {
        // first() throws on an empty changes list, so the args must hold at least one change; this
        // flow always passes add = false, so only the change titles are used.
        val first = deps.args.changes.first()
        return Upd(
            State(deps.args.changes, first, isHideable = true, confirmedChanges = emptyList(), closeScreen = false),
            NavigationEffects.NewRoot<Deps, Msg>(confirmScreen(first, add = false), OtpFlowInit1),
        )
    }

    fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
        is Msg.OnScreenDismissed -> notifyParentAboutResult(state)
        is Msg.HandleOtpOutput -> when (val output = msg.output) {
            // The sheet can't be swiped away while a code is being checked.
            is OtpCommon.Output.IsProcessing -> Upd(state.copy(isHideable = !output.isProcessing))
            is OtpCommon.Output.ChangeConfirmed -> handleChangeConfirmed(state, output.changeToConfirm)
            // Declining one change ends the flow; the dismissal then reports the result.
            is OtpCommon.Output.ChangeDeclined -> Upd(state.copy(closeScreen = true))
        }
    }

    /** Moves on to the next change, or closes the sheet once the last one is confirmed. */
    private fun handleChangeConfirmed(state: State, change: ChangeToConfirm): Upd<State, Msg, Deps> {
        val confirmed = state.confirmedChanges + change
        // For changes [Phone, Email] with Phone current, index 0 + 1 gives Email; once Email is
        // confirmed, getOrNull(2) is null and the sheet closes.
        val next = state.allChanges.getOrNull(state.allChanges.indexOf(state.currentChange) + 1)
            ?: return Upd(state.copy(confirmedChanges = confirmed, closeScreen = true))
        // The next screen replaces the current one instead of being pushed on top of it.
        return Upd(
            state.copy(currentChange = next, confirmedChanges = confirmed),
            NavigationEffects.Replace<Deps, Msg>(confirmScreen(next, add = false), OtpFlowHandleChangeConfirmed1),
        )
    }

    /** Tells the parent which changes were confirmed and leaves the flow. */
    private fun notifyParentAboutResult(state: State): Upd<State, Msg, Deps> =
        if (state.confirmedChanges.size == state.allChanges.size) {
            Upd(
                state.copy(closeScreen = true),
                setOf<Effekt<Deps, Msg>>(Effects.NotifyParent(Output.AllChangesConfirmed(state.confirmedChanges)), NavigationEffects.Exit(OtpFlowNotifyParentAboutResult1)),
            )
        } else {
            // With three changes and one confirmed, the declined list is the other two, in their
            // original order, because allChanges minus the confirmed set keeps the list order.
            Upd(
                state.copy(closeScreen = true),
                setOf<Effekt<Deps, Msg>>(
                    Effects.NotifyParent(Output.ChangesNotConfirmed(state.confirmedChanges, state.allChanges - state.confirmedChanges.toSet())),
                    NavigationEffects.Exit(OtpFlowNotifyParentAboutResult2),
                ),
            )
        }
}
