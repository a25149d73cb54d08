/*
 * Shows the cancel confirmation and turns its taps and the back button into messages for
 * AppointmentCancelViewModel, which it gets through a ViewModelFactory built from this fragment's
 * scope. getModules binds the args that newInstance set into that scope, where
 * AppointmentCancel.Deps picks them up. render then draws each State: it picks the message by
 * hasMultipleAppointments and shows progress while isLoading.
 */
package com.privovik.squire.screens.appointment_details.cancel

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.insets.applyTopAndBottomInsets
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentAppointmentCancelBinding
import com.privovik.squire.screens.appointment_details.cancel.AppointmentCancel.Msg
import com.privovik.squire.screens.appointment_details.cancel.data.AppointmentCancelArgs
import toothpick.config.Module

/**
 * Confirms the cancellation; with several appointments in the order the text says all go.
 */
class AppointmentCancelFragment :
    EffektFragment<AppointmentCancel.State, Msg, AppointmentCancel.Deps>(R.layout.fragment_appointment_cancel) {

    var args by FragmentArgumentDelegate<AppointmentCancelArgs>()

    private val binding by viewBindingFragment(FragmentAppointmentCancelBinding::bind)

    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope(), this))[AppointmentCancelViewModel::class.java]
    }

    /**
     * A back press does what the close buttons do, so every exit goes through the update's Exit
     * effect.
     */
    override val backButtonCallback: (() -> Unit)? = { dispatch(Msg.CloseClicked) }

    override fun getModules(): Array<Module> = arrayOf(object : Module() {
        init {
            bind(AppointmentCancelArgs::class.java).toInstance(args)
        }
    })

    override fun applyInsets() {
        binding.root.applyTopAndBottomInsets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener { dispatch(Msg.CloseClicked) }
        // Keeping the appointment is the same as closing: both dispatch CloseClicked.
        binding.keep.setOnClickListener { dispatch(Msg.CloseClicked) }
        binding.cancel.setOnClickListener { dispatch(Msg.CancelClicked) }
    }

    override fun render(state: AppointmentCancel.State) {
        binding.message.setText(
            if (state.args.hasMultipleAppointments) R.string.appointment_cancel_message_multiple
            else R.string.appointment_cancel_message
        )
        binding.progress.isVisible = state.isLoading
        // Disabled while the request runs. The update also ignores CancelClicked then, so a second
        // tap sends nothing.
        binding.cancel.isEnabled = !state.isLoading
    }

    companion object {
        /**
         * args must be set before the fragment's scope is built, since getModules reads it.
         */
        fun newInstance(args: AppointmentCancelArgs) = AppointmentCancelFragment().apply { this.args = args }
    }
}
