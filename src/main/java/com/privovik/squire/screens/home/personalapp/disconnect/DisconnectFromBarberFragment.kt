/*
 * Shows the DisconnectFromBarber feature. The button sends Disconnect, and render maps the two
 * flags onto the button, the spinner and the done text.
 */
package com.privovik.squire.screens.home.personalapp.disconnect

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentDisconnectFromBarberBinding
import navigation.Router

/**
 * Shows the connected barber and disconnects the personal app from them on the button.
 */
class DisconnectFromBarberFragment :
    EffektFragment<DisconnectFromBarber.State, DisconnectFromBarber.Msg, DisconnectFromBarber.Deps>(R.layout.fragment_disconnect_from_barber) {

    private val binding by viewBindingFragment(FragmentDisconnectFromBarberBinding::bind)

    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope(), this))[DisconnectFromBarberViewModel::class.java]
    }

    /**
     * Back calls the router's exit directly instead of going through the feature, so it still
     * works while a disconnect is running.
     */
    override val backButtonCallback: (() -> Unit)? = { scope.getInstance(Router::class.java).exit() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.disconnect.setOnClickListener { dispatch(DisconnectFromBarber.Msg.Disconnect) }
    }

    override fun render(state: DisconnectFromBarber.State) {
        // A null barber leaves the name empty.
        binding.barberName.text = state.barber?.name?.fullName
        // The button is off from the first Disconnect onward, so a second request can't be sent,
        // and it does not come back on after success.
        binding.disconnect.isEnabled = !state.disconnecting && !state.disconnected
        binding.progress.isVisible = state.disconnecting
        binding.disconnected.isVisible = state.disconnected
    }

    companion object {
        fun newInstance() = DisconnectFromBarberFragment()
    }
}
