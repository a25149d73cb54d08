/*
 * Draws AccountDetails.State into the profile layout and turns taps and the name form into
 * messages sent through dispatch. render runs for each new state and rewrites every field from it,
 * so the view keeps nothing of its own except the text being typed in the name inputs. The
 * back-stack listener lives exactly as long as the view: added in onViewCreated, removed in
 * onDestroyView.
 */
package com.privovik.squire.screens.account.details

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.formatE164
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.databinding.FragmentAccountDetailsBinding
import com.privovik.squireui.images.SquireAvatarView

/**
 * The profile: the customer's avatar, name, email and phone, with the actions that change them.
 */
class AccountDetailsFragment : EffektFragment<AccountDetails.State, AccountDetails.Msg, AccountDetails.Deps>(R.layout.fragment_account_details) {

    private val binding by viewBindingFragment(FragmentAccountDetailsBinding::bind)

    /**
     * Not a thread-safe lazy, so it is first touched on the main thread; ViewModelProvider hands
     * back the same view model for this fragment after recreation, so state survives rotation.
     */
    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope(), this))[AccountDetailsViewModel::class.java]
    }

    /**
     * Created once with the fragment, so the very instance added in onViewCreated is the one
     * removed in onDestroyView.
     */
    private val backStackChangeListener = BackStackChangeListener(this)

    override val backButtonCallback: (() -> Unit)? = { dispatch(AccountDetails.Msg.UserActions.OnCloseClicked()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.close.setOnClickListener(UserActionClickListener(this, 0))
        binding.avatarView.setOnClickListener(UserActionClickListener(this, 1))
        binding.textEmail.setOnClickListener(UserActionClickListener(this, 2))
        binding.textPhone.setOnClickListener(UserActionClickListener(this, 3))
        binding.changeNotifications.setOnClickListener(UserActionClickListener(this, 5))
        binding.deleteAccount.setOnClickListener(UserActionClickListener(this, 6))
        binding.saveName.setOnClickListener {
            // Reads both fields at the moment of the tap; State learns the name only after the
            // save succeeds.
            dispatch(AccountDetails.Msg.UserActions.OnNameChanged(Name(binding.firstNameInput.text.toString(), binding.lastNameInput.text.toString())))
        }
        // The parent manager outlives this view; without the removal in onDestroyView each
        // recreated view would add another listener and the manager would keep this fragment
        // referenced.
        parentFragmentManager.addOnBackStackChangedListener(backStackChangeListener)
    }

    override fun onDestroyView() {
        parentFragmentManager.removeOnBackStackChangedListener(backStackChangeListener)
        super.onDestroyView()
    }

    override fun render(state: AccountDetails.State) {
        val customer = state.customer
        binding.avatarView.state = customer?.let { SquireAvatarView.State.Load(it.name.initials, it.mainPhoto?.url) }
            ?: SquireAvatarView.State.Idle
        binding.textName.text = customer?.name?.fullName
        // Skipped while either name input has focus, so a cache update during typing neither
        // overwrites the edit nor moves the cursor; with no customer the inputs keep what they
        // hold.
        if (customer != null && !binding.firstNameInput.hasFocus() && !binding.lastNameInput.hasFocus()) {
            binding.firstNameInput.setText(customer.name.firstName)
            binding.lastNameInput.setText(customer.name.lastName)
        }
        binding.textEmail.text = customer?.email
        binding.textPhone.text = customer?.phone?.formatE164()
        // The only guard against a second save while one runs, since update accepts OnNameChanged
        // in any mode.
        binding.saveName.isEnabled = state.nameEditMode == AccountDetails.State.NameEditMode.Idle
        // Visible while either the name save or the avatar upload is in flight.
        binding.progress.isVisible = state.nameEditMode == AccountDetails.State.NameEditMode.Saving ||
            state.avatarUploadingState == AccountDetails.State.AvatarUploadingState.Uploading
    }

    companion object {
        fun newInstance() = AccountDetailsFragment()
    }
}
