/*
 * Shows the shop picked on the map in a bottom sheet with its name, alias, a distance or rating
 * subtitle, a continue button and a two-column photo grid. The sheet starts hidden. render hides
 * it when the state has no shop and pins it when there is one. The adapter's list listener then
 * picks the final appearance from whether any photo items arrived. The last rendered state is kept
 * so the grid's span lookup can size items from the same shop. A tap on the primary button is sent
 * to the view model as OnChooseConfirmed.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.privovik.common.insets.applyBottomDefaultInsets
import com.privovik.common.lifecycleLazy
import com.privovik.common.lifecycleVar
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetFragment
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.HiddenBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.viewmodel.viewModel
import com.privovik.common.utils.viewBindingFragment
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentBookingAboutLocationBinding
import com.privovik.squire.screens.booking_flow_v3.choose_location.about.buildItems
import com.privovik.squire.screens.booking_flow_v3.choose_location.about.bookingAboutLocationPhotoListItemDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_location.about.photoLayoutTypeAt
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info.BookingMapLocationInfo.Deps
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info.BookingMapLocationInfo.Msg
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info.BookingMapLocationInfo.State
import com.privovik.squire.utils.formatDistance
import com.privovik.squire.utils.formatShopRating
import com.privovik.squireui.list.startPostponedTransitionOnLayout
import com.privovik.squireui.utils.bindText
import com.privovik.squireui.utils.setText
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil

class BookingMapLocationInfoFragment :
    BottomSheetFragment<BookingMapLocationInfo.State, BookingMapLocationInfo.Msg, BookingMapLocationInfo.Deps>(
        layoutId = R.layout.fragment_booking_about_location
    ) {

    companion object {
        fun newInstance() = BookingMapLocationInfoFragment()
    }

    /**
     * Set only when a shop is rendered, so after a hide it still holds the last shown shop, which
     * the span lookup reads.
     */
    private var lastState: State? by lifecycleVar { null }

    override fun initBehavior(behavior: SquireBottomSheetBehavior<*>, container: ViewGroup) {
        super.initBehavior(behavior, container)
        // The sheet stays hidden until render receives a shop and pins it.
        behavior.applyAppearance(HiddenBottomSheetAppearance)
    }

    private val binding by viewBindingFragment { FragmentBookingAboutLocationBinding.bind(contentView!!) }

    /**
     * Built on first use from the binding and behavior, so it needs the view to exist; the list
     * listener and addShowingOffsetListener share this one helper.
     */
    private val appearanceHelper by lifecycleLazy {
        @Suppress("UNCHECKED_CAST")
        BookingAboutLocationAppearanceHelper(binding, behavior as SquireBottomSheetBehavior<FrameLayout>)
    }

    override val viewModel: BookingMapLocationInfoViewModel by viewModel(this)

    /**
     * Touching the helper forces the binding, which dereferences contentView with !!, so this must
     * only be called once the view exists.
     */
    fun addShowingOffsetListener(listener: (offset: Int) -> Unit) {
        appearanceHelper.listenForBSShowingOffset(listener)
    }

    /**
     * Both the button container and the list get the bottom inset, so neither sits under the
     * system bar.
     */
    override fun applyInsets() {
        binding.buttonsContainer.applyBottomDefaultInsets()
        binding.list.applyBottomDefaultInsets()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The transition is released by startPostponedTransitionOnLayout in onViewCreated once the
        // list has laid out.
        transitionPostponed = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dismissal is turned off, so the sheet goes away only when render gets a state without a
        // shop.
        isDismissible = false

        binding.apply {

            closeButton.isVisible = false

            // headerView is nullable because the layout may not contain it; when present it is
            // hidden.
            headerView?.isVisible = false

            primaryButton.setOnClickListener {
                viewModel.dispatch(Msg.OnChooseConfirmed())
            }

            list.apply {

                setDelegates(bookingAboutLocationPhotoListItemDelegate())
                // After every submitItems diff, this listener updates the sheet's allowed
                // appearances from whether the list is empty.
                adapter.addListListener(BookingAboutLocationListListener(appearanceHelper))

                this@BookingMapLocationInfoFragment.startPostponedTransitionOnLayout(this)

                // With two spans, the width from photoLayoutTypeAt decides whether a photo takes
                // half a row or the whole row; it is given the shop from lastState and the
                // adapter's current item count.
                val layoutManager = GridLayoutManager(view.context, 2)
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return photoLayoutTypeAt(
                            isFlagship = false,
                            shopInfo = lastState?.shopInfo,
                            count = adapter.itemCount,
                            index = position
                        )
                    }

                }
                setLayoutManager(layoutManager)
            }
        }
    }

    override fun render(newState: State) {
        newState.shopInfo.let { shopInfo ->

            if (shopInfo == null) {
                // A cleared shop only hides the sheet; the text and list keep their old content.
                appearanceHelper.hide()
            } else {
                appearanceHelper.pin()

                // Stored before submitItems, so the span lookup sizes the new items against the
                // same shop they were built from.
                lastState = newState

                binding.apply {

                    descriptionText.bindText(Text.PlainText(shopInfo.name))

                    val aliasText = shopInfo.alias?.let { Text.PlainText(it) }
                    titleText.bindText(aliasText)
                    // The alias line is hidden rather than left blank when the shop has none.
                    titleText.isVisible = aliasText != null

                    val ratingText = shopInfo.latLon?.let { fromLatLon ->
                        val currentUserLocation = newState.currentUserLocation
                        if (currentUserLocation != null) {
                            // computeDistanceBetween returns metres, so dividing by 1000 and then
                            // by 1.609344 turns 3218.688 m into 2.0 miles before formatting.
                            val distance = SphericalUtil.computeDistanceBetween(
                                LatLng(fromLatLon.latitude, fromLatLon.longitude),
                                LatLng(currentUserLocation.latitude, currentUserLocation.longitude)
                            ) / 1000.0
                            // kilometres to miles
                            formatDistance(distance / 1.609344, false)
                        } else {
                            // Without a known user location the subtitle falls back to the shop's
                            // distance from the server; with no shop coordinates it is null and hidden.
                            formatShopRating(
                                shopInfo.shop,
                                true
                            )
                        }
                    }
                    // A null subtitle hides the view, so a shop without coordinates shows no
                    // subtitle at all.
                    subtitleText.bindText(ratingText)
                    subtitleText.isVisible = ratingText != null

                    // The alias is preferred over the name as the argument to the continue string.
                    val primaryButtonName = listOf(shopInfo.alias ?: shopInfo.name)
                    val primaryButtonText = Text.ResText(R.string.continue_string, primaryButtonName)
                    binding.primaryButton.setText(primaryButtonText)

                    // The divider is shown only when there are photos below it.
                    divider.isVisible = shopInfo.photos.isNotEmpty()

                    // Submitting here starts the diff whose result the list listener uses to pick
                    // the appearance.
                    list.submitItems(buildItems(false, shopInfo), null)
                }
            }
        }
    }
}
