/*
 * Shows the confirmation screen after a booking or waiting-list order as an expanded,
 * non-draggable bottom sheet with a transparent scrim and background, driven by a State/Msg view
 * model. onViewCreated picks a success animation by order type and registers list delegates that
 * turn clicks into Msg dispatches. render then maps each State to the header button, the title and
 * the list items. The first render carrying an unhandled animateIn event reveals the content,
 * plays the checkmark and fades the background, then dispatches EnterAnimationFinished. Until that
 * finishes or the state reports contentReady, isInteractive keeps the sheet from being dismissed.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.privovik.common.insets.applyBottomDefaultInsets
import com.privovik.common.insets.applyTopPaddingInsets
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetFragment
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.ExpandedBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.scrim.ScrimInfo
import com.privovik.common.presentation.fragments.delegates.FragmentButtonOrLoadingDelegate
import com.privovik.common.presentation.fragments.delegates.buttonOrLoadingDelegate
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBinding
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.data.features.appointments.BookingOrder
import com.privovik.squire.databinding.FragmentBookingThankYouBinding
import com.privovik.squire.screens.booking_flow_v3.confirm.processing.utils.awaitEnd
import com.privovik.squire.screens.booking_flow_v3.thank_you.BookingThankYou.Deps
import com.privovik.squire.screens.booking_flow_v3.thank_you.BookingThankYou.Msg
import com.privovik.squire.screens.booking_flow_v3.thank_you.BookingThankYou.State
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.bookingThankYouAddToCalendarListItemDelegate
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.bookingThankYouBarberAndMainServiceListItemDelegate
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.bookingThankYouConfirmationCodeDelegate
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.bookingThankYouPaymentMethodDelegate
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.bookingThankYouTaxesAndFeesDelegate
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.bookingThankYouTipChangeListItemDelegate
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.bookingThankYouVerifyPhoneListItemDelegate
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.bookingThankYouWaitingListInfoListItemDelegate
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.shopLocationListItemDelegate
import com.privovik.squire.screens.booking_flow_v3.thank_you.data.BookingThankYouArgs
import com.privovik.squire.screens.booking_flow_v3.thank_you.data.BookingThankYouMapper
import com.privovik.squireui.list.delegates.decoratedItemDelegate
import com.privovik.squireui.list.delegates.leftRightTextsItemDelegate
import com.privovik.squireui.list.delegates.recyclerViewItemDelegate
import com.privovik.squireui.list.delegates.imageItemDelegate
import com.privovik.squireui.list.delegates.textBlockDelegate
import com.privovik.squireui.utils.bindText
import com.privovik.squireui.utils.awaitAnimatorEnd
import com.privovik.squireui.list.delegates.allCapsTitleDelegate
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.appcompat.widget.TooltipCompat
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.privovik.squireui.list.SquireListItem
import toothpick.config.Module
import toothpick.ktp.binding.module

class BookingThankYouFragment :
    BottomSheetFragment<State, Msg, Deps>(
        layoutId = R.layout.fragment_booking_thank_you,
    ) {

    /**
     * Read from the fragment arguments that newInstance fills, and also bound into the scope in
     * getModules so objects created from that scope can inject it.
     */
    private val bookingThankYouArgs by FragmentArgumentDelegate<BookingThankYouArgs>()
    /**
     * Resolved through ViewModelProvider, so later accesses from this fragment return the same
     * instance; the factory is given the fragment's scope and the fragment itself.
     */
    override val viewModel: BookingThankYouViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this)).get(BookingThankYouViewModel::class.java)
    }

    /**
     * Depends on contentView, so the binding can only be used once the content view exists, that
     * is from onViewCreated onward.
     */
    private val binding by viewBinding {
        FragmentBookingThankYouBinding.bind(contentView!!)
    }

    private val sheetAppearance = ExpandedBottomSheetAppearance()
    override val backgroundColor = com.privovik.resources.Color.TRANSPARENT

    /**
     * The expanded appearance, a fully transparent scrim and disabled dragging leave the close
     * button and back press as the only ways out.
     */
    override fun initBehavior(behavior: SquireBottomSheetBehavior<*>, coordinatorLayout: ViewGroup) {
        super.initBehavior(behavior, coordinatorLayout)
        behavior.applyAppearance(sheetAppearance)
        behavior.scrimInfo = ScrimInfo(com.privovik.resources.Color.TRANSPARENT, 0F)
        behavior.setDraggable(false)
    }

    /**
     * Starts false; it becomes true when the entry animation ends or contentReady is set, and
     * render sets it to !isBusy first, so a later branch in the same render can turn it back to
     * true.
     */
    private var isInteractive = false
    /**
     * Dismissibility is derived only from isInteractive.
     */
    override var isDismissible: Boolean
        get() = isInteractive
        set(value) = throw NullPointerException()

    /**
     * Back presses are sent to the view model as a message instead of closing the sheet directly.
     */
    override val backButtonCallback: (() -> Unit)? = { dispatch(Msg.OnBackClicked()) }

    /**
     * Swaps between the close button and headerLoader according to the topRightAction chosen in
     * render.
     */
    private val buttonOrLoadingDelegate: FragmentButtonOrLoadingDelegate by buttonOrLoadingDelegate(
        loadingView = { binding.headerLoader },
        buttonView = { binding.close },
    )

    /**
     * Top padding keeps the header below the status bar, and bottom insets let the last list items
     * clear the navigation area.
     */
    override fun applyInsets() {
        binding.rootThankYou.applyTopPaddingInsets()
        binding.list.applyBottomDefaultInsets()
    }

    override fun getModules(): Array<Module> = emptyArray<Module>() + module {
            bind(BookingThankYouArgs::class.java).toInstance(bookingThankYouArgs)
        }

    /**
     * Sets the tooltip text and then fires a long click so the tooltip appears at once on tap,
     * without the user having to long-press.
     */
    private fun showTooltipOnView(view: View) {
        val context = view.context
        TooltipCompat.setTooltipText(view, Text.ResText(R.string.taxes_and_fees_tooltip).resolve(context))
        view.performLongClick()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Kept invisible until the animation coroutine or the contentReady branch in render sets
        // alpha back to 1, so content does not show before the entry animation.
        binding.root.alpha = 0F
        // Waiting-list orders get their own success animation; every other order type uses the
        // booked one.
        val checkmarkAnim = if (bookingThankYouArgs.order is BookingOrder.WaitingList) {
            R.raw.sq_waiting_list_success
        } else {
            R.raw.sq_appt_booked_success
        }

        binding.animationView.setAnimation(checkmarkAnim)
        // Playback stops at frame 60, and awaitEnd in render waits for that point.
        binding.animationView.setMaxFrame(60)

        binding.close.setOnClickListener { dispatch(Msg.OnBackClicked()) }

        // The casts make the tip-change and image delegates fit the array's element type. The
        // top-level list handles phone verification, taxes, left-right texts, tip change, nested
        // recycler rows and images, and each nested recycler list gets its own delegate set.
        @Suppress("UNCHECKED_CAST")
        val delegates = arrayOf<AdapterDelegate<List<SquireListItem>>>(
            bookingThankYouVerifyPhoneListItemDelegate { dispatch(Msg.OnVerifyPhoneClicked()) },
            bookingThankYouTaxesAndFeesDelegate { view -> showTooltipOnView(view) },
            leftRightTextsItemDelegate(),
            bookingThankYouTipChangeListItemDelegate({ tip, apptIndex -> dispatch(Msg.OnTipSelected(tip, apptIndex)) }, {})
                as AdapterDelegate<List<SquireListItem>>,
            recyclerViewItemDelegate(arrayOf(
                bookingThankYouTaxesAndFeesDelegate { view -> showTooltipOnView(view) },
                bookingThankYouBarberAndMainServiceListItemDelegate(),
                leftRightTextsItemDelegate(),
                decoratedItemDelegate(),
                allCapsTitleDelegate(),
                textBlockDelegate { dispatch(Msg.OnItemClicked(it)) },
                shopLocationListItemDelegate { dispatch(Msg.OnItemClicked(it)) },
                bookingThankYouPaymentMethodDelegate(),
                bookingThankYouAddToCalendarListItemDelegate { dispatch(Msg.OnItemClicked(it)) },
                bookingThankYouWaitingListInfoListItemDelegate(),
                bookingThankYouConfirmationCodeDelegate { dispatch(Msg.OnConfirmationCodeClicked(it.confirmationCode)) },
            )),
            imageItemDelegate { dispatch(Msg.OnItemClicked(it)) } as AdapterDelegate<List<SquireListItem>>,
        )

        binding.list.setDelegates(*delegates)
    }

    override fun render(state: State) {

        // While the state is busy the sheet cannot be dismissed, unless a branch below sets
        // isInteractive back to true.
        isInteractive = !state.isBusy
        // Exhaustive mapping: Close shows the button, Loading shows the loader and Success shows
        // the success state.
        val buttonState = when (state.topRightAction) {
            State.TopRightAction.Close -> FragmentButtonOrLoadingDelegate.State.ShowButton
            State.TopRightAction.Loading -> FragmentButtonOrLoadingDelegate.State.ShowLoading
            State.TopRightAction.Success -> FragmentButtonOrLoadingDelegate.State.ShowSuccess
        }
        buttonOrLoadingDelegate.updateState(buttonState)

        // getContentIfNotHandled consumes the event, so re-renders of the same state do not replay
        // the animation.
        if (state.animateIn != null && state.animateIn.getContentIfNotHandled() != null) {
            // Launched in the view's lifecycle scope, so the sequence is cancelled if the view is
            // destroyed mid-animation.
            viewLifecycleOwner.lifecycleScope.launch {
                binding.root.alpha = 1F
                // The checkmark and the fade run at the same time. The fade starts 240 ms in and
                // lasts 400 ms, ending at about 640 ms, so the total wait is the longer of the
                // checkmark and 640 ms.
                val animateCheckmarkIn = async {
                    binding.animationView.playAnimation()
                    binding.animationView.awaitEnd()
                }
                val animateContentIn = async {
                    delay(240)
                    binding.background.animate()
                        .alpha(0F)
                        .setDuration(400)
                        .apply {
                            start()
                            awaitAnimatorEnd()
                        }
                }
                // Both animations must finish before the view model is told the entrance is over
                // and the sheet becomes dismissible.
                animateCheckmarkIn.await()
                animateContentIn.join()
                dispatch(Msg.EnterAnimationFinished)
                isInteractive = true
            }
        }

        // Jumps straight to the final look, with content visible and the background faded, and
        // makes the sheet dismissible without any animation.
        if (state.contentReady) {
            binding.root.alpha = 1F
            binding.background.alpha = 0F
            isInteractive = true
        }

        // Waiting list gives the confirmed title. Booked with more than one appointment item, for
        // example 2, gives the plural title, and 1 or 0 items give the singular one.
        binding.title.bindText(
            when (state.order) {
                is BookingOrder.WaitingList -> Text.ResText(R.string.waiting_list_confirmed)

                is BookingOrder.Booked -> {
                    if (state.order.apptItems.size > 1) {
                        Text.ResText(R.string.all_appointments_booked)
                    } else {
                        Text.ResText(R.string.appointment_booked)
                    }
                }

            }
        )

        // The whole list is rebuilt from the full state on every render.
        val items = BookingThankYouMapper.map(state)
        binding.list.setItems(items) {}
    }

    companion object {
        /**
         * Stores the args in the bundle under "bookingThankYouArgs", where bookingThankYouArgs
         * reads them back.
         */
        fun newInstance(args: BookingThankYouArgs) = BookingThankYouFragment().apply {
            arguments = Bundle().apply { putParcelable("bookingThankYouArgs", args) }
        }
    }
}
