package com.privovik.squire.screens.booking_flow_v3.choose_barber

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.flow.FlowContainerFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.OptionalArgs
import com.privovik.squire.screens.booking_flow_v3.choose_barber.data.BookingChooseBarberFlowArgs
import toothpick.config.Module

//region FRAGMENT
class BookingChooseBarberFlowFragment: FlowContainerFragment<BookingChooseBarberFlow.State,
  BookingChooseBarberFlow.Msg, BookingChooseBarberFlow.Deps>() {

    //region Variables
    override val viewModel: BookingChooseBarberFlowViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The lazy block is unsynchronized, so the first access must not race across threads. The
        // factory gets this fragment's scope, so the view model is built from the bindings of this
        // flow's modules.
        ViewModelProvider(this, ViewModelFactory(scope(), this))[BookingChooseBarberFlowViewModel::class.java]
    }
    //region Public
    //region Args
    internal val chooseBarberArg: OptionalArgs<BookingChooseBarberFlowArgs> by FragmentArgumentDelegate()
    //endregion
    /** The flow shows only its children, so its state draws nothing. */
    override fun render(state: BookingChooseBarberFlow.State) = Unit

    override fun getModules(): Array<Module> = super.getModules() + BookingChooseBarberFlowModule(this)
    //endregion
    //endregion

    //region Companion Object
    companion object {
        /** The args go into the bundle under the name [chooseBarberArg] reads. */
        fun newInstance(args: OptionalArgs<*>) = BookingChooseBarberFlowFragment().apply {
            arguments = Bundle().apply { putParcelable("chooseBarberArg", args) }
        }
    }
    //endregion
}
//endregion
