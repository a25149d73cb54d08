/*
 * Shows AppointmentAddPromo's state and sends the typed code and taps to its view model.
 * newInstance stores the arguments on the fragment, and getModules binds them into the scope where
 * the view model's Deps read them. Every way out (the close button, back and a successful apply)
 * ends in close, which exits through the scope's Router.
 */
package com.privovik.squire.screens.appointment_details.add_promo

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.insets.applyTopAndBottomInsets
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentAppointmentAddPromoBinding
import com.privovik.squire.screens.appointment_details.add_promo.AppointmentAddPromo.Msg
import com.privovik.squire.screens.appointment_details.add_promo.AppointmentAddPromo.State.ContentState
import com.privovik.squire.screens.appointment_details.add_promo.data.AppointmentAddPromoArgs
import navigation.Router
import toothpick.config.Module

/**
 * A field for the promo code and an apply button; an applied code closes the screen.
 */
class AppointmentAddPromoFragment :
    EffektFragment<AppointmentAddPromo.State, Msg, AppointmentAddPromo.Deps>(R.layout.fragment_appointment_add_promo) {

    /**
     * Must be set before the fragment builds its scope, as newInstance does, because getModules
     * reads it.
     */
    var args by FragmentArgumentDelegate<AppointmentAddPromoArgs>()

    private val binding by viewBindingFragment(FragmentAppointmentAddPromoBinding::bind)

    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope(), this))[AppointmentAddPromoViewModel::class.java]
    }

    override val backButtonCallback: (() -> Unit)? = { close() }

    override fun getModules(): Array<Module> = arrayOf(object : Module() {
        init {
            bind(AppointmentAddPromoArgs::class.java).toInstance(args)
        }
    })

    override fun applyInsets() {
        binding.root.applyTopAndBottomInsets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener { close() }
        // Null text becomes an empty string; each edit also clears an earlier error, since update
        // resets the content to Idle.
        binding.code.doAfterTextChanged { dispatch(Msg.PromoCodeUpdated(it?.toString().orEmpty())) }
        binding.apply.setOnClickListener { dispatch(Msg.ApplyClicked) }
    }

    override fun render(state: AppointmentAddPromo.State) {
        val contentState = state.contentState
        binding.progress.isVisible = contentState == ContentState.Loading
        // Matches update's own check on the code and on Loading, so a tap the button allows is
        // never ignored.
        binding.apply.isEnabled = contentState != ContentState.Loading && !state.code.isNullOrBlank()
        binding.error.isVisible = contentState is ContentState.Error
        binding.error.text = (contentState as? ContentState.Error)?.errorText?.render(requireContext())
        // update sets dismissScreen only with a successful apply, in the same step that tells the
        // parent.
        state.dismissScreen?.consume { close() }
    }

    private fun close() {
        // Looked up on each call rather than held, so the router comes from this screen's scope at
        // the moment of closing.
        scope().getInstance(Router::class.java).exit()
    }

    companion object {
        fun newInstance(args: AppointmentAddPromoArgs) = AppointmentAddPromoFragment().apply { this.args = args }
    }
}
