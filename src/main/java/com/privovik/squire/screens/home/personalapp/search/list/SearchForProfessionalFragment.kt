package com.privovik.squire.screens.home.personalapp.search.list

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentSearchForProfessionalBinding
import com.privovik.squire.screens.home.personalapp.search.details.SearchProfessionalDetails
import toothpick.config.Module

/**
 * Searches the professionals by name; a found one opens their details.
 */
class SearchForProfessionalFragment :
    EffektFragment<SearchForProfessional.State, SearchForProfessional.Msg, SearchForProfessional.Deps>(R.layout.fragment_search_for_professional) {

    private val binding by viewBindingFragment(FragmentSearchForProfessionalBinding::bind)

    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope(), this))[SearchForProfessionalViewModel::class.java]
    }

    /** The details screen opened from here reports its connect to this screen's feature. */
    override fun getModules(): Array<Module> = arrayOf(object : Module() {
        init {
            bind(SearchProfessionalDetails.ParentListener::class.java).toProviderInstance { viewModel }
        }
    })

    override val backButtonCallback: (() -> Unit) = { dispatch(SearchForProfessional.Msg.OnBackClicked()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.query.doAfterTextChanged { dispatch(SearchForProfessional.Msg.SearchInputUpdated(it?.toString().orEmpty())) }
        binding.search.setOnClickListener { dispatch(SearchForProfessional.Msg.OnSearchRequested()) }
        binding.connectAgain.setOnClickListener { dispatch(SearchForProfessional.Msg.OnConnectAgainClicked()) }
    }

    override fun render(state: SearchForProfessional.State) {
        binding.progress.isVisible = state.isLoading
        binding.results.removeAllViews()
        state.resultBarbers?.forEach { barber ->
            binding.results.addView(TextView(requireContext()).apply {
                text = getString(R.string.search_professional_result, barber.barberName, barber.shopName)
                setPadding(0, 24, 0, 24)
                setOnClickListener { dispatch(SearchForProfessional.Msg.OnProfessionalClicked(barber.barberId)) }
            })
        }
        binding.empty.isVisible = state.resultBarbers?.isEmpty() == true
    }

    companion object {
        fun newInstance() = SearchForProfessionalFragment()
    }
}
