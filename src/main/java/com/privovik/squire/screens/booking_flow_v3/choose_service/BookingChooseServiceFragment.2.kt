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
import com.privovik.common.insets.doOnApplyInsets
import com.privovik.common.lifecycleVar
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.fragments.delegates.FragmentRetryOnErrorDelegate
import com.privovik.common.presentation.fragments.delegates.retryOnErrorDelegate
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.presentation.viewmodel.viewModel
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.OptionalArgs
import com.privovik.common.utils.viewBindingFragment
import com.privovik.resources.Color
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentBookingChooseServiceBinding
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService.Dependencies
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService.Msg
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService.State
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService.Warning
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.BookingChooseServiceAvailableServiceItem
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.addedServiceDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.availableServiceDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.categoryHeaderDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.loadingDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.spacerDelegate
import com.privovik.squire.screens.booking_flow_v3.choose_service.data.BookingChooseServiceMapper
import com.privovik.squire.screens.booking_flow_v3.choose_service.data.ServicePoint
import com.privovik.squire.screens.booking_flow_v3.choose_service.data.ViewDataWrapper
import com.privovik.squire.screens.booking_flow_v3.choose_service.data.updateIfChanged
import com.privovik.squireui.utils.awaitEnd
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import qj.d_2
import toothpick.config.Module

class BookingChooseServiceFragment : EffektFragment<State, Msg, Dependencies>(R.layout.fragment_booking_choose_service) {

    // region ARGS
    private var chooseServiceArgs by FragmentArgumentDelegate<OptionalArgs>()
    // endregion

    // region VIEW BINDING
    private val binding by viewBindingFragment<FragmentBookingChooseServiceBinding>()
    // endregion

    // region VIEW MODEL
    private val chooseServiceViewModel by viewModel<BookingChooseServiceViewModel>()
    // endregion

    // region BACK BUTTON
    override val backButtonCallback: () -> Unit = { dispatch(Msg.OnBackClicked) }
    // endregion

    // region DELEGATES
    private val errorDelegate by retryOnErrorDelegate(
        { binding.root },
        { dispatch(Msg.OnWarningButtonClicked) }
    )

    private val emptyDelegate by FragmentRetryOnErrorDelegate(
        this,
        { binding.root },
        Image.TintedImage(Color.ThemeColor(R.attr.colorOnSurface), Image.ResImage(R.drawable.ic_empty)),
        Text.ResText(R.string.booking_v3_choose_service_empty_ui_title),
        FragmentRetryOnErrorDelegate.Button.None
    )
    // endregion

    // region VALUES
    private val bottomMarginForInfoView: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.margin_2)
    }
    private val listPaddingBot: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.margin_medium)
    }
    // endregion

    // region ANIMATION IMPLEMENTATION
    private var counter = 0

    private lateinit var rootTopLeftPointRelativeToWindow: Point

    /**
     * Touch listener registered on the overlay view above the list
     */
    private val touchListener = ChooseServiceTouchListener(this, 0)

    private val touchBlocker = ChooseServiceTouchListener(this, 1)

    private val serviceWrappers = mutableMapOf<Int, ViewDataWrapper<ServicePoint?>>()

    /**
     * Held only for the view's lifetime, so a job from an earlier view does not block rendering in
     * a new one.
     */
    private var selectingServiceAnimJob: Job? by lifecycleVar(initialValue = { null })

    private var animBlockingListItemsUpdate: Boolean? by lifecycleVar(defaultValue = { false })
    // endregion

    override fun onDestroyView() {
        super.onDestroyView()
        // The wrappers keep the last shown point per widget id. Clearing them lets a new view show
        // the info again, and the message asks the new view to measure the widget.
        serviceWrappers.clear()
        dispatch(Msg.OnServiceWidgetNeedsMeasure)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            recyclerView.setDelegates(
                categoryHeaderDelegate(::expandCategories),
                availableServiceDelegate { item -> dispatch(Msg.OnAvailableServiceClicked(item)) },
                addedServiceDelegate(
                    { item -> dispatch(Msg.OnAddedServiceWidgetClicked(item)) },
                    { item -> dispatch(Msg.OnRemoveServiceClicked(item)) }
                ),
                loadingDelegate(),
                spacerDelegate()
            )

            val lm = GridLayoutManager(requireContext(), 2)
            // Available services share a row, every other item spans the full width
            lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Available services take one of the two spans, so they sit two to a row.
                    // Headers, added services, loading and spacer items take both spans.
                    return when (recyclerView.adapter?.getItemViewType(position)) {
                        BookingChooseServiceAvailableServiceItem.VIEW_TYPE -> 1
                        else -> 2
                    }
                }
            }

            recyclerView.layoutManager = lm
            // Item animations are turned off, so they do not run on top of the manual alpha fades.
            recyclerView.itemAnimator = null

            serviceWidget.setAnimationDuration(100L)
            touchOverlay.setOnTouchListener(touchListener)
            // Starts with no point, so the first showServiceInfoEvent always counts as a change.
            serviceWrappers[serviceWidget.id] = ViewDataWrapper(null)

            // The root's window position is known only after layout, so it is read just before the
            // first draw. expandCategories reads this lateinit field and needs this to have run
            // first.
            root.doOnPreDraw {
                val location = IntArray(2)
                root.getLocationInWindow(location)
                rootTopLeftPointRelativeToWindow = Point(location[0].toFloat(), location[1].toFloat())
            }

            selectItemWidget.setSelectedListener { item ->
                recyclerView.scrollToPosition(0)
                dispatch(Msg.OnCategorySelected(item))
            }
        }

        binding.recyclerView.doOnApplyInsets { list, insets ->
            list.updatePadding(bottom = insets.bottom + listPaddingBot)
        }
    }

    override fun getModules(): Array<Module> = emptyArray<Module>() + BookingChooseServiceModule(chooseServiceArgs)

    override val viewModel: EffektViewModel
        get() = chooseServiceViewModel

    override fun render(state: State) {
        val ui = BookingChooseServiceMapper.map(state)

        // region ANIMATION PART
        val openSelectedService = state.selectServiceEvent?.getContentIfNotHandled()
        // Each event is consumed once through getContentIfNotHandled, so a re-render with the same
        // state does not replay the animation. A select event carries a selected service from the
        // mapper, hence the non-null assertion.
        if (openSelectedService != null) {
            animateSelectingService(
                selectedService = ui.selectedService!!,
                listItems = ui.listItems
            )
        } else {
            val openDeselectEvent = state.deselectServiceEvent?.getContentIfNotHandled()
            if (openDeselectEvent != null) {
                // A deselect cancels any running selection animation first, so its late
                // submitItems cannot overwrite the deselected list.
                if (selectingServiceAnimJob?.isActive == true) {
                    selectingServiceAnimJob?.cancel()
                }
                animateDeselectingService(listItems = ui.listItems)
            } else if (selectingServiceAnimJob?.isActive == true && animBlockingListItemsUpdate == true) {
                d_2.a.o("got new items, but we were already animating a selection, so ignoring new items...")
            } else {
                binding.recyclerView.submitItems(ui.listItems) {
                    binding.recyclerView.invalidateItemDecorations()
                }
            }
        }

        state.showServiceInfoEvent?.getContentIfNotHandled()?.let { (servicePoint, serviceItem) ->
            binding.touchOverlay.setOnTouchListener(touchListener)
            // The info widget is re-bound and re-animated only when the point stored for this
            // widget id differs from the last one shown.
            if (serviceWrappers.updateIfChanged(binding.serviceWidget.id, servicePoint)) {
                showServiceInfo(servicePoint, serviceItem)
            }
        }
        // endregion

        // region RECYCLER PART
        binding.selectItemWidget.setItems(ui.categories)

        // A warning hides the list. Error and Empty each show their own delegate, and any other
        // warning shows neither.
        binding.recyclerView.isVisible = state.warning == null
        errorDelegate.render(state.warning == Warning.Error)
        emptyDelegate.render(state.warning == Warning.Empty)
        // endregion
    }

    // Places the service widget over the tapped item, relative to the root view
    private fun expandCategories(point: Point) {
        binding.serviceWidget.apply {
            // The point is in window coordinates, but x and y are relative to the parent.
            // Subtracting the root's window origin converts between them. Example: tap at (300,
            // 500) with the root at (0, 80) gives x=300, y=420.
            x = point.x - rootTopLeftPointRelativeToWindow.x
            y = point.y - rootTopLeftPointRelativeToWindow.y
            isVisible = true
            alpha = 1f
        }
    }

    private fun bindServiceWidget(item: BookingChooseServiceAvailableServiceItem) {
        val serviceWidget = binding.serviceWidget
        val context = requireContext()
        val description = item.description.resolve(context).toString()
        serviceWidget.bind(item.id, item.name, item.price, description, item.isSelected)
    }

    private suspend fun animateAlpha(view: View, targetAlpha: Float, duration: Long) {
        val animator = view.animate()
        animator.alpha(targetAlpha)
        animator.setDuration(duration)
        animator.start()
        animator.awaitEnd()
    }

    // ANIMATIONS

    private fun animateSelectingService(
        selectedService: BookingChooseServiceAvailableServiceItem,
        listItems: List<Any>
    ) {
        with(binding) {
            selectingServiceAnimJob = viewLifecycleOwner.lifecycleScope.launch {
                // Set before the first suspension, so a render that arrives during the fade-out
                // already sees the block. It clears only in the submit callback, after the list
                // diff is applied.
                animBlockingListItemsUpdate = true
                bindServiceWidget(selectedService)
                // The list fades out before its items are swapped, so the change is hidden; it
                // fades back in over 150 ms.
                animateAlpha(recyclerView, 0f, 100L)
                recyclerView.submitItems(listItems) { animBlockingListItemsUpdate = false }
                animateAlpha(recyclerView, 1f, 150L)
            }
        }
    }

    private fun animateDeselectingService(listItems: List<Any>) {
        with(binding) {
            viewLifecycleOwner.lifecycleScope.launch {
                // The list and the service widget fade out together. The widget is hidden, and the
                // new items are submitted, only after both fades have finished.
                val listFadeOut = async { animateAlpha(recyclerView, 0f, 100L) }
                animateAlpha(serviceWidget, 0f, 100L)
                listFadeOut.await()
                serviceWidget.isVisible = false
                recyclerView.submitItems(listItems) {}
                val listFadeIn = async { animateAlpha(recyclerView, 1f, 150L) }
                listFadeIn.await()
            }
        }
    }

    private fun showServiceInfo(servicePoint: ServicePoint, serviceItem: BookingChooseServiceAvailableServiceItem) {
        viewLifecycleOwner.lifecycleScope.launch {
            bindServiceWidget(serviceItem)
            // The info view gets a bottom margin before it is positioned and faded in.
            binding.serviceWidget.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = bottomMarginForInfoView
            }
            expandCategories(servicePoint.point)
            animateAlpha(binding.serviceWidget, 1f, 150L)
        }
    }

    companion object
}
