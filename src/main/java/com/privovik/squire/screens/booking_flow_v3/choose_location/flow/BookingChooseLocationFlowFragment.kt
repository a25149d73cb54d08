package com.privovik.squire.screens.booking_flow_v3.choose_location.flow

import com.privovik.alerts.ParcelUtils
import com.privovik.common.presentation.fragments.flow.FlowContainerFragment
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_location.data.BookingChooseLocationFlowArgs

class BookingChooseLocationFlowFragment :
    FlowContainerFragment<BookingChooseLocationFlow.State, BookingChooseLocationFlow.Msg, BookingChooseLocationFlow.Deps>() {

    companion object

    /**
     * Lazy with no locking, so it must first be read on the main thread; getScope has to be ready
     * by that first read.
     */
    private val viewModel: BookingChooseLocationFlowViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val scope = getScope()
        ParcelUtils.getViewModel(
            this,
            ViewModelFactory(scope, this),
            BookingChooseLocationFlowViewModel::class.java
        )
    }

    /**
     * Read from the fragment arguments; the module copies these into the scope.
     */
    val args: BookingChooseLocationFlowArgs by FragmentArgumentDelegate()

    override val createViewModel: EffektViewModel
        get() = viewModel

    /**
     * Adds this flow's bindings on top of those from the base fragment.
     */
    override fun getModules() = super.getModules() +
            BookingChooseLocationFlowModule(this)
}
