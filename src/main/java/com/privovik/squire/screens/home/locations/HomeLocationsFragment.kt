/*
 * Shows shops as a horizontal, snapping card list that may end in a "show more" card, above nearby
 * and search filter buttons. Each user action becomes a HomeLocations message passed to dispatch.
 * render turns every State into a UiModel and binds it to the views. After the first layout,
 * onViewCreated measures one fixed card width, dispatches it and starts Glide preloading of shop
 * photos at that size. render scrolls back to the start whenever the ordered shop ids change.
 */
package com.privovik.squire.screens.home.locations

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.ListPreloader
import com.privovik.common.insets.applyBottomDefaultInsets
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.viewModel
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentHomeLocationsBinding
import com.privovik.squire.screens.home.locations.data.HomeLocationShopListItem
import com.privovik.squire.screens.home.locations.data.HomeLocationShowMoreListItem
import com.privovik.squire.screens.home.locations.data.homeLocationShopListItemDelegate
import com.privovik.squire.screens.home.locations.data.homeLocationShowMoreListItemDelegate
import com.privovik.squire.utils.mvu.FlowNavigation
import com.privovik.squireui.buttons.OutlineButton
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.utils.clicks
import com.privovik.squireui.widgets.LinearSpaceItemDecoration
import navigation.Router
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.bumptech.glide.util.FixedPreloadSizeProvider
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import toothpick.config.Module
import kotlin.math.max

class HomeLocationsFragment : EffektFragment<HomeLocations.State, HomeLocations.Msg, HomeLocations.Deps>(R.layout.fragment_home_locations) {
    companion object {
        fun newInstance() = HomeLocationsFragment()
    }

    override val viewModel by viewModel<HomeLocationsViewModel>(this)
    /**
     * Resolved lazily from the scope on first access, using FlowNavigation's canonical class name
     * as the qualifier that picks the Router binding.
     */
    val router: Router by lazy {
        scope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName)
    }
    private val binding by viewBindingFragment(FragmentHomeLocationsBinding::bind)

    override fun getModules(): Array<Module> {
        // The result always holds exactly one module, HomeLocationsModule bound to this fragment.
        return emptyArray<Module>() + HomeLocationsModule(this)
    }

    override fun applyInsets() {
        super.applyInsets()

        // Only the bottom inset is applied, to the root view.
        val contentView = binding.root
        contentView.applyBottomDefaultInsets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            list.setDelegates(
                homeLocationShopListItemDelegate(
                    selectShopForBooking = {
                        dispatch(HomeLocations.Msg.SelectShopForBooking(shop = it))
                    },
                    latestLogoPosition = { point ->
                        dispatch(HomeLocations.Msg.FirstItemLogoPositionLoaded(point))
                    }
                ),
                homeLocationShowMoreListItemDelegate {
                    dispatch(HomeLocations.Msg.ShowMoreLocations())
                }
            )

            // Horizontal and not reversed, so position 0 is the leftmost card.
            list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            (list.itemAnimator as? SimpleItemAnimator)?.apply {
                // With change animations off, a card updated in place is redrawn directly instead
                // of cross-fading between old and new content.
                supportsChangeAnimations = false
            }
            list.addItemDecoration(
                LinearSpaceItemDecoration(
                    spacing = root.resources.getDimension(R.dimen.sq_space_4).toInt()
                )
            )
            // After a fling, the list settles with the card nearest the centre snapped into place.
            val itemSnapHelper = LinearSnapHelper()
            itemSnapHelper.attachToRecyclerView(list)

            // The label and the button dispatch the same toggle, so a tap on either one flips the
            // nearby filter.
            nearbyText.setOnClickListener {
                dispatch(HomeLocations.Msg.ToggleFilterByNearby)
            }

            nearbyButton.setOnClickListener {
                dispatch(HomeLocations.Msg.ToggleFilterByNearby)
            }

            lookupButton.setOnClickListener(HomeLocationsClickListener(this@HomeLocationsFragment, 0))

            // debounce emits only after a full second with no further click, so a burst of taps
            // gives one ToggleSearch, sent a second after the last tap; the flow is cancelled with
            // the view lifecycle.
            searchButton.clicks().debounce(1000L)
                .onEach {
                    dispatch(HomeLocations.Msg.ToggleSearch)
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)

            // Skipped when the fragment has no context; otherwise it waits for layout, because the
            // widths below are zero before it.
            context?.also { context ->
                list.doOnPreDraw {
                    val recyclerView = list

                    val recyclerViewPadding = context.resources.getDimension(R.dimen.sq_space_6).toInt()
                    val horizontalPadding = binding.list.paddingLeft + recyclerView.paddingRight
                    // The lower bound is 80% of the root width, e.g. 864 px on a 1080 px root.
                    val size2 = (binding.root.width * 0.8).toInt()

                    // Item width: the space left after paddings, but at least 80% of the screen
                    val size = max((binding.root.width - horizontalPadding - recyclerViewPadding * 2), size2)

                    // Sends the width to the state so every shop card can use the same size. With
                    // a 1080 px root, no list padding and 48 px spacing, the width is max(1080 - 0
                    // - 96, 864) = 984.
                    dispatch(HomeLocations.Msg.FixedShopWidthMeasured(size))

                    val context = recyclerView.context

                    // Preload height is width / 2.15 as an integer, e.g. 984 gives 457.
                    val sizeProvider = FixedPreloadSizeProvider<String?>(
                        size,
                        (size / 2.15f).toInt()
                    )
                    val urlProvider = object : ListPreloader.PreloadModelProvider<String?> {
                        override fun getPreloadItems(position: Int): ArrayList<String?> {
                            val urls = arrayListOf<String?>()
                            // Reads the adapter's current items, so a position stays valid only
                            // while that list is unchanged.
                            val item: SquireListItem = recyclerView.adapter.items[position]
                            // Only shop cards have a photo; the "show more" card yields an empty
                            // list and is not preloaded.
                            if (item is HomeLocationShopListItem) {
                                urls.add(item.photoUrl)
                            }
                            return urls
                        }

                        override fun getPreloadRequestBuilder(item: String) = Glide.with(context).load(item)
                    }
                    // Loads photos for up to 10 items ahead of the scroll direction. The cast
                    // needs this view's context to be an Activity.
                    recyclerView.addOnScrollListener(RecyclerViewPreloader(context as Activity, urlProvider, sizeProvider, 10))
                }
            }
        }
    }

    override fun render(state: HomeLocations.State) {
        val stateMessage = when(state.stateMessage) {
            // The plain welcome text is replaced by its resource form; any other message passes
            // through unchanged.
            HomeLocationsMapper.welcomePlainText -> HomeLocationsMapper.welcomeResText
            else -> state.stateMessage
        }

        // A null flag counts as false.
        val logoPositionPractical = state.logoPositionHandled == true

        val nearby = state.locationFilter.nearby

        val items = mutableListOf<SquireListItem>().apply {
            addAll(
                state.shops.map { shop ->
                    shop.toItem(
                        shopsCount = if (state.shopsCount == null || state.shops.size + (if (state.showMoreShops) 1 else 0) <= 1) null else state.shopsCount,
                        localMode = state.localMode,
                    )
                }
            )
            // The "show more" card is always last and has the fixed id "SHOW_MORE".
            if (state.showMoreShops) {
                add(
                    HomeLocationShowMoreListItem(id = "SHOW_MORE")
                )
            }
        }

        // Null flags count as false, so the layout shows only when at least one button is
        // explicitly enabled.
        val showFiltersLayout = state.showNearbyButton == true || state.showLocationsSearchButton == true

        val model = UiModel(
            processing = state.processing,
            nearByLocationProcessing = state.nearByLocationProcessing,
            logoPositionHandled = logoPositionPractical,
            stateMessage = stateMessage,
            items = items,
            showNearbyButton = state.showNearbyButton,
            nearbyApplied = nearby,
            showMoreShops = state.showMoreShops,
            showLocationsSearchButton = state.showLocationsSearchButton,
            locationsSearchState = state.searchState,

            showFiltersLayout = showFiltersLayout,
        )


        with(binding) {
            // Captured before setItems so the callback can compare the old list with the new one.
            val prevList = list.adapter.items

            list.setItems(model.items) {
                // Scroll back to the start when the set of shops has changed
                val first = prevList.filterIsInstance<HomeLocationShopListItem>().map { it.id }

                val second = model.items.filterIsInstance<HomeLocationShopListItem>().map { it.id }

                if (second != first) {
                    list.scrollToPosition(0)
                }
            }

            model.stateMessage.let { titleText ->
                this.stateMessage.text = titleText.render(this.stateMessage.context)
            }

            // The hint shows exactly when the nearby button is hidden.
            nearbyHint.isVisible = model.showNearbyButton.not()

            nearbyButton.isVisible = model.showNearbyButton
            // Shows progress while either the nearby lookup or the general load is running.
            nearbyButton.state = if (model.nearByLocationProcessing || model.processing) OutlineButton.State.Processing else OutlineButton.State.Idle
            nearbyButton.isChecked = model.nearbyApplied

            searchButton.isVisible = model.showLocationsSearchButton

            // Default shows the search label and icon unchecked; an active filter shows its query
            // with a close icon, checked.
            when(val searchState = model.locationsSearchState) {
                is LocationsSearchState.Default -> {
                    searchButton.text = getString(R.string.sq_home_locations_search_button_text)
                    searchButton.setIconResource(R.drawable.ic_search_black)
                    searchButton.isChecked = false
                }
                is LocationsSearchState.SearchFilterEnabled -> {
                    searchButton.text = searchState.query
                    searchButton.setIconResource(R.drawable.ic_close_menu_white)
                    searchButton.isChecked = true
                }
            }

            filtersLayout.isVisible = model.showFiltersLayout
        }
    }
}
