package com.privovik.squire.screens.booking_flow_v3.choose_time

import com.privovik.alerts.ParcelUtils
import com.privovik.common.presentation.fragments.flow.FlowContainerFragment
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_time.data.BookingChooseTimeFlowArgs
import toothpick.config.Module

class BookingChooseTimeFlowFragment() :
    FlowContainerFragment<BookingChooseTimeFlow.State, BookingChooseTimeFlow.Msg, BookingChooseTimeFlow.Deps>() {

    companion object

    // Resolved lazily from this fragment's Toothpick scope
    private val viewModelLazy by lazy(LazyThreadSafetyMode.NONE) {
        val scope = getScope()
        ParcelUtils.getViewModel(
            this,
            ViewModelFactory(scope, this),
            BookingChooseTimeFlowViewModel::class.java
        )
    }

    internal val chooseTimeArgs
            by FragmentArgumentDelegate<BookingChooseTimeFlowArgs, BookingChooseTimeFlowFragment>()

    /**
     * The cast relies on the factory returning an EffektViewModel.
     */
    override val viewModel: EffektViewModel
        get() = viewModelLazy as EffektViewModel

    override fun getModules(): Array<Module> {
        // Adds this flow's bindings to the inherited modules instead of replacing them.
        return super.getModules() + BookingChooseTimeFlowModule(this)
    }
}
