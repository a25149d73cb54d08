/*
 * Shows one shop's location details in a draggable bottom sheet: a title, a description, a confirm
 * button and a two-column list that holds a map item and photos. The view model is built lazily
 * from the Toothpick scope, and BookingAboutLocationModule supplies it with the fragment's
 * arguments. Each render stores the newest State and rebuilds the texts and list items; the grid's
 * span lookup reads that stored state. The screen is dismissed when the state carries a dismiss
 * event that has not yet been handled.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.privovik.common.insets.applyBottomDefaultInsets
import com.privovik.common.lifecycleVar
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetFragment
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.scrim.ScrimInfo
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBindingProperty
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentBookingAboutLocationBinding
import com.privovik.squire.screens.booking_flow_v3.choose_location.about.BookingAboutLocation.Msg
import com.privovik.squire.screens.booking_flow_v3.choose_location.about.BookingAboutLocation.State
import com.privovik.squire.screens.booking_flow_v3.choose_location.about.data.BookingAboutLocationArgs
import com.privovik.squireui.list.startPostponedTransitionOnLayout
import com.privovik.squireui.utils.setText
import com.privovik.squireui.utils.setTextOrHide
import toothpick.config.Module
import kotlin.LazyThreadSafetyMode

class BookingAboutLocationFragment :
    BottomSheetFragment<State, Msg, BookingAboutLocation.Deps>(layoutId = R.layout.fragment_booking_about_location) {

    @Suppress("MemberVisibilityCanBePrivate")
    internal var aboutLocationArgs by FragmentArgumentDelegate<BookingAboutLocationArgs>()

    /**
     * Built on first access with no locking, so it must be read from a single thread.
     */
    override val viewModel: BookingAboutLocationViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this)).get(BookingAboutLocationViewModel::class.java)
    }

    /**
     * Binds to contentView, which must already exist when the binding is first read, or the !!
     * throws.
     */
    private val binding by viewBindingProperty { contentView!!.let(FragmentBookingAboutLocationBinding::bind) }
    /**
     * Stays null until the first render, so span lookups made before then get a null shopInfo.
     */
    private var lastState: State? by lifecycleVar { null }

    override fun initBehavior(behavior: SquireBottomSheetBehavior<*>, view: ViewGroup) {
        super.initBehavior(behavior, view)
        behavior.setScrimInfo(ScrimInfo.fromThemeColor(view.context))
    }

    override fun applyInsets() {
        binding.buttonsContainer.applyBottomDefaultInsets()
        binding.list.applyBottomDefaultInsets()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Set before super.onCreateView builds the view; it pairs with the
        // startPostponedTransitionOnLayout call on the list in onViewCreated.
        transitionPostponed = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * The tag is the default id of BookingAboutLocationMapListItem. The map child fragment is
     * removed before super.onDestroyView. The child manager is stopped by then, so the removal
     * allows state loss; it runs later, not at once.
     */
    override fun onDestroyView() {
        childFragmentManager
            .findFragmentByTag("about_location_map")
            ?.let { childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        behavior?.isDraggable = true

        binding.apply {

            closeButton.setOnClickListener(AboutLocationClickListener(this@BookingAboutLocationFragment, 1))
            divider.visibility = View.GONE
            primaryButton.setOnClickListener(AboutLocationClickListener(this@BookingAboutLocationFragment, 0))

            list.setDelegates(
                bookingAboutLocationMapItemDelegate(childFragmentManager),
                bookingAboutLocationPhotoListItemDelegate()
            )
            this@BookingAboutLocationFragment.startPostponedTransitionOnLayout(list)
            // Two columns. Each position's span size comes from photoLayoutTypeAt, given the last
            // rendered shopInfo and the adapter's item count at the time of the lookup.
            list.layoutManager = GridLayoutManager(view.context, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int =
                        photoLayoutTypeAt(
                            isFlagship = true,
                            shopInfo = lastState?.shopInfo,
                            count = list.adapter.itemCount,
                            index = position
                        )
                }
            }
        }
    }

    /**
     * The module reads aboutLocationArgs when it is built, so the arguments must be set first, as
     * newInstance does.
     */
    override fun getModules(): Array<Module> =
        arrayOf<Module>() + BookingAboutLocationModule(this)

    override fun render(state: State) {
        // Saved before setItems so that span lookups during the layout it triggers see this
        // state's shopInfo rather than the previous one.
        lastState = state

        binding.apply {
            descriptionText.setTextOrHide(state.shopInfo?.let { Text.PlainText(it.name) })
            val title = state.shopInfo?.alias?.let { Text.PlainText(it) }
            titleText.setTextOrHide(title)
            titleText.isVisible = title != null

            primaryButton.setText(state.shopInfo.let {
                Text.ResText(R.string.screen_confirm_location, listOf(it.alias ?: it.name))
            })
            list.setItems(buildItems(isFlagship = true, shopInfo = state.shopInfo), null)
        }

        // getContentIfNotHandled hands out the event only once, so rendering the same state again
        // does not call dismiss a second time.
        if (state.dismissScreen?.getContentIfNotHandled() != null) {
            dismiss()
        }
    }

    /** Swaps what runs once the sheet is hidden, in place of leaving the screen. */
    var afterDismissAction: () -> Unit
        get() = onDismissCallback
        set(value) { onDismissCallback = value }

    /** Run once the sheet is hidden after the location was confirmed. */
    fun dismissCallback(): () -> Unit = OnChooseConfirmedAction(this)

    fun onClosed() = dismiss()

    companion object {
        // Stores the arguments through the fragment-argument delegate; the module binds them for
        // injection later.
        fun newInstance(args: BookingAboutLocationArgs) = BookingAboutLocationFragment().apply { aboutLocationArgs = args }
    }
}
