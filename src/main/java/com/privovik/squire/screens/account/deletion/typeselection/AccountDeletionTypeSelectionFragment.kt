/*
 * Shows two cards, one per AccountDeletionType, and turns taps into messages for
 * AccountDeletionTypeSelectionViewModel, whose State drives render. A tap dispatches
 * OnDisableTypeSelected or OnDeleteTypeSelected. When the resulting typeSelected differs from
 * lastTypeSelected, render fades in the chosen card's check icon over 400 ms and fades out the
 * other card's icon over 200 ms. ConfirmTypeSelection is dispatched only when the 400 ms animation
 * ends, so the choice is reported after the user has seen it. The close button and
 * backButtonCallback both send OnBackClicked.
 */
package com.privovik.squire.screens.account.deletion.typeselection

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider

import com.privovik.common.insets.applyBottomDefaultInsets
import com.privovik.common.lifecycleVar
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.fragments.FragmentAnimation
import com.privovik.common.presentation.fragments.delegates.FragmentButtonOrLoadingDelegate
import com.privovik.common.presentation.fragments.delegates.buttonOrLoadingDelegate
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.viewBinding
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentAccountDeletionTypeSelectionBinding
import com.privovik.squire.screens.account.deletion.data.AccountDeletionType
import com.google.android.material.card.MaterialCardView

import toothpick.config.Module

class AccountDeletionTypeSelectionFragment: EffektFragment<
    AccountDeletionTypeSelection.State,
    AccountDeletionTypeSelection.Msg,
    AccountDeletionTypeSelection.Deps
    >(R.layout.fragment_account_deletion_type_selection) {

    // === Delegates ===
    private val binding by viewBinding { FragmentAccountDeletionTypeSelectionBinding.bind(requireView()) }

    // Built on first access with no locking; the factory is given this fragment's scope() and the
    // fragment itself.
    private val viewModelDelegate = lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope(), this))[AccountDeletionTypeSelectionViewModel::class.java]
    }

    // === Class variables ===
    override val backButtonCallback: () -> Unit = { dispatch(AccountDeletionTypeSelection.Msg.OnBackClicked) }

    private val buttonOrLoadingDelegate: FragmentButtonOrLoadingDelegate by buttonOrLoadingDelegate(
        loadingView = { binding.headerLoader },
        buttonView = { binding.close }
    )

    // The type the cards currently show; render compares against it so that animations start only
    // when the selection really changes.
    private var lastTypeSelected: AccountDeletionType? by lifecycleVar { null }

    override fun applyInsets() {
        binding.nestedScrollView.applyBottomDefaultInsets()
    }

    override fun fragmentAnimation(): FragmentAnimation? = null

    // Yields a one-element array holding this screen's module.
    override fun getModules(): Array<Module> = arrayOf<Module>().plus(AccountDeletionTypeSelectionModule(this))

    override val viewModel get() = viewModelDelegate.value

    override fun render(
        state: AccountDeletionTypeSelection.State
    ) = with(binding) {
        // This local copy shadows the property, which is why the write below needs the qualified
        // this.
        val lastTypeSelected = lastTypeSelected
        val typeSelected = state.typeSelected
        // Example: state goes from null to Delete, so the Delete icon animates in, the Disable
        // icon animates out, and 400 ms later ConfirmTypeSelection(Delete) is sent; a repeated
        // render with Delete does nothing.
        if (lastTypeSelected != typeSelected) {
            this@AccountDeletionTypeSelectionFragment.lastTypeSelected = typeSelected
            when (typeSelected) {
                // Null arrives after a confirmed choice or a ResetSelection input, and clears both
                // cards.
                null -> {
                    cardAccountDeletionTypeDisable.unhighlightCard(ivCheckAccountDeletionTypeDisable)
                    cardAccountDeletionTypeDelete.unhighlightCard(ivCheckAccountDeletionTypeDelete)
                }
                AccountDeletionType.Disable -> {
                    cardAccountDeletionTypeDisable.highlightCard(ivCheckAccountDeletionTypeDisable) {
                        // If the other card was picked before this runs, the view model sees the
                        // mismatch and ignores this confirmation.
                        dispatch(
                            AccountDeletionTypeSelection.Msg.ConfirmTypeSelection(
                                AccountDeletionType.Disable
                            )
                        )
                    }
                    cardAccountDeletionTypeDelete.unhighlightCard(ivCheckAccountDeletionTypeDelete)
                }
                AccountDeletionType.Delete -> {
                    cardAccountDeletionTypeDelete.highlightCard(ivCheckAccountDeletionTypeDelete) {
                        dispatch(
                            AccountDeletionTypeSelection.Msg.ConfirmTypeSelection(
                                AccountDeletionType.Delete
                            )
                        )
                    }
                    cardAccountDeletionTypeDisable.unhighlightCard(ivCheckAccountDeletionTypeDisable)
                }
            }
        } else Unit
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // TOP BAR
            close.setOnClickListener { backButtonCallback() }

            // LOADER
            buttonOrLoadingDelegate.state = FragmentButtonOrLoadingDelegate.State.ShowButton

            // CARD
            cardAccountDeletionTypeDisable.setOnClickListener {
                dispatch(AccountDeletionTypeSelection.Msg.OnDisableTypeSelected)
            }

            cardAccountDeletionTypeDelete.setOnClickListener {
                dispatch(AccountDeletionTypeSelection.Msg.OnDeleteTypeSelected)
            }
        }
    }

    // Marks the card selected and fades and grows the icon to full size; onEndAction runs when the
    // animation ends.
    private fun MaterialCardView.highlightCard(
        icon: ImageView,
        onEndAction: () -> Unit,
    ) {
        isSelected = true
        icon.animate()
            .setDuration(400)
            .alpha(1F)
            .scaleX(1F)
            .scaleY(1F)
            .withEndAction(
                onEndAction
            )
    }

    // Clears the selected flag and shrinks the icon until it is invisible, with no follow-up
    // action.
    private fun MaterialCardView.unhighlightCard(
        icon: ImageView,
    ) {
        isSelected = false
        icon.animate()
            .setDuration(200)
            .alpha(0F)
            .scaleX(0F)
            .scaleY(0F)
    }

    companion object {
        fun newInstance() = AccountDeletionTypeSelectionFragment()
    }
}
