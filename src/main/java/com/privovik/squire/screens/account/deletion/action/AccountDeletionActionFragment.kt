package com.privovik.squire.screens.account.deletion.action

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.privovik.common.insets.applyBottomDefaultInsets
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.fragments.FragmentAnimation
import com.privovik.common.presentation.fragments.delegates.FragmentButtonOrLoadingDelegate
import com.privovik.common.presentation.fragments.delegates.buttonOrLoadingDelegate
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBindingProperty
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentAccountDeletionActionBinding
import com.privovik.squire.screens.account.deletion.action.data.AccountDeletionActionArgs
import com.privovik.squireui.list.startPostponedTransitionOnLayout
import com.privovik.squireui.utils.setTextNotNull
import toothpick.config.Module

class AccountDeletionActionFragment :
    EffektFragment<AccountDeletionAction.State, AccountDeletionAction.Msg, AccountDeletionAction.Deps>(
        R.layout.fragment_account_deletion_action
    ) {

    private val binding by viewBindingProperty { it: AccountDeletionActionFragment ->
        FragmentAccountDeletionActionBinding.bind(it.requireView())
    }

    internal val args: AccountDeletionActionArgs by FragmentArgumentDelegate()

    override val viewModel: AccountDeletionActionViewModel by viewModel()

    /**
     * Back is sent to the view model as a message instead of popping the screen directly.
     */
    override val onBackClickListener: (() -> Unit)? = { msg(AccountDeletionAction.Msg.OnBackClicked) }

    // The close button is swapped for a loader while the deletion runs
    private val buttonOrLoadingDelegate by buttonOrLoadingDelegate(
        { binding.headerLoader },
        { binding.close }
    )

    /**
     * Returning null gives this screen no custom fragment animation.
     */
    override fun fragmentAnimation(): FragmentAnimation? =
        null

    override fun getModules(): Array<Module> =
        arrayOf(AccountDeletionActionModule(this))

    override fun applyInsets() {
        applyBottomDefaultInsets(binding.buttonsContainer)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Holds the enter transition until the reason list has been laid out, so the screen does
        // not animate in before its content exists.
        postponeEnterTransition()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            close.setOnClickListener { msg(AccountDeletionAction.Msg.OnCloseClicked) }

            recycler.withAdapter(accountDeletionActionKeepReason())
            // No item animator, so re-rendering the same reasons on every state update does not
            // flash the rows.
            recycler.itemAnimator = null

            // Releases the enter transition postponed in onCreateView once the recycler has laid
            // out; without this call the transition would stay postponed.
            startPostponedTransitionOnLayout(recycler)

            yesButton.setOnClickListener { msg(AccountDeletionAction.Msg.OnDeleteClicked) }
            // Saying no sends the same message as the close button.
            noButton.setOnClickListener { msg(AccountDeletionAction.Msg.OnCloseClicked) }
        }
    }

    override fun render(state: AccountDeletionAction.State) {
        binding.apply {
            title.setTextNotNull(state.title.resolve(requireContext()))
            // Close shows the button, Deleting shows the loader and Deleted shows the success
            // state; the when has to cover every TopRightAction value.
            buttonOrLoadingDelegate.setState(
                when (state.topRightAction) {
                    AccountDeletionAction.State.TopRightAction.Close -> FragmentButtonOrLoadingDelegate.State.ShowButton
                    AccountDeletionAction.State.TopRightAction.Deleting -> FragmentButtonOrLoadingDelegate.State.ShowLoading
                    AccountDeletionAction.State.TopRightAction.Deleted -> FragmentButtonOrLoadingDelegate.State.ShowSuccess
                }
            )

            recycler.setItems(
                state.reasonsToKeep.map {
                    AccountDeletionActionKeepReasonListItem(
                        it.icon,
                        it.title,
                        it.description
                    )
                },
                null
            )

            yesButton.text = state.yesButtonText
            noButton.text = state.noButtonText

            // Both answer buttons accept taps only while the top-right action is Close, so a
            // second delete cannot be sent while deleting or after deletion.
            yesButton.isEnabled = state.topRightAction == AccountDeletionAction.State.TopRightAction.Close
            noButton.isEnabled = state.topRightAction == AccountDeletionAction.State.TopRightAction.Close
        }
    }

    companion object {}

}
