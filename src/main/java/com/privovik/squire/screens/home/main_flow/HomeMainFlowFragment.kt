/*
 * Builds a HomeMainFlowConfigurator over the view's widgets once the view exists and passes each
 * render to it. Drawer clicks return to the view model through dispatch, and HomeMainFlowModule
 * gives the view model to each hosted screen.
 */
package com.privovik.squire.screens.home.main_flow

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.flow.FlowContainerFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentHomeMainFlowBinding
import toothpick.config.Module

/**
 * The home screen: the top buttons and the navigation drawer around the screen the flow shows
 * (the shops, the appointments, or the personal app's barber).
 */
open class HomeMainFlowFragment : FlowContainerFragment<HomeMainFlow.State, HomeMainFlow.Msg, HomeMainFlow.Deps>(
    R.layout.fragment_home_main_flow
) {

    /**
     * Typed as HomeMainFlowViewModel rather than the base type, so HomeMainFlowModule can hand it
     * out as each child's listener.
     */
    override val viewModel: HomeMainFlowViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope(), this))[HomeMainFlowViewModel::class.java]
    }

    /** Whether this is the personal app's home. */
    protected open val isPersonalApp = false

    private val binding by viewBindingFragment(FragmentHomeMainFlowBinding::bind)

    private var configurator: HomeMainFlowConfigurator? = null

    /**
     * Subclasses switch isPersonalApp by overriding it; the module gets the value when the scope's
     * modules are built.
     */
    override fun getModules(): Array<Module> = super.getModules() + HomeMainFlowModule(this, isPersonalApp)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configurator = HomeMainFlowConfigurator(
            scrollView = binding.scrollView,
            buttonMenu = binding.buttonMenu,
            buttonSignInSignUp = binding.buttonSignInSignUp,
            drawerLayout = binding.root,
            navigationDrawer = binding.navigationDrawer,
        ).apply { setupDrawerCallBacks(::dispatch) }
        // Only the personal app's drawer offers to disconnect from its barber.
        binding.navigationDrawer.secondButton.isVisible = isPersonalApp
    }

    /**
     * The configurator holds the view's widgets, so it is dropped with the view; render then skips
     * it through the null checks.
     */
    override fun onDestroyView() {
        configurator = null
        super.onDestroyView()
    }

    override fun render(state: HomeMainFlow.State) {
        configurator?.updateButtonState(state.buttonsState)
        configurator?.bindCustomerInfo(state.customerInfo)
        // scrollToTop is an event consumed once, so a later render of the same state does not
        // scroll again.
        state.scrollToTop?.consume { binding.scrollView.scrollTo(0, 0) }
    }

    companion object {
        fun newInstance() = HomeMainFlowFragment()
    }
}
