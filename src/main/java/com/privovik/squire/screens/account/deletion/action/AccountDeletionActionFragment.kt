/*
 * Hosts the account-deletion confirmation screen. Its view model comes from a factory given the
 * injection scope, which AccountDeletionActionModule fills with this fragment's arguments. Clicks
 * and back presses are forwarded as messages through dispatch, and render redraws the title, list,
 * buttons and top-right control from each State. The enter transition is postponed in onCreateView
 * and handed to startPostponedTransitionOnLayout with the recycler, so the screen can appear with
 * its reasons in place. While deletion runs, the close button becomes a loader and both answer
 * buttons are disabled.
 */
package com.privovik.squire.screens.account.deletion.action

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.insets.applyBottomDefaultInsets
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.fragments.FragmentAnimation
import com.privovik.common.presentation.fragments.delegates.FragmentButtonOrLoadingDelegate
import com.privovik.common.presentation.fragments.delegates.buttonOrLoadingDelegate
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBindingProperty
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentAccountDeletionActionBinding
import com.privovik.squire.screens.account.deletion.action.data.AccountDeletionActionArgs
import com.privovik.squireui.list.startPostponedTransitionOnLayout
import toothpick.config.Module

class AccountDeletionActionFragment :
    EffektFragment<AccountDeletionAction.State, AccountDeletionAction.Msg, AccountDeletionAction.Deps>(
        R.layout.fragment_account_deletion_action
    ) {

    private val binding by viewBindingProperty { it: AccountDeletionActionFragment ->
        FragmentAccountDeletionActionBinding.bind(it.requireView())
    }

    /**
     * newInstance sets this when the fragment is created, and the module's provider returns it on
     * injection.
     */
    internal var args: AccountDeletionActionArgs by FragmentArgumentDelegate()

    /**
     * Created on first access without synchronization, which assumes main-thread use;
     * ViewModelProvider keeps the same instance across configuration changes.
     */
    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope(), this))[AccountDeletionActionViewModel::class.java]
    }

    override val backButtonCallback: (() -> Unit)? = { dispatch(AccountDeletionAction.Msg.OnBackClicked) }

    // The close button is swapped for a loader while the deletion runs
    private val buttonOrLoadingDelegate by buttonOrLoadingDelegate(
        loadingView = { binding.headerLoader },
        buttonView = { binding.close }
    )

    override fun fragmentAnimation(): FragmentAnimation? =
        null

    override fun getModules(): Array<Module> =
        arrayOf(AccountDeletionActionModule(this))

    override fun applyInsets() {
        binding.buttonsContainer.applyBottomDefaultInsets()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        postponeEnterTransition()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            close.setOnClickListener { dispatch(AccountDeletionAction.Msg.OnCloseClicked) }

            recycler.setDelegates(accountDeletionActionKeepReason())
            recycler.itemAnimator = null

            // Pairs with postponeEnterTransition in onCreateView, so the postponed transition is
            // tied to the recycler that shows the reasons.
            this@AccountDeletionActionFragment.startPostponedTransitionOnLayout(recycler)

            yesButton.setOnClickListener { dispatch(AccountDeletionAction.Msg.OnDeleteClicked) }
            // The no answer dismisses the same way as the close button, sending OnCloseClicked
            // rather than a message of its own.
            noButton.setOnClickListener { dispatch(AccountDeletionAction.Msg.OnCloseClicked) }
        }
    }

    override fun render(state: AccountDeletionAction.State) {
        binding.apply {
            title.text = state.title.resolve(requireContext())
            // Maps the three top-right actions one to one: Close shows the button, Loading puts
            // the loader in its place and Success shows the delegate's success state.
            buttonOrLoadingDelegate.state = (
                when (state.topRightAction) {
                    AccountDeletionAction.State.TopRightAction.Close -> FragmentButtonOrLoadingDelegate.State.ShowButton
                    AccountDeletionAction.State.TopRightAction.Loading -> FragmentButtonOrLoadingDelegate.State.ShowLoading
                    AccountDeletionAction.State.TopRightAction.Success -> FragmentButtonOrLoadingDelegate.State.ShowSuccess
                }
            )

            // The whole list is rebuilt from state on every render, each item keeping its default
            // gaps; the second argument is passed as null.
            recycler.setItems(
                state.reasonsToKeep.map {
                    AccountDeletionActionKeepReasonListItem(
                        it.image,
                        it.title,
                        it.description
                    )
                },
                null
            )

            yesButton.text = state.primaryButtonTitle.resolve(requireContext())
            noButton.text = state.secondaryButtonTitle.resolve(requireContext())

            // Both answers stay enabled only while the top-right action is Close, so during
            // Loading or Success neither a second delete nor a cancel can be sent.
            yesButton.isEnabled = state.topRightAction == AccountDeletionAction.State.TopRightAction.Close
            noButton.isEnabled = state.topRightAction == AccountDeletionAction.State.TopRightAction.Close
        }
    }

    companion object {
        fun newInstance(args: AccountDeletionActionArgs) = AccountDeletionActionFragment().apply { this.args = args }
    }

}
