/*
 * Shows the confirmation code field and forwards its events to AppointmentLookupViewModel. A
 * completed code becomes DidEnterCode, a tap on the input becomes StartEditingCode, and close or
 * back becomes Close. render only pushes the State's codeState into the field, so the field's look
 * follows the lookup step by step.
 */
package com.privovik.squire.screens.appointment_lookup

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.insets.applyTopAndBottomInsets
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentAppointmentLookupBinding
import com.privovik.squire.screens.appointment_lookup.AppointmentLookup.Msg

/**
 * Takes a confirmation code; the field shows whether the lookup runs, failed or found the booking.
 */
class AppointmentLookupFragment :
    EffektFragment<AppointmentLookup.State, Msg, AppointmentLookup.Deps>(R.layout.fragment_appointment_lookup) {

    private val binding by viewBindingFragment(FragmentAppointmentLookupBinding::bind)

    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope(), this))[AppointmentLookupViewModel::class.java]
    }

    /**
     * A back press goes through the same Close message as the close button, and so through the
     * update's Exit effect.
     */
    override val backButtonCallback: (() -> Unit)? = { dispatch(Msg.Close()) }

    override fun applyInsets() {
        binding.root.applyTopAndBottomInsets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener { dispatch(Msg.Close()) }
        binding.code.setCompletionListener { dispatch(Msg.DidEnterCode(it)) }
        // Tapping the field after a failed lookup sends StartEditingCode, which clears Invalid
        // back to Idle.
        binding.code.input.setOnClickListener { dispatch(Msg.StartEditingCode) }
    }

    override fun render(state: AppointmentLookup.State) {
        binding.code.setState(state.codeState)
    }

    companion object {
        fun newInstance() = AppointmentLookupFragment()
    }
}
