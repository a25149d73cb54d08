package com.privovik.squire.screens.home.personalapp.search.details

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentSearchProfessionalDetailsBinding
import com.privovik.squire.screens.home.personalapp.search.details.data.SearchProfessionalDetailsArgs
import toothpick.config.Module

/**
 * One professional found by the search: their name and shop, and the button that connects the
 * personal app to them.
 */
class SearchProfessionalDetailsFragment :
    EffektFragment<SearchProfessionalDetails.State, SearchProfessionalDetails.Msg, SearchProfessionalDetails.Deps>(R.layout.fragment_search_professional_details) {

    var args by FragmentArgumentDelegate<SearchProfessionalDetailsArgs>()

    private val binding by viewBindingFragment(FragmentSearchProfessionalDetailsBinding::bind)

    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope(), this))[SearchProfessionalDetailsViewModel::class.java]
    }

    override fun getModules(): Array<Module> = arrayOf(object : Module() {
        init {
            bind(SearchProfessionalDetailsArgs::class.java).toInstance(args)
        }
    })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.back.setOnClickListener(SearchProfessionalDetailsClickListener(this, 0))
        binding.connect.setOnClickListener(SearchProfessionalDetailsClickListener(this, 1))
    }

    override fun render(state: SearchProfessionalDetails.State) {
        val config = state.barberConfig
        binding.progress.isVisible = state.isLoading
        binding.title.text = config?.barber?.name?.fullName
        binding.description.text = config?.shop?.name
        binding.connect.isEnabled = config != null
    }

    companion object {
        fun newInstance(args: SearchProfessionalDetailsArgs) = SearchProfessionalDetailsFragment().apply { this.args = args }
    }
}
