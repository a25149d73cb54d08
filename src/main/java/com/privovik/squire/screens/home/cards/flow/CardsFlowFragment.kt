/*
 * Hosts the cards flow; its child screens reach the flow's view model through the listeners bound
 * in this fragment's module.
 */
package com.privovik.squire.screens.home.cards.flow

import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.flow.FlowContainerFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.CardEntry
import com.privovik.squire.screens.home.cards.list.CardsList
import toothpick.config.Module

class CardsFlowFragment : FlowContainerFragment<CardsFlow.State, CardsFlow.Msg, CardsFlow.Deps>() {

    /**
     * Created on first use, from the main thread only, since this lazy takes no lock.
     */
    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope(), this))[CardsFlowViewModel::class.java]
    }

    /** The flow shows only its children. */
    override fun render(state: CardsFlow.State) = Unit

    /**
     * Each module gets one new CardsList.Inputs; the listener providers read viewModel only when a
     * child is injected, creating it then if needed.
     */
    override fun getModules(): Array<Module> = super.getModules() + object : Module() {
        init {
            bind(CardsList.Inputs::class.java).toInstance(CardsList.Inputs())
            bind(CardsList.ParentListener::class.java).toProviderInstance { viewModel }
            bind(CardEntry.ParentListener::class.java).toProviderInstance { viewModel }
        }
    }
}
