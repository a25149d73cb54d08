/*
 * Shows the list of shops to pick a booking location from. It runs a state loop: taps on list rows
 * and on the scrim are sent to the view model as Msg values, and render rebuilds the screen from
 * each State. render builds one nearby-and-search header row, then an optional map row or its
 * loading placeholder, then shop rows or loading placeholders. It hands these to the list, scrolls
 * to the selected shop, toggles the empty view, and lines up the scrim under the header while
 * search is expanded. onViewCreated registers every row delegate before it calls
 * viewModel.onViewCreated.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.privovik.common.insets.applyBottomDefaultInsets
import com.privovik.common.presentation.fragments.delegates.createNoButtonErrorDelegate
import com.privovik.common.presentation.fragments.flow.FlowContainerFragment
import com.privovik.common.presentation.navigation.SquireAppNavigator
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.viewBindingFragment
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentBookingChooseLocationBinding
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation.Msg
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation.State
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.data.SearchState
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.data.UiModel
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.data.toInfoDisplayMode
import com.privovik.squire.utils.formatShopRating
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.gap.BottomGap
import com.privovik.squireui.list.decoration.gap.TopGap
import com.privovik.squireui.list.delegates.SpaceItem
import com.privovik.squireui.list.delegates.spaceDelegate
import toothpick.config.Module

class BookingChooseLocationFragment :
    FlowContainerFragment<State, Msg, BookingChooseLocation.Deps>(R.layout.fragment_booking_choose_location) {

    /**
     * Created on first access through a ViewModelFactory built from this fragment's scope. Because
     * the fragment is the owner, ViewModelProvider returns the same instance when the view is
     * recreated.
     */
    override val viewModel: BookingChooseLocationViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(
            this,
            ViewModelFactory(scope, this)
        )[BookingChooseLocationViewModel::class.java]
    }
    private val binding: FragmentBookingChooseLocationBinding by viewBindingFragment()
    /**
     * Made visible only when render computes shouldShowEmptyView.
     */
    private val noShopsDelegate by createNoButtonErrorDelegate(Text.ResText(R.string.booking_choose_location_no_shops))

    override fun applyInsets() {
        super.applyInsets()
        binding.chooseLocationList.applyBottomDefaultInsets()
    }

    /**
     * A back press is not handled here: it becomes an OnBackClicked message for the view model to
     * decide.
     */
    override val backButtonCallback: (() -> Unit)? = { dispatch(Msg.OnBackClicked()) }
    override fun createNavigator() = SquireAppNavigator(this, R.id.scrim, false)

    override fun onDestroyView() {
        // Removes the child fragment tagged choose_location_map before the view is torn down.
        // commitAllowingStateLoss lets the removal go through after state has been saved, where
        // commit would throw.
        val mapFragment = childFragmentManager.findFragmentByTag("choose_location_map")
        mapFragment?.let {
            childFragmentManager.beginTransaction().remove(mapFragment).commitAllowingStateLoss()
        }
        super.onDestroyView()
    }

    /**
     * flowNavigator is force-unwrapped, so this throws if no flow navigator is set when the
     * modules are requested.
     */
    override fun getModules(): Array<Module> =
        super.getModules() + flowNavigator!!.getModule() + BookingChooseLocationModule(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.chooseLocationList.setHasFixedSize(true)

        // Each callback passes only the clicked row's shop id to the view model, not the row
        // itself.
        val onClick = { it: BookingChooseLocationListItem -> dispatch(Msg.OnLocationClicked(it.id)) }
        val onGetDirections = { it: BookingChooseLocationListItem -> dispatch(Msg.OnGetDirectionsClicked(it.id)) }
        val onAbout = { it: BookingChooseLocationListItem -> dispatch(Msg.OnAboutLocationClicked(it.id)) }
        binding.chooseLocationList.setDelegates(
            bookingChooseLocationListItemDelegate(onClick, onGetDirections, onAbout),
            bookingChooseLocationLoading(),
            spaceDelegate(),
            bookingChooseLocationNearbyAndSearchListItemDelegate(
                { dispatch(Msg.OnNearbyToggled()) },
                { dispatch(Msg.OnSearchToggled()) },
                { dispatch(Msg.OnSearchClosed()) },
            ),
            bookingChooseLocationMapItemDelegate(childFragmentManager),
            bookingChooseLocationMapLoading(),
        )
        // Tapping the scrim closes search, the same as the header's close action.
        binding.scrim.setOnClickListener {
            dispatch(Msg.OnSearchClosed())
        }
        viewModel.onViewCreated()

    }

    override fun render(state: State): Unit = with(binding) {
        // Read before setItems runs, so it reflects the previous render's list, header rows
        // included. On the very first render it is false, so the scroll below is skipped.
        val hasShops = chooseLocationList.adapter.itemCount > 0

        // An active search wins over the expanded flag: with search text present and
        // shouldShowSearch true, the state is SearchResultsDisplayed.
        val searchState = when {
            state.locationFilter.search != null -> SearchState.SearchResultsDisplayed(state.locationFilter.search.searchText)
            state.shouldShowSearch -> SearchState.SearchExpanded
            else -> SearchState.Default
        }

        val isNearbyEnabled = state.filter.nearby
        // While loading, ten placeholder rows (0..9) replace the shops whatever allShops holds.
        val shops = when {
            state.isLoading -> {
                (0..9).map { i ->
                    val gap = BottomGap(R.dimen.xx_large_gap)
                    BookingChooseLocationLoadingListItem(listOf(gap))
                }
            }
            else -> {
                // A distance view is shown only for shops with a non-null distance. The formatted
                // text depends on whether nearby is off.
                state.allShops.map { shop ->
                    BookingChooseLocationListItem(
                        id = shop.id,
                        selected = (shop.id == state.selectedShop?.id),
                        infoDisplayMode = shop.toInfoDisplayMode(),
                        photoUrl = shop.photos.firstOrNull()?.url,
                        photoPlaceholderBackground = R.drawable.map_marker,
                        distanceText = formatShopRating(shop, !isNearbyEnabled),
                        showDistanceView = (shop.distance != null),
                        addressMultiLines = shop.address.formattedAddress,
                        decorations = listOf(BottomGap(R.dimen.xx_large_gap)),
                    )
                }
            }
        }

        // The empty view stays hidden while loading and while search is expanded. For example, no
        // shops, not loading and SearchResultsDisplayed shows it, but the same list with
        // SearchExpanded leaves the area blank.
        val shouldShowEmptyView = shops.isEmpty() && !state.isLoading && searchState != SearchState.SearchExpanded

        // The nearby spinner shows while loading with nearby on, or while nearby locations are
        // being checked. nearbyShimmering requires this to be false, so spinner and shimmer never
        // show together.
        val shouldShowNearBy = (state.isLoading && isNearbyEnabled) || state.isCheckingNearByLocations
        // Search is offered only above four shops, or once a search has run so it stays available
        // even if results are few, or while it is open.
        val shouldShowSearch = (state.shopsCount > 4 || state.hasSearchedShops || state.shouldShowSearch)

        val topGapDecoration = TopGap.xxxLargeGap
        val bottomGapDecoration = BottomGap.xxLargeGap

        val nearbyAndSearch = buildList<SquireListItem> {
            add(
                BookingChooseLocationNearbyAndSearchListItem(
                    id = "NEARBY_AND_SEARCH",
                    searchState = searchState,
                    shouldShowSearch = shouldShowSearch,
                    searchShimmering = state.isLoading,
                    nearbyShimmering = state.isLoading && !shouldShowNearBy,
                    nearbyLocationProcessing = shouldShowNearBy,
                    nearbyChecked = isNearbyEnabled,
                    decorations = listOf(topGapDecoration, bottomGapDecoration),
                )
            )
            // Adds a small spacer under the header when search is open and has no results.
            if (state.shouldShowSearch && state.searchResultsCount == 0) {
                add(SpaceItem(listOf(TopGap(R.dimen.small_gap))))
            }

            // The map row is skipped whenever the empty view shows. While loading, it is replaced
            // by a placeholder row.
            if (state.shouldShowMap && !shouldShowEmptyView) {
                if (state.isLoading) {
                    add(BookingChooseLocationMapLoadingListItem(listOf(BottomGap(R.dimen.xx_large_gap))))
                } else {
                    add(
                        BookingChooseLocationMapListItem(
                            "MAP",
                            listOf(
                                topGapDecoration,
                                bottomGapDecoration
                            )
                        )
                    )
                }
            }

            // Shops come last, so the header is at position 0 and, if present, the map row at 1.
            // The first shop is then at position 2, which is the index scrollToSelectedItem works
            // with.
            addAll(shops)
        }

        val newUiModel = UiModel(
            loading = state.isLoading,
            items = nearbyAndSearch,
            searchState = searchState,
            shouldShowSearch = shouldShowSearch,
            shouldShowEmptyView = shouldShowEmptyView,
        )

        // Passed to setItems as a callback, so it searches the new item list rather than the
        // adapter's old one.
        fun scrollToSelectedItem() {
            val selectedPosition = newUiModel.items.indexOfFirst {
                it is BookingChooseLocationListItem && it.selected
            }


            if (hasShops && selectedPosition != -1) {
                // Scroll only when the selected item lies outside the layout manager's visible range
                val visibleRange = binding.chooseLocationList.run {
                    // If the layout manager is not a LinearLayoutManager, the range -1..-1
                    // contains no valid position, so any selected item is scrolled to.
                    val lm = layoutManager as? LinearLayoutManager ?: return@run -1..-1
                    lm.findFirstVisibleItemPosition()..lm.findLastVisibleItemPosition()
                }
                if (selectedPosition !in visibleRange) {
                    binding.chooseLocationList.scrollToPosition(selectedPosition)
                }
            }
        }

        binding.chooseLocationList.setItems(newUiModel.items, ::scrollToSelectedItem)

        noShopsDelegate.setVisible(newUiModel.shouldShowEmptyView)

        // The scrim is laid out whenever search is offered, but it only takes clicks and focus
        // while search is expanded.
        binding.scrim.visibility = if (shouldShowSearch) View.VISIBLE else View.GONE
        if (shouldShowSearch) {
            val scrimRequiresBinding = newUiModel.searchState is SearchState.SearchExpanded
            binding.scrim.apply {
                // isFocusable acts as a marker that the guideline was already placed, so it moves
                // only on entering the expanded state. The offset is the header's bottom minus the
                // list's top, so the scrim starts just below the header. If the header's view
                // holder is not laid out, the guideline stays put. Focusable is still set, so it
                // is not retried until search leaves the expanded state.
                if (!isFocusable && scrimRequiresBinding) {
                    val index =
                        binding.chooseLocationList.adapter.items.indexOfFirst { it is BookingChooseLocationNearbyAndSearchListItem }
                    val view = binding.chooseLocationList.findViewHolderForAdapterPosition(index)
                    view?.let {
                        val newBegin = view.itemView.bottom - binding.chooseLocationList.top
                        binding.listGuideline.setGuidelineBegin(newBegin)
                    }
                }
                isClickable = scrimRequiresBinding
                isFocusable = scrimRequiresBinding
            }
        }
    }

    companion object {
        /**
         * Takes no arguments, so all screen input comes from the injected dependencies.
         */
        fun newInstance() = BookingChooseLocationFragment()
    }
}
