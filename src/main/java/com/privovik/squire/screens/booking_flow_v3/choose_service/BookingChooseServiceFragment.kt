/*
 * Shows the booking step where a user picks a service: a category filter above a two-column grid
 * of services, plus a floating service widget that is placed over a tapped item and animated in
 * and out. Each render maps the view model's State to a UI model. It then reads the select,
 * deselect and info events and starts coroutine animations on the view lifecycle scope, or
 * otherwise submits the mapped list items. User actions from the list delegates, filter, back
 * button and retry button reach the view model only as Msg dispatches. Placing the widget needs
 * the root's window location, which is recorded before the first draw.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.privovik.common.Point
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.privovik.common.lifecycleVar
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.fragments.delegates.FragmentRetryOnErrorDelegate
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.presentation.viewmodel.viewModel
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.OptionalArgs
import com.privovik.common.utils.viewBindingFragment
import com.privovik.resources.Color
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.screens.booking_flow_v3.choose_service.data.BookingChooseServiceArgs
import com.privovik.squireui.list.SquireListItem
import com.privovik.squire.databinding.FragmentBookingChooseServiceBinding
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService.Dependencies
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService.Msg
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService.State
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService.Warning
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.BookingChooseServiceAvailableServiceItem
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.BookingChooseServiceMainServiceItem
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.bookingChooseServiceAddonsTitleDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.bookingChooseServiceAvailableServiceDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.bookingChooseServiceCategoryFilterDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.bookingChooseServiceLoadingDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.bookingChooseServiceMainServiceDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_service.data.BookingChooseServiceMapper
import com.privovik.squire.screens.booking_flow_v3.choose_service.data.ServicePoint
import com.privovik.squire.screens.booking_flow_v3.choose_service.data.ViewDataWrapper
import com.privovik.squire.screens.booking_flow_v3.choose_service.data.updateIfChanged
import com.privovik.squireui.utils.awaitEnd
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import timber.log.Timber
import toothpick.config.Module
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.ServiceWidget
import com.privovik.squireui.utils.awaitAnimatorEnd
import com.privovik.squireui.utils.awaitNextLayout
import com.privovik.squireui.utils.awaitScrollEnd
import logging.BookingLogger

class BookingChooseServiceFragment : EffektFragment<State, Msg, Dependencies>(R.layout.fragment_booking_choose_service) {

    // region ARGS
    private var chooseServiceArgs by FragmentArgumentDelegate<OptionalArgs<BookingChooseServiceArgs>>()
    // endregion

    // region VIEW BINDING
    internal val binding by viewBindingFragment(FragmentBookingChooseServiceBinding::bind)
    // endregion

    // region VIEW MODEL
    private val chooseServiceViewModel by viewModel<BookingChooseServiceViewModel>(this)
    // endregion

    // region BACK BUTTON
    override val backButtonCallback: () -> Unit = { dispatch(Msg.OnBackClicked) }
    // endregion

    // region DELEGATES
    private val errorDelegate by FragmentRetryOnErrorDelegate(
        this,
        { binding.root },
        Image.TintedImage(Color.ThemeColor(R.attr.colorOnSurface), Image.ResImage(R.drawable.ic_empty)),
        Text.ResText(R.string.booking_v3_choose_service_error_ui_title),
        FragmentRetryOnErrorDelegate.Button.Action(Text.ResText(R.string.booking_v3_choose_service_retry), Image.ResImage(R.drawable.ic_back_button)) { dispatch(Msg.OnWarningButtonClicked) }
    )

    /**
     * Uses the same image as the error view but has its own title and no button, so the empty case
     * offers no retry. Render shows at most one of the two, because warning cannot equal both
     * Error and Empty.
     */
    private val emptyDelegate by FragmentRetryOnErrorDelegate(
        this,
        { binding.root },
        Image.TintedImage(Color.ThemeColor(R.attr.colorOnSurface), Image.ResImage(R.drawable.ic_empty)),
        Text.ResText(R.string.booking_v3_choose_service_empty_ui_title),
        FragmentRetryOnErrorDelegate.Button.None
    )
    // endregion

    // region VALUES
    internal val bottomMarginForInfoView: Int by lazy {
        // Used as the widget's bottom margin when info is shown, and as extra room in the scroll
        // calculation of showServiceInfo.
        resources.getDimensionPixelSize(R.dimen.margin_2)
    }
    /**
     * Base bottom padding of the list, added on top of the system-bar inset. showServiceInfo also
     * adds it when bounce is set and when it enlarges the padding.
     */
    internal val listPaddingBot: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.margin_medium)
    }
    // endregion

    // region ANIMATION IMPLEMENTATION
    internal var counter = 0

    /**
     * Window position of the root's top-left corner, set in a pre-draw callback. expandCategories
     * subtracts it to turn window coordinates into root coordinates, and it throws if it runs
     * before that callback has set this value.
     */
    internal lateinit var rootTopLeftPointRelativeToWindow: Point

    /**
     * Touch listener registered on the overlay view above the list
     */
    private val touchListener = ChooseServiceTouchListener(this, 0)

    internal val touchBlocker = ChooseServiceTouchListener(this, 1)

    /**
     * Keyed by view id. onViewCreated seeds the service widget's entry, and render shows info only
     * when updateIfChanged returns true for that entry.
     */
    internal val serviceWrappers = mutableMapOf<Int, ViewDataWrapper<ServicePoint?>>()

    /**
     * Holds the running selection animation, so render can cancel it on a deselect event and can
     * check whether it is still active.
     */
    private var selectingServiceAnimJob: Job? by lifecycleVar<Job?> { null }

    /**
     * While this is true and the selection job is active, render drops newly mapped list items
     * instead of submitting them, so the list is not changed under the running animation.
     */
    internal var animBlockingListItemsUpdate: Boolean? by lifecycleVar<Boolean?> { false }
    // endregion

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared with the view, so a new view starts with only its own seeded entry. The message
        // dispatched next is the same one sent when measuring fails in
        // updateAnimatableServiceWidgetSize.
        serviceWrappers.clear()
        dispatch(Msg.OnServiceWidgetNeedsMeasure)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // Each delegate only turns clicks into messages or calls expandCategories. The
            // main-service and available-service delegates cast the clicked item, so each must
            // receive only its own item type.
            servicesList.setDelegates(
                bookingChooseServiceCategoryFilterDelegate(::expandCategories),
                bookingChooseServiceAvailableServiceDelegate({ point -> dispatch(Msg.OnServiceInfoClicked(point)) }) { item -> dispatch(Msg.OnAvailableServiceClicked(item as BookingChooseServiceAvailableServiceItem)) },
                bookingChooseServiceMainServiceDelegate { item -> dispatch(Msg.OnServiceClicked((item as BookingChooseServiceMainServiceItem).id)) },
                bookingChooseServiceLoadingDelegate(),
                bookingChooseServiceAddonsTitleDelegate()
            )

            val lm = GridLayoutManager(requireContext(), 2)
            // Available services share a row, every other item spans the full width
            lm.spanSizeLookup = ServiceSpanSizeLookup(binding)

            servicesList.layoutManager = lm
            // With no item animator, submitted changes appear at once, leaving only the fragment's
            // own alpha fades on the list.
            servicesList.itemAnimator = null

            serviceWidget.setAnimationDuration(100L)
            // The touch zone gets the overlay listener here, and again each time render receives a
            // service info event.
            vTouchZone.setOnTouchListener(touchListener)
            // Seeds the widget's entry with no point before any info event is compared against it.
            serviceWrappers[serviceWidget.id] = ViewDataWrapper(null)

            // Runs before the next draw, when the root has its window position. expandCategories
            // depends on this value.
            root.doOnPreDraw {
                val location = IntArray(2)
                root.getLocationInWindow(location)
                rootTopLeftPointRelativeToWindow = Point(location[0], location[1])
            }

            // Scrolls the list back to the top before reporting the new category, so the filtered
            // list starts at its first item.
            filterWidget.setSelectedListener { item ->
                servicesList.scrollToPosition(0)
                dispatch(Msg.OnCategorySelected(item))
            }
        }

        // Bottom padding is the system-bar inset plus listPaddingBot; for example, a 48 px bar and
        // a 16 px base give 64 px. The insets are returned as received, not consumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.servicesList) { list, insets ->
            list.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom + listPaddingBot)
            insets
        }
        // Sent last, after the delegates, layout manager and listeners are in place.
        dispatch(Msg.OnViewCreated)
    }

    /**
     * Adds the module that binds the arguments given to newInstance into this screen's scope.
     */
    override fun getModules(): Array<Module> = emptyArray<Module>() + BookingChooseServiceModule(chooseServiceArgs)

    override val viewModel: BookingChooseServiceViewModel
        get() = chooseServiceViewModel

    override fun render(state: State) {
        // Mapped once per render, so the animations and the list submission both use the same UI
        // model.
        val ui = BookingChooseServiceMapper.mapToUiModel(state)

        // region ANIMATION PART
        val openSelectedService = state.selectServiceEvent?.getContentIfNotHandled()
        // A select event wins over a deselect in the same render, and the deselect event is then
        // not read in this pass. The selected id must match the main service or an
        // available-service item, otherwise first throws NoSuchElementException.
        if (openSelectedService != null) {
            animateSelectingService(
                selectedService = (listOfNotNull(ui.mainService) + ui.listItems.filterIsInstance<BookingChooseServiceAvailableServiceItem>()).first { it.id == openSelectedService },
                listItems = ui.listItems
            )
        } else {
            val openDeselectEvent = state.deselectServiceEvent?.getContentIfNotHandled()
            if (openDeselectEvent != null) {
                // A still running selection animation is cancelled before the deselect fades
                // start.
                if (selectingServiceAnimJob?.isActive == true) {
                    selectingServiceAnimJob?.cancel()
                }
                animateDeselectingService(listItems = ui.listItems)
            } else if (selectingServiceAnimJob?.isActive == true && animBlockingListItemsUpdate == true) {
                Timber.d("got new items, but we were already animating a selection, so ignoring new items...")
            } else {
                // Item decorations are invalidated in the submit callback, so spacing is
                // recomputed for the new items.
                binding.servicesList.submitItems(ui.listItems) {
                    binding.servicesList.invalidateItemDecorations()
                }
            }
        }

        // The event carries the tapped point and its item. The overlay listener is reattached even
        // when the point is unchanged and nothing is shown.
        state.showServiceInfoEvent?.getContentIfNotHandled()?.let { (servicePoint, serviceItem) ->
            binding.vTouchZone.setOnTouchListener(touchListener)
            if (serviceWrappers.updateIfChanged(binding.serviceWidget.id, servicePoint)) {
                showServiceInfo(servicePoint, serviceItem)
            }
        }
        // endregion

        // region RECYCLER PART
        binding.filterWidget.setItems(ui.allCategories)

        // Any warning hides the list. The error view appears only for Error, and the empty view
        // only for Empty.
        binding.servicesList.isVisible = state.warning == null
        errorDelegate.setVisible(state.warning == Warning.Error)
        emptyDelegate.setVisible(state.warning == Warning.Empty)
        // endregion
    }

    // Places the service widget over the tapped item, relative to the root view
    internal fun expandCategories(point: Point) {
        // Example: a point at window (300, 900), with the root at window (0, 200), puts the widget
        // at x 300, y 700. The widget is also made visible and fully opaque.
        binding.serviceWidget.apply {
            x = (point.x - rootTopLeftPointRelativeToWindow.x).toFloat()
            y = (point.y - rootTopLeftPointRelativeToWindow.y).toFloat()
            isVisible = true
            alpha = 1f
        }
    }

    internal fun bindServiceWidget(item: BookingChooseServiceAvailableServiceItem) {
        val serviceWidget = binding.serviceWidget
        // A missing description is bound as an empty string.
        val description = item.description.orEmpty()
        serviceWidget.bind(item.id, item.name, item.cost, description, item.isChecked)
    }

    /**
     * Suspends until the property animation ends. Callers wrap calls in async to fade two views in
     * parallel.
     */
    internal suspend fun animateAlpha(view: View, targetAlpha: Float, duration: Long) {
        val animator = view.animate()
        animator.alpha(targetAlpha)
        animator.setDuration(duration)
        animator.start()
        animator.awaitEnd()
    }

    // ANIMATIONS

    private fun animateSelectingService(
        selectedService: BookingChooseServiceAvailableServiceItem,
        listItems: List<SquireListItem>
    ) {
        with(binding) {
            // The job is kept in selectingServiceAnimJob and is tied to the view lifecycle scope.
            // The steps themselves run in the animateSelectingService overload that takes the
            // binding and the coroutine scope.
            selectingServiceAnimJob = viewLifecycleOwner.lifecycleScope.launch {
                animateSelectingService(this@with, selectedService, listItems, this)
            }
        }
    }

    private fun animateDeselectingService(listItems: List<SquireListItem>) {
        with(binding) {
            viewLifecycleOwner.lifecycleScope.launch {
                // The list and the widget fade out together over 100 ms. New items are submitted
                // only after both have faded and the widget is hidden, then the list fades back in
                // over 150 ms. This job is not stored, so render cannot cancel it.
                val listFadeOut = async { animateAlpha(servicesList, 0f, 100L) }
                animateAlpha(serviceWidget, 0f, 100L)
                listFadeOut.await()
                serviceWidget.isVisible = false
                servicesList.submitItems(listItems) {}
                val listFadeIn = async { animateAlpha(servicesList, 1f, 150L) }
                listFadeIn.await()
            }
        }
    }

    /**
     * In one coroutine on the view lifecycle scope, binds the item, sets the widget's bottom
     * margin, moves the widget to the tapped point and fades it in over 150 ms. Render calls this
     * two-argument version.
     */
    private fun showServiceInfo(servicePoint: ServicePoint, serviceItem: BookingChooseServiceAvailableServiceItem) {
        viewLifecycleOwner.lifecycleScope.launch {
            bindServiceWidget(serviceItem)
            binding.serviceWidget.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = bottomMarginForInfoView
            }
            expandCategories(servicePoint.point)
            animateAlpha(binding.serviceWidget, 1f, 150L)
        }
    }

    companion object {
        fun newInstance(args: OptionalArgs<BookingChooseServiceArgs>) = BookingChooseServiceFragment().apply {
            // Stored through the argument delegate; getModules later reads the value for the
            // screen's module.
            chooseServiceArgs = args
        }
    }
}

/**
 * Shows the info widget for a point, first scrolling the list when the widget would end near or
 * below the list's bottom. It returns only after the widget's show animator finishes.
 */
suspend fun BookingChooseServiceFragment.showServiceInfo(servicePoint: ServicePoint, bounce: Boolean) {
    binding.vTouchZone.isVisible = true
    val widget = binding.serviceWidget
    bindServiceWidget(servicePoint.listItem)
    binding.serviceWidget.isInvisible = true
    // The widget is bound and laid out while invisible, so showingInfoAnimator is read after a
    // layout pass with the new content. The widget then stays gone until expandCategories shows
    // it.
    binding.serviceWidget.awaitNextLayout()
    val showingInfoAnimator = widget.showingInfoAnimator
    val animator = showingInfoAnimator.animator
    binding.serviceWidget.isGone = true
    val location = IntArray(2)
    binding.servicesList.getLocationInWindow(location)
    // Example: point y 1500 plus animator offset 100 gives 1600. A list at window y 200 that is
    // 1300 px tall ends at 1500, so offset is 100. With margin 16, no bounce and counter 0,
    // needScroll is 100 + 16 = 116.
    val servicePointY = servicePoint.point.y + showingInfoAnimator.offset
    val infoBlockBottomY = location[1] + binding.servicesList.height
    val bounceAdditional = if (bounce) listPaddingBot else 0
    val bottomMarginForInfoView = bottomMarginForInfoView
    val offset = servicePointY - infoBlockBottomY
    // Scrolling starts once the point is within bottomMarginForInfoView of the list's bottom, plus
    // listPaddingBot when bouncing. For example, offset -100 with margin 16 fails the test -100 >
    // -16, so nothing scrolls.
    val isScrollAhead = offset > 0 - bottomMarginForInfoView - bounceAdditional
    val needScroll = when {
        isScrollAhead -> offset + bottomMarginForInfoView + bounceAdditional + counter
        else -> 0
    }

    if (isScrollAhead) {
        // Enlarge the list's bottom padding so it can scroll the info block into view
        binding.servicesList.let {
            // The padding grows first and a layout pass is awaited, so the list has room to scroll
            // by needScroll past its last item. In the example with a 16 px base this is 16 + 116
            // + 16 = 148 px. It replaces the bottom padding set by the insets listener.
            val additional = listPaddingBot + needScroll + bottomMarginForInfoView + counter
            it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, additional)
            binding.servicesList.awaitNextLayout()
            binding.servicesList.scrollBy(0, needScroll)
            binding.servicesList.awaitScrollEnd()
        }
    }
    // After scrolling, the point moves up by the scrolled distance, for example 1500 - 116 = 1384,
    // so the widget lands over the item's new position.
    val scrolledPoint = when {
        !isScrollAhead -> servicePoint
        else -> ServicePoint(
            servicePoint.listItem,
            Point(servicePoint.point.x, servicePoint.point.y - needScroll)
        )
    }

    expandCategories(scrolledPoint.point)
    widget.isSelected = true
    widget.setState(ServiceWidget.State.Idle())
    widget.awaitNextLayout()

    // Sent before the show animation starts, not after it ends.
    dispatch(BookingChooseService.Msg.OnServiceInformationShown)
    animator.start()
    animator.awaitAnimatorEnd()
}

/**
 * Sizes the service widget to match a laid-out available-service item, then reports success or
 * failure as a message.
 */
internal suspend fun BookingChooseServiceFragment.updateAnimatableServiceWidgetSize() {
    val binding = this.binding
    binding.servicesList.awaitNextLayout()

    // The view holder of the first available-service item gives the size for the animatable widget
    val targetItem = binding.servicesList.adapter.items
        .asSequence()
        .mapIndexed { index, item ->
            return@mapIndexed when (item) {
                is BookingChooseServiceAvailableServiceItem -> {
                    // Positions that are not laid out return no view holder. So the first
                    // available-service item that is on screen after layout is used, and the lazy
                    // sequence stops there.
                    binding.servicesList.findViewHolderForAdapterPosition(index)
                }
                else -> {
                    null
                }
            }
        }
        .filterNotNull()
        .firstOrNull()

    when (targetItem) {
        // With no such item on screen, the widget keeps its size and OnServiceWidgetNeedsMeasure
        // is sent instead.
        null -> {
            BookingLogger.e("could not measure block, can not find needed item")
            dispatch(BookingChooseService.Msg.OnServiceWidgetNeedsMeasure)
        }
        else -> {
            binding.serviceWidget.run {
                // Reassigning the layout params makes the widget request a new layout with the
                // copied width and height.
                layoutParams = layoutParams.apply {
                    width = targetItem.itemView.width
                    height = targetItem.itemView.height
                }
            }
            dispatch(BookingChooseService.Msg.OnServiceWidgetMeasured)
        }
    }
}
