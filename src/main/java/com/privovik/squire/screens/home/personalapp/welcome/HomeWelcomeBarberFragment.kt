/*
 * Shows the HomeWelcomeBarber feature. The connect button and each resume send messages, and
 * render maps the three connection states onto the spinner, the button and the title.
 */
package com.privovik.squire.screens.home.personalapp.welcome

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentHomeWelcomeBarberBinding
import com.privovik.squire.screens.home.personalapp.welcome.HomeWelcomeBarber.State.ConnectionState

/**
 * The personal app's first screen: it looks for the barber's link in the clipboard and connects
 * to the barber found there.
 */
class HomeWelcomeBarberFragment :
    EffektFragment<HomeWelcomeBarber.State, HomeWelcomeBarber.Msg, HomeWelcomeBarber.Deps>(R.layout.fragment_home_welcome_barber) {

    private val binding by viewBindingFragment(FragmentHomeWelcomeBarberBinding::bind)

    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope(), this))[HomeWelcomeBarberViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.connect.setOnClickListener { dispatch(HomeWelcomeBarber.Msg.ConnectToMyBarber()) }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, not just the first, so the feature hears of each return to the
        // screen, including a return from another app.
        dispatch(HomeWelcomeBarber.Msg.ScreenResumed)
    }

    override fun render(state: HomeWelcomeBarber.State) {
        val connection = state.connectionState
        binding.progress.visibility = if (connection is ConnectionState.Loading) View.VISIBLE else View.GONE
        // While loading, connect is disabled so a second connect request can't be sent.
        binding.connect.isEnabled = connection !is ConnectionState.Loading
        // The when covers all three states with no else branch, so adding a ConnectionState
        // subtype needs a new branch here. Loading clears the title.
        binding.title.text = when (connection) {
            is ConnectionState.ReadyToConnect -> connection.personalAppConfig.barber.name.fullName
            is ConnectionState.BarberNotFound -> getString(R.string.welcome_barber_not_found)
            is ConnectionState.Loading -> null
        }
    }

    companion object {
        fun newInstance() = HomeWelcomeBarberFragment()
    }
}
