package com.privovik.squire.screens.booking_flow_v3.confirm

import com.privovik.common.presentation.fragments.FragmentAnimation
import com.privovik.common.presentation.fragments.flow.FlowContainerFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.squire.screens.booking_flow_v3.confirm.main.data.BookingConfirmArgs
import toothpick.config.Module

/**
 * Hosts the booking confirmation flow and installs the module that wires its child screens to the
 * flow view model.
 */
class BookingConfirmFlowFragment :
    FlowContainerFragment<BookingConfirmFlow.State, BookingConfirmFlow.Msg, BookingConfirmFlow.Deps>() {

    internal val args by FragmentArgumentDelegate<BookingConfirmArgs>()

    /**
     * Returning null gives this container no custom transition animation.
     */
    override val animation: FragmentAnimation? get() = null

    private val flowViewModel by viewModel<BookingConfirmFlowViewModel>(factoryProducer = {
        ViewModelFactory(
            getScope(),
            this,
        )
    })

    override fun getViewModel(): BookingConfirmFlowViewModel = flowViewModel

    override fun getModules(): Array<Module> {
        // The parent's modules come first and this flow's bindings are appended after them.
        return super.getModules() + BookingConfirmFlowModule(this)
    }

    companion object
}
