/*
 * Hosts the HomeBarber feature. Its args go into the screen's scope, and the view model is built
 * from that scope. The two buttons send messages that the view model turns into requests to the
 * parent. Rendering reads only the config, the loading flag and the state's fallback title and
 * subtitle.
 */
package com.privovik.squire.screens.home.personalapp.barber

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentHomeBarberBinding
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import toothpick.config.Module

/**
 * The personal app's home once a barber is connected: the barber and their shop, booking with
 * them and the customer's appointments.
 */
class HomeBarberFragment :
    EffektFragment<HomeBarber.State, HomeBarber.Msg, HomeBarber.Deps>(R.layout.fragment_home_barber) {

    var args by FragmentArgumentDelegate<HomeBarberArgs>()

    private val binding by viewBindingFragment(FragmentHomeBarberBinding::bind)

    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope(), this))[HomeBarberViewModel::class.java]
    }

    /**
     * Binds the args into the scope so the feature's deps can receive them. Args must already be
     * set, as newInstance does, before the scope is built.
     */
    override fun getModules(): Array<Module> = arrayOf(object : Module() {
        init {
            bind(HomeBarberArgs::class.java).toInstance(args)
        }
    })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.book.setOnClickListener { dispatch(HomeBarber.Msg.BookNewAppointmentClicked()) }
        binding.appointments.setOnClickListener { dispatch(HomeBarber.Msg.MoreAppointmentsClicked()) }
    }

    override fun render(state: HomeBarber.State) {
        val config = state.config as? PersonalAppConfig.FullPersonalAppConfig
        binding.progress.isVisible = state.isLoading
        // Until a full config is loaded, the title and subtitle come from the state's fallback
        // texts.
        binding.title.text = config?.barber?.name?.fullName ?: state.configTitle
        binding.subtitle.text = config?.shop?.name ?: state.configSubtitle
        // Booking stays disabled without a full config, which matches the view model ignoring
        // BookNewAppointmentClicked in that case.
        binding.book.isEnabled = config != null
    }

    companion object {
        fun newInstance(args: HomeBarberArgs) = HomeBarberFragment().apply { this.args = args }
    }
}
