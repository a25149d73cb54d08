/*
 * Hosts the choose-location flow as a fragment. It gets its view model from ViewModelProvider,
 * which is created through a ViewModelFactory built on this fragment's scope. It sends
 * OnViewCreated to the update function each time its view is created, and it adds its own module
 * to the scope's modules. Arguments must be set before that module is built, which newInstance
 * does.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.flow

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.flow.FlowContainerFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_location.data.BookingChooseLocationFlowArgs

class BookingChooseLocationFlowFragment :
    FlowContainerFragment<BookingChooseLocationFlow.State, BookingChooseLocationFlow.Msg, BookingChooseLocationFlow.Deps>() {

    companion object {
        fun newInstance(args: BookingChooseLocationFlowArgs) = BookingChooseLocationFlowFragment().apply { this.args = args }
    }

    /**
     * Within the lifetime of this owner, ViewModelProvider returns the same instance for the
     * class, so the scope is read only when the view model is first created.
     */
    override val viewModel: BookingChooseLocationFlowViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val scope = scope()
        ViewModelProvider(
            this,
            ViewModelFactory(scope, this)
        ).get(BookingChooseLocationFlowViewModel::class.java)
    }

    var args: BookingChooseLocationFlowArgs by FragmentArgumentDelegate()

    /** The flow shows only its children, so its state draws nothing. */
    override fun render(state: BookingChooseLocationFlow.State) = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, so the view and the base container are set up before the update
        // function asks for toolbar and current-screen effects.
        dispatch(BookingChooseLocationFlow.Msg.OnViewCreated)
    }

    override fun getModules() = super.getModules() +
            BookingChooseLocationFlowModule(this)
}
