/*
 * Holds the state of the account deletion action screen and hands it to the EffektViewModel base,
 * together with the update function, the dependencies and the saved state handle. The starting
 * state comes from deps.viewArguments.mode. Both modes give a title, four reasons with images, two
 * button titles and a Close top-right action, and differ only in their texts and images. A second
 * lambda maps the current top-right action to a state and an effect set: it turns Loading back
 * into Close and repeats the success notice. Messages of type Msg are handled by
 * AccountDeletionAction.update.
 */
package com.privovik.squire.screens.account.deletion.action

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.withEffect
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.screens.account.deletion.action.AccountDeletionAction.Deps
import com.privovik.squire.screens.account.deletion.action.AccountDeletionAction.Effects
import com.privovik.squire.screens.account.deletion.action.AccountDeletionAction.Msg
import com.privovik.squire.screens.account.deletion.action.AccountDeletionAction.Output
import com.privovik.squire.screens.account.deletion.action.AccountDeletionAction.State
import com.privovik.squire.screens.account.deletion.action.AccountDeletionAction.State.ReasonToKeep
import com.privovik.squire.screens.account.deletion.action.AccountDeletionAction.State.TopRightAction
import javax.inject.Inject

/**
 * Starts from the mode-specific initial state with an empty effect set; deps is read here to build
 * that state before the base class also receives it.
 */
class AccountDeletionActionViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: Deps,
) : EffektViewModel<State, Msg, Deps>(
    Upd(initialState(deps), emptySet()),
    // Settles the screen from its current state: a pending action falls back to Close,
    // a finished one is reported again.
    {
        /**
         * The when is the lambda's result, so it must cover every TopRightAction; each branch
         * returns one Upd that pairs a state with the effects to run.
         */
        when (it.topRightAction) {
            // Close needs nothing, so the state comes back as it is, with no effects.
            TopRightAction.Close -> Upd(it, emptySet())
            // Loading does not stay: a state showing Loading comes back as the same state with
            // Close, plus an effect that notifies the parent with Output.AllowUserGestures.
            TopRightAction.Loading -> {
                withEffect(
                    it.withTopRightAction(TopRightAction.Close),
                    Effects.NotifyParent(
                        Output.AllowUserGestures
                    )
                )
            }
            // Success keeps the state unchanged and sends the parent a success notice carrying
            // MainScreenHasNoInfoAfterAccountDelete, so that notice goes out each time this lambda
            // runs on a Success state.
            TopRightAction.Success -> {
                withEffect(
                    it,
                    Effects.NotifyParentAboutSuccess(
                        Output.AccountDeletedOutput.MainScreenHasNoInfoAfterAccountDelete
                    )
                )
            }
        }
    },
    AccountDeletionAction::update,
    deps,
    savedStateHandle,
) {
    // Only builds the initial state. It is a companion function taking deps as a parameter because
    // it is called in the superclass constructor arguments, before instance members can be used.
    companion object {
        private fun initialState(deps: Deps): State {
            // Both branches return and there is no return after the when, so any new mode value
            // needs its own branch here for the function to compile.
            when(deps.viewArguments.mode){
                ViewArguments.AccountDeletionActionViewArguments.KeepAccount -> {
                    // Keep-account mode: the four reasons appear in this order, each with its own
                    // image and texts, and the secondary button title is shared with delete mode.
                    return State(
                        title = Text.ResText(R.string.account_deletion_action_keep_account_title),
                        reasonsToKeep = listOf(
                            ReasonToKeep(
                                image = Image.ResImage(R.drawable.ic_table_tennis),
                                title = Text.ResText(R.string.account_deletion_action_keep_account_first_reason_title),
                                description = Text.ResText(R.string.account_deletion_action_keep_account_first_reason_description)
                            ),
                            ReasonToKeep(
                                image = Image.ResImage(R.drawable.ic_medal),
                                title = Text.ResText(R.string.account_deletion_action_keep_account_second_reason_title),
                                description = Text.ResText(R.string.account_deletion_action_keep_account_second_reason_description)
                            ),
                            ReasonToKeep(
                                image = Image.ResImage(R.drawable.ic_picture),
                                title = Text.ResText(R.string.account_deletion_action_keep_account_third_reason_title),
                                description = Text.ResText(R.string.account_deletion_action_keep_account_third_reason_description)
                            ),
                            ReasonToKeep(
                                image = Image.ResImage(R.drawable.ic_wallet),
                                title = Text.ResText(R.string.account_deletion_action_keep_account_fourth_reason_title),
                                description = Text.ResText(R.string.account_deletion_action_keep_account_fourth_reason_description)
                            ),
                        ),
                        primaryButtonTitle = Text.ResText(R.string.account_deletion_action_keep_account_primary_button_title),
                        secondaryButtonTitle = Text.ResText(R.string.account_deletion_action_common_secondary_button_title),
                        topRightAction = TopRightAction.Close
                    )
                }
                // Delete-account mode follows the keep-account layout with its own title, reasons
                // and primary button title, and it also starts with Close as the top-right action.
                ViewArguments.AccountDeletionActionViewArguments.DeleteAccount -> {
                    return State(
                        title = Text.ResText(R.string.account_deletion_action_delete_account_title),
                        reasonsToKeep = listOf(
                            ReasonToKeep(
                                image = Image.ResImage(R.drawable.ic_coins),
                                title = Text.ResText(R.string.account_deletion_action_delete_account_first_reason_title),
                                description = Text.ResText(R.string.account_deletion_action_delete_account_first_reason_description)
                            ),
                            ReasonToKeep(
                                image = Image.ResImage(R.drawable.ic_location),
                                title = Text.ResText(R.string.account_deletion_action_delete_account_second_reason_title),
                                description = Text.ResText(R.string.account_deletion_action_delete_account_second_reason_description)
                            ),
                            ReasonToKeep(
                                image = Image.ResImage(R.drawable.ic_email),
                                title = Text.ResText(R.string.account_deletion_action_delete_account_third_reason_title),
                                description = Text.ResText(R.string.account_deletion_action_delete_account_third_reason_description)
                            ),
                            ReasonToKeep(
                                image = Image.ResImage(R.drawable.ic_lock),
                                title = Text.ResText(R.string.account_deletion_action_delete_account_fourth_reason_title),
                                description = Text.ResText(R.string.account_deletion_action_delete_account_fourth_reason_description)
                            ),
                        ),
                        primaryButtonTitle = Text.ResText(R.string.account_deletion_action_delete_account_primary_button_title),
                        secondaryButtonTitle = Text.ResText(R.string.account_deletion_action_common_secondary_button_title),
                        topRightAction = TopRightAction.Close
                    )
                }
            }
        }
    }
}
