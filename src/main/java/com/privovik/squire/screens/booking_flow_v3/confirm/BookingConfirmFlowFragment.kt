/*
 * Hosts the booking confirmation flow as a container fragment that draws nothing itself and only
 * holds child screens. It reads BookingConfirmArgs through its argument delegate and gets its view
 * model from ViewModelProvider. It adds BookingConfirmFlowModule to the injection scope so that
 * child screens reach that view model and the args.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.FragmentAnimation
import com.privovik.common.presentation.fragments.flow.FlowContainerFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.squire.screens.booking_flow_v3.confirm.main.data.BookingConfirmArgs
import toothpick.config.Module

class BookingConfirmFlowFragment :
    FlowContainerFragment<BookingConfirmFlow.State, BookingConfirmFlow.Msg, BookingConfirmFlow.Deps>() {

    internal val args by FragmentArgumentDelegate<BookingConfirmArgs>()

    override fun fragmentAnimation(): FragmentAnimation? = null

    /**
     * Created on first access with no locking, so the first read must happen on the main thread;
     * the module's providers read it later through this property.
     */
    override val viewModel: BookingConfirmFlowViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(
            scope(),
            this,
        ))[BookingConfirmFlowViewModel::class.java]
    }

    /** The flow shows only its children, so its state draws nothing. */
    override fun render(state: BookingConfirmFlow.State) = Unit

    override fun getModules(): Array<Module> {
        // Appends the flow's bindings to those of the parent class so children see both.
        return super.getModules() + BookingConfirmFlowModule(this)
    }

    companion object {
        fun newInstance(args: BookingConfirmArgs) = BookingConfirmFlowFragment().apply {
            // The args are stored under the "args" key in the arguments bundle.
            arguments = Bundle().apply { putParcelable("args", args) }
        }
    }
}
