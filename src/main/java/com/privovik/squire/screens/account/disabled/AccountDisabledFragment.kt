/*
 * Hosts the disabled-account screen. Its module lets Deps receive the customer passed to
 * newInstance, it wires both buttons to messages, and it draws each State the view model emits.
 */
package com.privovik.squire.screens.account.disabled

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.formatE164
import com.privovik.common.insets.applyBottomDefaultInsets
import com.privovik.common.insets.applyTopPaddingInsets
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.fragments.FragmentAnimation
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBinding
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.data.features.customers.DisabledCustomer
import com.privovik.squire.databinding.FragmentAccountDisabledBinding
import com.privovik.squire.utils.mvu.FlowNavigation
import com.privovik.squireui.images.SquireAvatarView
import navigation.Router
import toothpick.config.Module

class AccountDisabledFragment : EffektFragment<AccountDisabled.State, AccountDisabled.Msg, AccountDisabled.Deps>(
    layoutId = R.layout.fragment_account_disabled
) {

    /**
     * Created on first access with no locking, so it must be read from the main thread. The
     * factory takes the fragment's own scope, which includes the module from getModules.
     */
    override val viewModel: AccountDisabledViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope(), this))[AccountDisabledViewModel::class.java]
    }

    private val animation = FragmentAnimation.Fading

    private val routerInstance by lazy {
        // Looks up the Router bound under the name equal to FlowNavigation's canonical class name,
        // not the unnamed binding.
        scope().getInstance(Router::class.java, FlowNavigation::class.java.canonicalName)
    }

    /**
     * newInstance sets this right after construction, so it is present when
     * AccountDisabledModule's provider later reads it.
     */
    internal var disabledCustomer: DisabledCustomer by FragmentArgumentDelegate<DisabledCustomer>()

    companion object {
        fun newInstance(disabledCustomer: DisabledCustomer) = AccountDisabledFragment().apply { this.disabledCustomer = disabledCustomer }
    }

    private val binding: FragmentAccountDisabledBinding by viewBinding {
        FragmentAccountDisabledBinding.bind(requireView())
    }

    override fun fragmentAnimation(): FragmentAnimation {
        return animation
    }

    fun getRouter(): Router {
        return routerInstance
    }

    override fun getModules(): Array<Module> {
        val modules = arrayOf<Module>()
        // Starts from an empty array, so the result holds exactly one module.
        return modules.plus(AccountDisabledModule(this))
    }

    override fun applyInsets() {
        binding.container.applyTopPaddingInsets()
        binding.container.applyBottomDefaultInsets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Position 0 sends RestoreAccount and position 1 sends CloseScreen, as mapped in
        // ButtonClickListener.
        binding.firstButton.setOnClickListener(ButtonClickListener(this, 0))
        binding.secondButton.setOnClickListener(ButtonClickListener(this, 1))
    }

    override fun render(model: AccountDisabled.State) {
        binding.run {
            // The avatar gets the initials and a photo URL that may be null.
            avatarView.state = (
                SquireAvatarView.State.Load(
                    model.disabledCustomer.customer.name.initials,
                    model.disabledCustomer.customer.mainPhoto?.url
                )
            )
            textName.text = Text.PlainText(model.disabledCustomer.customer.name.fullName).resolve(requireContext())

            val emailText = model.disabledCustomer.customer.email?.let { Text.PlainText(it) }
            // The email row is hidden when the customer has no email, and its text is set to null.
            textEmail.isVisible = emailText != null
            textEmail.text = emailText?.resolve(requireContext())

            // The phone number is formatted to E.164 before display, and the row is hidden when
            // there is no phone.
            val phoneText = model.disabledCustomer.customer.phone?.let { Text.PlainText(it.formatE164()) }
            textPhone.isVisible = phoneText != null
            textPhone.text = phoneText?.resolve(requireContext())

            // The disabledAt time is formatted through the label_disabledDate string resource.
            textDisabledDate.text = Text.TemporalText(model.disabledCustomer.disabledAt, R.string.label_disabledDate).resolve(requireContext())
        }
    }
}
