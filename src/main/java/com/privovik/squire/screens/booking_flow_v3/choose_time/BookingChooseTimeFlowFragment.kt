package com.privovik.squire.screens.booking_flow_v3.choose_time

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.flow.FlowContainerFragment
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_time.data.BookingChooseTimeFlowArgs
import toothpick.config.Module

class BookingChooseTimeFlowFragment() :
    FlowContainerFragment<BookingChooseTimeFlow.State, BookingChooseTimeFlow.Msg, BookingChooseTimeFlow.Deps>() {

    companion object {
        /** The args go into the bundle under the name [chooseTimeArgs] reads. */
        fun newInstance(args: BookingChooseTimeFlowArgs) = BookingChooseTimeFlowFragment().apply {
            arguments = Bundle().apply { putParcelable("chooseTimeArgs", args) }
        }
    }

    // Resolved lazily from this fragment's Toothpick scope
    private val viewModelLazy by lazy(LazyThreadSafetyMode.NONE) {
        val scope = scope()
        ViewModelProvider(this, ViewModelFactory(scope, this))[BookingChooseTimeFlowViewModel::class.java]
    }

    internal val chooseTimeArgs
            by FragmentArgumentDelegate<BookingChooseTimeFlowArgs>()

    /**
     * The view model built by this fragment's factory.
     */
    override val viewModel: BookingChooseTimeFlowViewModel
        get() = viewModelLazy

    /** The flow shows only its children, so its state draws nothing. */
    override fun render(state: BookingChooseTimeFlow.State) = Unit

    override fun getModules(): Array<Module> {
        // Adds this flow's bindings to the inherited modules instead of replacing them.
        return super.getModules() + BookingChooseTimeFlowModule(this)
    }
}
