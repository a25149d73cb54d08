/*
 * Shows the booking cart as a bottom sheet that the user cannot dismiss. Its layout is inflated
 * asynchronously and bound once ready, and each view-model state is then drawn through three
 * lazily built helpers. The renderer draws the content, the behaviour helper drives expand,
 * minimize and the scrim, and the enable helper combines click-enable flags from state, behaviour
 * callbacks and tip focus. Pressing the cart starts a press-down animation whose Deferred sits in
 * cartPressedAnimJob, and the release animation awaits it before restoring the card.
 */
package com.privovik.squire.screens.booking_flow_v3.cart

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import android.widget.FrameLayout
import com.privovik.common.Money
import com.privovik.common.insets.applyBottomDefaultInsets
import com.privovik.common.insets.applyTopPaddingInsets
import com.privovik.resources.Text
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import com.privovik.common.lifecycleLazy
import com.privovik.common.lifecycleVar
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetCoordinatorFragment
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.HiddenBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.logic.NestedScrollingBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.fragments.viewOverlay
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.viewBindingFragment
import com.privovik.resources.Color
import com.privovik.squire.R
import com.privovik.squire.data.features.cart.api.PromoResponse
import com.privovik.squire.databinding.FragmentBookingCartBinding
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import com.privovik.squire.screens.booking_flow_v3.cart.view.CartApptUiModel
import com.privovik.squire.utils.formatServiceCost
import com.privovik.squire.utils.formatServicesCost
import com.privovik.squireui.utils.awaitAnimation
import com.privovik.squireui.widgets.async.AsyncViewStub
import com.privovik.squireui.widgets.async.asyncViewInflater
import kotlinx.coroutines.Deferred
import toothpick.config.Module
import kotlin.LazyThreadSafetyMode

class BookingCartBottomSheetFragment :

	BottomSheetCoordinatorFragment<BookingCart.State, BookingCart.Msg, BookingCart.Deps>(layoutId = R.layout.fragment_booking_cart) {

	/**
	 * Built on first access with no locking, so it must only be read from the main thread; the
	 * factory receives `scope` and the fragment itself.
	 */
	private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) {
		ViewModelProvider(this, ViewModelFactory(scope, this))[BookingCartViewModel::class.java]
	}

	/**
	 * Binds against contentView with a non-null assertion, so it may only be read after the
	 * content view exists, as in the async delegate's ready callback.
	 */
	private val binding by viewBindingFragment { FragmentBookingCartBinding.bind(contentView!!) }

	override val viewModel
		get() = viewModelLazy.value

	/**
	 * Appends this screen's module to whatever modules the base class provides.
	 */
	override fun getModules(): Array<Module> = super.getModules() + BookingCartModule(this)

	override val backgroundColor = Color.TRANSPARENT

	override fun initBehavior(behav: SquireBottomSheetBehavior<*>, root: ViewGroup) {
		super.initBehavior(behav, root)
		// Applied after the base setup so the hidden appearance replaces the default one.
		behav.applyAppearance(HiddenBottomSheetAppearance)
	}

	private val scrimViewOverlay by viewOverlay(Color.ThemeColor(R.attr.colorSurface))

	/**
	 * The cast only holds because createBehavior returns a NestedScrollingBottomSheetBehavior.
	 * Expand and minimize are forwarded as messages, and the click-enable callback writes into
	 * enableHelper, which must already exist when it fires.
	 */
	private val behaviourHelper by lifecycleLazy {
		BookingCartUIHelperBehaviour(
			behavior = requireBehavior() as NestedScrollingBottomSheetBehavior<FrameLayout>,
			binding = binding,
			viewsToHideIfMinimized = listOf(
				binding.cartScrollView,
				binding.cartContentLayout,
			),
			onCartExpanded = { dispatch(BookingCart.Msg.OnCartExpanded) },
			onCartMinimized = { dispatch(BookingCart.Msg.OnCartMinimized) },
			userClickEventsEnable = { isEnabled -> enableHelper!!.enableFromML = isEnabled },
			backgroundView = binding.root,
			cartScrimView = scrimViewOverlay!!,
			motionEffectsEnabledFlow = { flowOf(true) },
		)
	}

	/**
	 * Guest and tip events become messages, while a focused custom-tip field turns the tip flag
	 * off so the cart ignores clicks during tip entry.
	 */
	private val renderer by lifecycleLazy {
		BookingCartUIHelperRenderer(
			behavior = requireBehavior() as NestedScrollingBottomSheetBehavior<FrameLayout>,
			binding = binding,
			addGuestClick = { dispatch(BookingCart.Msg.OnAddGuestClicked()) },
			onTipSelected = { tip, position -> dispatch(BookingCart.Msg.OnTipSelected(tip, position)) },
			onCustomTipViewFocused = { focused -> enableHelper!!.enableFromTips = !focused },
		)
	}


	/**
	 * Maps each appointment order to a cart row. The first service is the main one and the rest
	 * are add-ons. effectiveBarberIdAlreadyInCart is filled as rows are built, so tip selection is
	 * offered only for the first appointment of each barber. For barbers A, A, B with all orders
	 * complete, rows one and three show tips and row two does not.
	 */
	private fun buildAppts(
		apptsInfo: BookingOrderSelection.ApptsInfo?,
		orderSelection: BookingOrderSelection,
		bookingInfo: BookingInfo,
		effectiveBarberIdAlreadyInCart: MutableSet<String>,
	): List<CartApptUiModel> {
		val appts = apptsInfo?.apptsOrders ?: return emptyList()

		return appts.mapIndexed { index, it ->
			val addedServices = it.services.orEmpty()

			val mainService = it.services?.firstOrNull()

			// The final barber wins over the effective one when both are set.
			val apptBarberInfo = it.finalBarberInfo ?: it.effectiveBarberInfo

			// mapIndexed is inline, so this return leaves buildAppts itself. Only the first
			// appointment is checked, and later appointments without a barber still map with a
			// null barber.
			if (index == 0 && apptBarberInfo == null)
			// without a barber on the first appointment the cart shows no appointments
				return emptyList()

			// Checked before the add below, so a barber counts as repeated only if an earlier
			// appointment already had them.
			val isBarberSameAsPrevious = apptBarberInfo?.barberId?.let(effectiveBarberIdAlreadyInCart::contains) ?: false

			apptBarberInfo?.barberId?.let(effectiveBarberIdAlreadyInCart::add)

			// Tip info reaches the row only once every order is complete, otherwise it is null and
			// no tip selection is shown.
			val apptTipInfo = it.tipInfo.takeIf { orderSelection.allOrdersComplete }

			// The tip counts toward the row subtotal only when service and tip are differentiated
			// and a custom tip amount exists, and it is 0 in every other case.
			val tipCents = if (bookingInfo.differentiateServiceAndTip) it.tipInfo?.customTip?.amount?.cents ?: 0L else 0L

			CartApptUiModel(
				barberInfo = apptBarberInfo,
				mainService = mainService,
				mainServicePriceText = mainService?.formatServiceCost(),
				addonServices = addedServices.drop(1),
				subTotalPriceText = it.services?.let { services -> formatServicesCost(tipCents, services) },
				timeInfo = it.timeInfo,
				tipInformation = apptTipInfo,
				shouldDisplayTipsSelection = apptTipInfo?.takeIf { !isBarberSameAsPrevious } != null,
			)
		}
	}

	/**
	 * Holds three flags, set from state, from the behaviour helper and from tip focus.
	 */
	private val enableHelper by lifecycleLazy { BookingCartUIHelperEnable(this@BookingCartBottomSheetFragment.binding) }

	var cartPressedAnimJob: Deferred<*>? = null

	/**
	 * Throws if the behavior is null or is not the nested-scrolling type.
	 */
	fun requireBehavior(): SquireBottomSheetBehavior<*> = behavior!! as NestedScrollingBottomSheetBehavior<*>

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return super.onCreateView(inflater, container, savedInstanceState)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The sheet cannot be dismissed by the user and is not removed when hidden.
		isDismissible = false
		dismissOnHidden = false
	}

	override fun render(state: BookingCart.State) {
		when {
			// When handleState returns true, nothing more is drawn for this state, and the
			// delegate's render lambda calls render again later.
			asyncViewDelegate!!.handleState(state) -> return
			else -> {
				val promoInfo = state.bookingInfo.orderSelection.deepLinkPromo
				val tipText = BookingCartMapper.totalTipText(state.bookingInfo)

				// A fresh set for each render, so repeated-barber detection never carries over
				// between states.
				val imageBarberIds = mutableSetOf<String>()
				val appts = buildAppts(
					apptsInfo = state.bookingInfo.orderSelection.apptsInfo,
					orderSelection = state.bookingInfo.orderSelection,
					bookingInfo = state.bookingInfo,
					effectiveBarberIdAlreadyInCart = imageBarberIds,
				)

				// True only for the FIXED and PERCENT kinds, and false when there is no promo.
				val percentOffPromo = promoInfo?.let { (it.kind == PromoResponse.Kind.FIXED || it.kind == PromoResponse.Kind.PERCENT) } == true
				renderer!!.currentState = BookingCartUIHelperRenderer.State(
						bookingInfo = state.bookingInfo,
						primaryAction = state.primaryAction,
						secondaryAction = state.secondaryAction,
						cartVisibility = state.cartVisibility,
						cartApptUiModels = appts,
						subTotalPriceText = state.bookingInfo.priceInformation?.let { Text.PlainText(Money.format2(it.breakdownPrice)) },
						showAddGuestBanner = state.showAddGuestBanner,
						showApptsLimitReached = state.showApptsLimitReached,
						isBookNoPayFeatureEnabled = state.isBookNoPayFeatureEnabled,
						showPromo = percentOffPromo,
					)
				// Drawn in the view lifecycle scope, so the work stops with the view.
				renderer!!.currentState?.let { renderer!!.renderState(it, viewLifecycleOwner.lifecycleScope) }

				behaviourHelper!!.render(
					viewLifecycleOwner.lifecycleScope,
					BookingCartUIHelperBehaviour.RenderState(
						cartVisibility = state.cartVisibility,
						additionalInfoHashCode = state.orderSelectionFirst.selectedOrder?.services.hashCode(),
					),
				)

				// Clicks are enabled from state only when the cart is not minimized,
				// shouldBookAtAllCosts is exactly false (null blocks), the secondary action is not
				// in progress, and nothing is processing or updating.
				enableHelper?.enableFromState = state.cartVisibility !is BookingCart.State.CartVisibility.Minimized
					&& state.bookingInfo.shouldBookAtAllCosts == false
					&& state.secondaryAction != BookingCart.State.SecondaryAction.Progress
					&& !state.isProcessing
					&& !state.isUpdating
			}
		}
	}

	/** Starts the press-down animation of the cart; the touch listener keeps the job. */
	fun startPressAnimation(binding: FragmentBookingCartBinding): Deferred<*> =
		lifecycleScope.async { animateBinding(this@BookingCartBottomSheetFragment, binding) }

	/** Starts the release animation of the cart for [event]. */
	fun startReleaseAnimation(binding: FragmentBookingCartBinding, event: MotionEvent) {
		lifecycleScope.launch { animateTouch(this@BookingCartBottomSheetFragment, binding, event) }
	}

	// press-down animation of the cart
	internal suspend fun animateBinding(
		fragment: BookingCartBottomSheetFragment,
		binding: FragmentBookingCartBinding
	) {
		// Two dp converted to pixels and truncated to a whole pixel, so at density 2.625 the
		// offset is 5 pixels.
		val offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f,
			binding.cartRoot.resources.displayMetrics).toInt().toFloat()

		// Shrinks the card to 99% and lifts it by the offset over 120 ms, and awaitAnimation
		// suspends until that finishes.
		binding.cartRoot.animate().apply{
			scaleY(0.99f)
			scaleX(0.99f)
			translationY(-offset)
			duration = 120
			interpolator = AccelerateDecelerateInterpolator()
			start()
		}.awaitAnimation()
	}

	// waits for the press-down animation, restores the cart and clicks it on ACTION_UP
	internal suspend fun animateTouch(
		fragment: BookingCartBottomSheetFragment,
		binding: FragmentBookingCartBinding,
		it: MotionEvent
	) {
		// Waiting for the press-down job stops the two animations from overlapping, and a null job
		// skips the wait.
		fragment.cartPressedAnimJob?.await()

		// Restores scale and position over 80 ms before any click.
		return binding.cartRoot.animate()
			.apply {
				scaleY(1.0f)
				scaleX(1.0f)
				translationY(0f)
				duration = 80
				interpolator = AccelerateDecelerateInterpolator()
				start()
			}
			.run {
				awaitAnimation()
				// Only ACTION_UP clicks the card, so any other event, such as a cancel, restores
				// the card without a click.
				if (it.action == MotionEvent.ACTION_UP)
					binding.cartCard.performClick()
			}
	}

	// the cart layout is inflated asynchronously into the stub; states are rendered once it is ready
	private val asyncViewDelegate by asyncViewInflater(
		{ contentView as AsyncViewStub },
		{
			with(binding) {
				// Each clickable view gets its own index, from 0 to 5, in the shared click
				// listener.
				cartHeaderContainer.setOnClickListener(CartActionClickListener(this@BookingCartBottomSheetFragment, 0))
				topContainer.applyTopPaddingInsets()
				bottomContainer.applyBottomDefaultInsets()
			}
			with(binding) {
				cartCard.setOnClickListener(CartActionClickListener(this@BookingCartBottomSheetFragment, 1))
				// The card has both a click listener and a touch listener, and the touch listener
				// receives the binding so it can animate it.
				val cartActionTouchListener = BookingCartTouchListener(this@BookingCartBottomSheetFragment, this)
				cartCard.setOnTouchListener(cartActionTouchListener)
				cartIcon.setOnClickListener(CartActionClickListener(this@BookingCartBottomSheetFragment, 2))
				primaryActionButton.setOnClickListener(CartActionClickListener(this@BookingCartBottomSheetFragment, 3))
				secondaryActionButton.setOnClickListener(CartActionClickListener(this@BookingCartBottomSheetFragment, 4))
				tertiaryActionButton.setOnClickListener(CartActionClickListener(this@BookingCartBottomSheetFragment, 5))
			}
			// Called only after the views are bound and their listeners and insets are set.
			startPostponedEnterTransition()
		},
		{ state: BookingCart.State -> render(state) },
	)

	/**
	 * The casts in requireBehavior and the helpers rely on this exact behavior type.
	 */
	override fun createBehavior() = NestedScrollingBottomSheetBehavior<FrameLayout>(requireContext())

	fun onContentReady() {}


	companion object
}
