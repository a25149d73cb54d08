/*
 * Shows the SearchForProfessional feature. The query field reports every edit, the search button
 * asks for a search, and list clicks send the barber id or a connect-again request. Render
 * rebuilds the whole list from state each time and toggles the empty text. The view model also
 * serves as the listener for the details screen opened from here.
 */
package com.privovik.squire.screens.home.personalapp.search.list

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.viewBindingFragment
import com.privovik.resources.toPlainText
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentSearchForProfessionalBinding
import com.privovik.squire.screens.home.personalapp.search.details.SearchProfessionalDetails
import com.privovik.squire.screens.home.personalapp.search.list.adapter.SearchForProfessionalListItem
import com.privovik.squire.screens.home.personalapp.search.list.adapter.SearchForProfessionalLoadingListItem
import com.privovik.squire.screens.home.personalapp.search.list.adapter.SearchForProfessionalTroubleListItem
import com.privovik.squire.screens.home.personalapp.search.list.adapter.searchForProfessionalItem
import com.privovik.squire.screens.home.personalapp.search.list.adapter.searchForProfessionalLoading
import com.privovik.squire.screens.home.personalapp.search.list.adapter.searchForProfessionalTroubleItem
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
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
            // The provider reads viewModel only when the listener is requested. viewModel itself
            // is built from scope(), so it is not forced while the modules are being assembled.
            bind(SearchProfessionalDetails.ParentListener::class.java).toProviderInstance { viewModel }
        }
    })

    /**
     * Back goes through the feature, which exits through BackClickedRouterSelector.
     */
    override val backButtonCallback: (() -> Unit) = { dispatch(SearchForProfessional.Msg.OnBackClicked()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every edit updates the query but starts nothing. A search runs only on the button, and a
        // pending result whose query no longer matches the typed text is dropped.
        binding.query.doAfterTextChanged { dispatch(SearchForProfessional.Msg.SearchInputUpdated(it?.toString().orEmpty())) }
        binding.search.setOnClickListener { dispatch(SearchForProfessional.Msg.OnSearchRequested()) }
        binding.results.adapter = adapter
    }

    /** The professionals found, a placeholder while searching, and the row to connect again. */
    private val adapter = ListDelegationAdapter<List<Any>>(
        searchForProfessionalItem { dispatch(SearchForProfessional.Msg.OnProfessionalClicked(it.barberId)) },
        searchForProfessionalLoading(),
        searchForProfessionalTroubleItem { dispatch(SearchForProfessional.Msg.OnConnectAgainClicked()) },
    )

    override fun render(state: SearchForProfessional.State) {
        adapter.items = when {
            // While loading, the list is one placeholder; otherwise it has one row per result, and
            // none if results are null. The connect-again row is appended in both cases, so three
            // results give four rows and loading gives two.
            state.isLoading -> listOf(SearchForProfessionalLoadingListItem(emptyList()))
            else -> state.resultBarbers.orEmpty().map { barber ->
                SearchForProfessionalListItem(
                    barberId = barber.barberId,
                    avatarUrl = barber.barberAvatarUrl?.thumbnailUrl,
                    avatarInitials = barber.barberInitials,
                    title = barber.barberName.toPlainText(),
                    description = barber.shopName.toPlainText(),
                    decorations = emptyList(),
                )
            }
        } + SearchForProfessionalTroubleListItem(emptyList())
        adapter.notifyDataSetChanged()
        // The empty text depends on results alone. It is hidden before any search (results null)
        // and shown after a search returned nothing, including a failed one, even while a new
        // search is loading.
        binding.empty.isVisible = state.resultBarbers?.isEmpty() == true
    }

    companion object {
        fun newInstance() = SearchForProfessionalFragment()
    }
}
