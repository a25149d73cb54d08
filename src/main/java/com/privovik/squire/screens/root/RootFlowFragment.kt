/*
 * Hosts the root flow as a fragment with no UI of its own. It builds its view model from the DI
 * scope and adds a module that hands that view model to child screens as their parent listener.
 * Back presses finish the activity. On a fresh start it forwards the activity's launch intent to
 * the main view model.
 */
package com.privovik.squire.screens.root

import android.os.Bundle
import android.view.View
import com.privovik.alerts.createViewModel
import com.privovik.common.presentation.fragments.flow.FlowContainerFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.squire.android.main.Main
import com.privovik.squire.android.main.MainActivity
import toothpick.config.Module

class RootFlowFragment : FlowContainerFragment<RootFlow.State, RootFlow.Msg, RootFlow.Deps>() {

    /**
     * The lazy has no locking, so it should be read on the main thread. The module's providers
     * read it only when a child injects its listener.
     */
    override val viewModel: RootFlowViewModel by lazy(LazyThreadSafetyMode.NONE) {
        createViewModel(this, ViewModelFactory(scope, this), RootFlowViewModel::class.java)
    }

    private val _backButtonCallback: () -> Unit = {
        requireActivity().finish()
    }

    override fun getModules(): Array<Module> {
        return super.getModules().plus(RootFlowModule(this))
    }

    override fun render(state: RootFlow.State) {
        //no ui
    }

    override val backButtonCallback get() = _backButtonCallback

    fun onFlowCleared() = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null bundle means a fresh creation. After recreation the intent is not dispatched
        // again, so the same deep link is not handled twice.
        if (savedInstanceState == null) {
            // process the launch intent's deep link on first creation
            (requireActivity() as MainActivity).apply {
                mainViewModel.dispatch(Main.Msg.DeepLinkReceived(intent))
            }
        }
    }

    companion object {
        fun newInstance() = RootFlowFragment()
    }
}
