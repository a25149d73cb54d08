/*
 * Builds the bind callback for the nearby and search row; it runs on each bind and ignores the
 * payload list. It maps the item's flags onto the views: the nearby shimmer runs or stops, and the
 * nearby button becomes processing or idle and checked or not. When search is allowed, searchState
 * sets the search button's text, icon and checked state, and the search shimmer is updated.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.main

import android.view.View
import com.privovik.squire.R
import com.privovik.squire.databinding.ItemBookingChooseLocationNearbySearchBinding
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.data.SearchState
import com.privovik.squireui.buttons.OutlineButton
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

internal typealias NearbySearchDelegateUpdate = (List<Any>) -> Unit
internal val nearbySearchDelegateUpdate: (delegate: AdapterDelegateViewBindingViewHolder<BookingChooseLocationNearbyAndSearchListItem, ItemBookingChooseLocationNearbySearchBinding>) -> NearbySearchDelegateUpdate
    get() = { delegate ->

        { items: List<Any> ->

            val binding = delegate.binding

            // The shimmer is started or stopped on every bind, so a recycled holder never keeps
            // the previous item's animation.
            if(delegate.item.nearbyShimmering) {

                binding.nearbyShimmer.startShimmer()

            } else {

                binding.nearbyShimmer.stopShimmer()
            }

            // If nearbyLocationProcessing is true the button is set to Processing, otherwise to
            // Idle.
            binding.nearbyButton.setState(if(delegate.item.nearbyLocationProcessing) {
                OutlineButton.State.Processing
            } else {
                OutlineButton.State.Idle
            })

            binding.nearbyButton.setChecked(delegate.item.nearbyChecked)

            binding.searchButton.apply {

                visibility = if(delegate.item.shouldShowSearch) View.VISIBLE else View.GONE

                if(delegate.item.shouldShowSearch) {

                    visibility = View.VISIBLE

                    // Default and SearchExpanded differ only in the checked flag. When results are
                    // shown, the label becomes the query and the icon becomes a close icon.
                    when (delegate.item.searchState) {

                        SearchState.Default -> {

                            setText(binding.root.resources.getString(R.string.booking_choose_location_search))

                            setIconResource(R.drawable.ic_search_bold)

                            setChecked(false)
                        }

                        SearchState.SearchExpanded -> {

                            setText(binding.root.resources.getString(R.string.booking_choose_location_search))

                            setIconResource(R.drawable.ic_search_bold)

                            setChecked(true)
                        }

                        is SearchState.SearchResultsDisplayed -> {

                            // This cast matches the branch just taken.
                            setText((delegate.item.searchState as SearchState.SearchResultsDisplayed).query)

                            setIconResource(R.drawable.ic_close_bold)

                            setChecked(true)
                        }

                        else -> {}
                    }

                    // The search shimmer is updated only while search is shown; when search is
                    // hidden, the shimmer keeps whatever state it last had.
                    if (delegate.item.searchShimmering) {

                        binding.searchShimmer.startShimmer()

                    } else {

                        binding.searchShimmer.stopShimmer()
                    }

                } else {

                    visibility = View.GONE
                }
            }
        }
    }
