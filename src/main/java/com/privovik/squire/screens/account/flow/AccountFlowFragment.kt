/*
 * Hosts the profile flow and builds its injection scope, where the details' input channel and the
 * listeners for the photo and leaving flows are bound.
 */
package com.privovik.squire.screens.account.flow

import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.flow.FlowContainerFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.squire.screens.account.deletion.AccountDeletionFlow
import com.privovik.squire.screens.account.details.AccountDetails
import com.privovik.take_photo.TakePhotoFlow
import javax.inject.Provider
import toothpick.config.Module

class AccountFlowFragment : FlowContainerFragment<AccountFlow.State, AccountFlow.Msg, AccountFlow.Deps>() {

    /** Read by [AccountFlowViewModelProvider]. */
    @JvmField
    val viewModelLazy: Lazy<AccountFlowViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope(), this))[AccountFlowViewModel::class.java]
    }

    /**
     * Delegates to viewModelLazy, so this property and the provider share one instance.
     */
    override val viewModel: AccountFlowViewModel by viewModelLazy

    /** The flow shows only its children. */
    override fun render(state: AccountFlow.State) = Unit

    override fun getModules(): Array<Module> = super.getModules() + object : Module() {
        init {
            // One instance per module build, shared by everything injected from this scope;
            // AccountFlow emits into it.
            bind(AccountDetails.Inputs::class.java).toInstance(AccountDetails.Inputs())
            // AccountFlowViewModel implements both listener interfaces; binding a provider defers
            // the lookup until a child screen asks for its listener.
            bind(TakePhotoFlow.ParentListener::class.java).toProviderInstance(AccountFlowViewModelProvider(this@AccountFlowFragment, 0) as Provider<TakePhotoFlow.ParentListener>)
            bind(AccountDeletionFlow.ParentListener::class.java).toProviderInstance(AccountFlowViewModelProvider(this@AccountFlowFragment, 0) as Provider<AccountDeletionFlow.ParentListener>)
        }
    }

    companion object {
        fun newInstance() = AccountFlowFragment()
    }
}
