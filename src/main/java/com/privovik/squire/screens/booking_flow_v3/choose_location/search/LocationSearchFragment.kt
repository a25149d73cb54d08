/*
 * Lets the user type a location query and pick from a list of suggestions, turning both actions
 * into messages for the screen's view model. Typed text is debounced and dispatched as a search
 * request. The resulting state comes back through render, where an injected mapper turns it into
 * list items, a section header and error text. Tapping a row of any of the three kinds hides the
 * keyboard and dispatches the chosen result, while back presses dispatch a close message.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.search

import android.os.Bundle
import android.view.View
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.fragments.FragmentAnimation
import com.privovik.common.presentation.viewmodel.viewModel
import com.privovik.common.utils.hideKeyboard
import com.privovik.common.utils.showKeyboard
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentLocationSearchBinding
import com.privovik.squire.screens.booking_flow_v3.choose_location.search.adapter.LocSearchItem
import com.privovik.squire.screens.booking_flow_v3.choose_location.search.adapter.createLocationSearchRecentSearchDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_location.search.adapter.createLocationSearchTextAndIconSearchDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_location.search.adapter.createLocationSearchTextSearchDelegate
import com.privovik.squireui.utils.textChanges
import javax.inject.Inject
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LocationSearchFragment :
    EffektFragment<LocationSearch.State, LocationSearch.Msg, LocationSearch.Deps>(R.layout.fragment_location_search) {

    @Inject
    lateinit var locationSearchMapper: LocationSearchMapper

    override val viewModel: LocationSearchViewModel by viewModel(this)

    private val binding by viewBindingFragment(FragmentLocationSearchBinding::bind)

    override fun fragmentAnimation() = FragmentAnimation.Fading

    /**
     * Back presses become a Close message for the view model rather than being handled by
     * navigation here.
     */
    override val backButtonCallback: (() -> Unit)? = {
        dispatch(LocationSearch.Msg.Close)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection runs before the base setup so that locationSearchMapper, which render reads,
        // is set before any rendering can happen.
        scope.inject(this)
        super.onViewCreated(view, savedInstanceState)

        binding.root.clipToOutline = true
        // Focus and keyboard wait for the first pre-draw, when the field is attached and laid out.
        binding.root.doOnPreDraw {
            binding.searchEdit.requestFocus()
            binding.root.context.showKeyboard(binding.searchEdit)
        }

        // A message goes out only after 400 ms without further changes, so typing "par" quickly
        // sends a single request. Collection is tied to the view's lifecycle scope and stops when
        // the view is destroyed.
        binding.searchEdit.textChanges()
            .debounce(SEARCH_DEBOUNCE_MILLIS)
            // Ignore the first emission
            .drop(1)
            .onEach { dispatch(LocationSearch.Msg.UpdateSearchRequest(it.toString())) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        val layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.layoutManager = layoutManager
        binding.recycler.setDelegates(
            createLocationSearchRecentSearchDelegate {
                onSearchItemSelected(binding, it)
            },
            createLocationSearchTextAndIconSearchDelegate {
                onSearchItemSelected(binding, it)
            },
            createLocationSearchTextSearchDelegate {
                onSearchItemSelected(binding, it)
            }
        )
    }

    override fun render(state: LocationSearch.State) {

        val uiModel = locationSearchMapper.toUiModel(state)

        binding.recycler.submitItems(uiModel.suggestions)
        // Every render jumps back to the top, so a new suggestion list is shown from its first
        // entry.
        binding.recycler.scrollToPosition(0)

        binding.sectionText.text = uiModel.sectionText
        binding.sectionText.isVisible = uiModel.showSection

        // The error line is visible only when the mapper yields a message, which is resolved
        // against the current context.
        binding.errorText.isVisible = uiModel.errorMessage != null
        binding.errorText.text = uiModel.errorMessage?.resolve(requireContext())
    }

    private fun onSearchItemSelected(
        binding: FragmentLocationSearchBinding,
        it: LocSearchItem
    ) {
        binding.root.context.hideKeyboard(binding.root)
        dispatch(LocationSearch.Msg.SearchResultSelected(it.searchInfo))
    }

    companion object {
        fun newInstance() = LocationSearchFragment()

        private const val SEARCH_DEBOUNCE_MILLIS = 400L
    }

}
