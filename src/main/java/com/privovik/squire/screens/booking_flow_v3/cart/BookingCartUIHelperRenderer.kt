/*
 * Draws a booking cart bottom sheet from an immutable State snapshot onto a view binding.
 * renderState applies each snapshot: it toggles the action buttons, banners and labels, reuses or
 * rebuilds one CartAppointmentView per appointment model, and animates the appointment counter and
 * checkout badge. Between calls, the previous checkout mode is kept in the tag of cartButtonLabel,
 * so every call compares against the last rendered mode. Separately, the sheet behavior's
 * appearance callback runs pendingOnHidden once each time the sheet reports it is hidden.
 */
package com.privovik.squire.screens.booking_flow_v3.cart

import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.privovik.common.Money
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.logic.addAppearanceCallback
import com.privovik.common.utils.contextOf
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.data.features.cart.api.PromoResponse.Kind.FIXED
import com.privovik.squire.data.features.cart.api.PromoResponse.Kind.PERCENT
import com.privovik.squire.data.features.cart.api.PromoResponse.Kind.REFERRAL
import com.privovik.squire.data.features.cart.api.PromoResponse.Kind.UNKNOWN
import com.privovik.squire.data.features.tips.Tip
import com.privovik.squire.databinding.FragmentBookingCartBinding
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import com.privovik.squire.screens.booking_flow_v3.cart.BookingCart.State.CartVisibility
import com.privovik.squire.screens.booking_flow_v3.cart.BookingCart.State.PrimaryAction
import com.privovik.squire.screens.booking_flow_v3.cart.BookingCart.State.SecondaryAction
import com.privovik.squire.screens.booking_flow_v3.cart.view.CartAppointmentView
import com.privovik.squire.screens.booking_flow_v3.cart.view.CartApptUiModel
import com.privovik.squireui.utils.awaitUiReady
import com.privovik.squireui.utils.bindText
import com.privovik.squireui.utils.bindTextString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.transition.ChangeBounds
import androidx.transition.Fade

/**
 * Registers the appearance callback and the add-guest click once, at construction. The tip and
 * focus callbacks are optional and are passed on to each appointment view created later.
 */
class BookingCartUIHelperRenderer(
    behavior: SquireBottomSheetBehavior<FrameLayout>,
    private val binding: FragmentBookingCartBinding,
    private val addGuestClick: () -> Unit,
    private val onTipSelected: ((tip: Tip, apptIndex: Int) -> Unit)? = null,
    private val onCustomTipViewFocused: ((Boolean) -> Unit)? = null,
) {
    /**
     * Hides the counter with 150 ms of layout change plus fade, both limited to apptsCountText.
     * The set is lazy, so it is built only on first use.
     */
    private val hideApptsCountTransitionSet = lazy {
        TransitionSet().apply {
            setDuration(150)
            addTransition(AutoTransition().also { it.addTarget(binding.apptsCountText) })
            addTransition(Fade().also { it.addTarget(binding.apptsCountText) })
        }
    }

    /**
     * Reveals the counter in 100 ms. The AutoTransition has no target, so it animates every
     * changed view under cartCardContent.
     */
    private val showApptsCountTransitionSet = lazy {
        TransitionSet().apply {
            setDuration(100)
            addTransition(AutoTransition())
        }
    }

    /**
     * Used when switching into Go to Checkout mode: bounds, auto and fade transitions on the
     * counter, run in 100 ms with an ease-in-out curve.
     */
    private val goToCheckoutTransitionSet = lazy {
        TransitionSet().apply {
            setDuration(100)
            addTransition(ChangeBounds().also { it.addTarget(binding.apptsCountText) })
            addTransition(AutoTransition().also { it.addTarget(binding.apptsCountText) })
            addTransition(Fade().also { it.addTarget(binding.apptsCountText) })
            setInterpolator(AccelerateDecelerateInterpolator())
        }
    }

    /**
     * One-shot action that runs the next time the sheet reports it is not visible and is then
     * cleared, so each assignment fires at most once.
     */
    var pendingOnHidden: (() -> Unit)? = null
    /**
     * Read by the fallback and postpone actions; renderState never reads or writes it, so callers
     * must keep it current.
     */
    var currentState: State? = null

    init {
        behavior.addAppearanceCallback { _, isVisible ->
            if (!isVisible) {
                pendingOnHidden?.invoke()
                pendingOnHidden = null
            }
        }
        binding.addGuestButton.setOnClickListener { addGuestClick() }
    }

    /**
     * The scope only runs the delayed counter reveal; every other change is applied immediately to
     * the views, so this must be called on the main thread.
     */
    fun renderState(newState: State, scope: LifecycleCoroutineScope) {
        with(binding) {
            // The header is interactive only while the cart is minimized.
            cartHeaderContainer.isEnabled = newState.isMinimized
            primaryActionButton.isVisible = newState.isPrimaryActionChooseTime
            secondaryActionButton.isVisible = (newState.primaryAction == PrimaryAction.ChooseTimeOrPickNextAvailableTime)
            tertiaryActionButton.isVisible = (newState.primaryAction == PrimaryAction.Payment)
            // Progress shows the spinner and removes the secondary content from layout, and
            // Nothing shows the subtotal; any other secondary action leaves both the spinner and
            // the subtotal hidden.
            secondaryProgress.isVisible = (newState.secondaryAction == SecondaryAction.Progress)
            subTotalText.isVisible = (newState.secondaryAction == SecondaryAction.Nothing)
            secondaryActionContent.isGone = (newState.secondaryAction == SecondaryAction.Progress)
            promoBanner.isVisible = newState.showPromoBanner
            waitlistLabel.isVisible = newState.bookingOrderSelection.selectedOrder?.isWaitingList == true
            shopName.bindText(newState.bookingOrderSelection.shop?.name?.let { Text.PlainText(it) })

            // Appointments Count
            if (!newState.isRescheduleMode) {
                // Holds the checkout mode from the previous render, written to the label's tag at
                // the end of this method. Before the first render the tag is null and counts as
                // false.
                val hadGoToCheckout = cartButtonLabel.tag as Boolean? ?: false
                val isGoToCheckout = newState.isGoToCheckoutMode
                val hasMultipleAppointments = newState.cartApptUiModels.size > 1
                // The counter appears only for two or more appointments outside checkout mode. For
                // example, 3 appointments in normal mode show "3", while in checkout mode nothing
                // is shown.
                val showAppointmentsCount = hasMultipleAppointments && !isGoToCheckout

                if (showAppointmentsCount) {
                    apptsCountText.bindTextString(maxOf(newState.cartApptUiModels.size, 2).toString())
                }

                // We need to show / hide the appointments count and possible `Go to Checkout` badge
                val shouldAnimateAppointmentsCount = apptsCountText.isVisible != showAppointmentsCount
                val shouldAnimateGoToCheckout = hadGoToCheckout != isGoToCheckout
                // Nothing animates unless counter visibility or checkout mode changed since the
                // last render. The branch order matters: hide the counter, delayed show, enter
                // checkout, and otherwise leave or stay in checkout.
                if (shouldAnimateAppointmentsCount || shouldAnimateGoToCheckout) {
                    // The counter is visible but no longer wanted while checkout mode is off, e.g.
                    // the cart drops from 2 appointments to 1.
                    if (apptsCountText.isVisible && !showAppointmentsCount && !isGoToCheckout) {
                        TransitionManager.beginDelayedTransition(cartCardContent, hideApptsCountTransitionSet.value)
                        apptsCountText.isVisible = false
                        cartIcon.isVisible = true
                    } else if (!apptsCountText.isVisible && showAppointmentsCount && !hadGoToCheckout) {
                        // The counter is shown only after the `Go to Checkout` button has been hidden.
                        scope.launch(Dispatchers.Main) {
                            delay(150)
                            cartCardContent.awaitUiReady()
                            delay(150)
                            TransitionManager.beginDelayedTransition(cartCardContent, showApptsCountTransitionSet.value)
                            apptsCountText.isVisible = true
                            cartIcon.isVisible = true
                        }
                    } else if (!hadGoToCheckout) {
                        TransitionManager.beginDelayedTransition(cartCardContent, goToCheckoutTransitionSet.value)
                        apptsCountText.isVisible = false
                        cartIcon.isGone = true
                    } else {
                        // Reached when checkout mode was on before. The counter follows
                        // showAppointmentsCount and the icon returns, without the delay used
                        // above.
                        TransitionManager.beginDelayedTransition(cartCardContent, if (showAppointmentsCount) showApptsCountTransitionSet.value else hideApptsCountTransitionSet.value)
                        apptsCountText.isVisible = showAppointmentsCount
                        cartIcon.isVisible = true
                    }
                }
            }

            subTotalText.bindText(newState.subTotalPriceText)
            // Views are reused only when their count matches the models; any size change discards
            // all of them and builds new ones. The cast assumes cartList holds only
            // CartAppointmentView children.
            val apptViews = if (cartList.childCount == newState.cartApptUiModels.size) {
                cartList.children.map { it as CartAppointmentView }.toList()
            } else {
                cartList.removeAllViews()
                List(newState.cartApptUiModels.size) { apptIndex ->
                    CartAppointmentView(contextOf(binding)).apply {
                        // Each new view captures its own index, so tip selections report which
                        // appointment they belong to; null tips are dropped.
                        onTipSelected = { tip -> tip?.let { this@BookingCartUIHelperRenderer.onTipSelected?.invoke(it, apptIndex) } }
                        onCustomTipViewFocused = this@BookingCartUIHelperRenderer.onCustomTipViewFocused
                    }.also { cartList.addView(it) }
                }
            }
            // Both lists have the same size here, so each model is matched to the view at the same
            // index.
            newState.cartApptUiModels.forEachIndexed { index, model ->
                apptViews[index].updateAppointment(model)
            }

            // Add guest / appointments limit banners
            addGuestBanner.isGone = !newState.showAddGuestBanner
            apptsLimitBanner.isVisible = newState.showApptsLimitReached

            // Promo Code banner
            promoCodeBanner.root.isVisible = newState.showPromo
            if (newState.showPromo) {
                with(newState.bookingInfo.orderSelection) {
                    val promoKind = deepLinkPromo
                    // FIXED formats the value in the shop's currency and gives empty text without
                    // a shop. PERCENT appends a sign, e.g. 15 becomes "15%". REFERRAL, UNKNOWN or
                    // no promo give empty text.
                    val promoValue = when (promoKind?.kind) {
                        FIXED -> shop?.let { Text.PlainText(Money.format2(Money(it.currency, promoKind.value))) } ?: Text.PlainText("")
                        PERCENT -> Text.PlainText("${promoKind.value}%")
                        REFERRAL, UNKNOWN, null -> Text.PlainText("")
                    }
                    with(promoCodeBanner.promoTitle) { bindText(Text.ResText(resId = R.string.booking_cart_promo, formatArgs = listOf(promoValue))) }

                    // Takes the earliest end date across all promo rules. With no rules or no end
                    // dates, the valid-until line is hidden and keeps its old text.
                    val expirationDate = deepLinkPromo?.rules?.mapNotNull { it.endDate }?.minOrNull()
                    with(promoCodeBanner.promoValidUntil) {
                        isVisible = expirationDate != null
                        expirationDate?.let { promoDate ->
                            bindText(
                                Text.ResText(
                                    resId = R.string.booking_cart_promo_valid_until,
                                    formatArgs = listOf(
                                        Text.TemporalText(promoDate.zonedDateTime, R.string.date_format_appointment)
                                    ),
                                )
                            )
                        }
                    }
                }
            }

            // Total Tip
            BookingCartMapper.totalTipText(newState.bookingInfo).let { tipText ->
                totalTipText.bindText(tipText)
                // The tip row shows only when the mapper returns a text.
                totalTipRow.isVisible = tipText != null
            }

            // Floating button label
            cartButtonLabel.bindText(
                when {
                    // Waitlist wins over checkout mode; otherwise the label reads checkout or pay.
                    newState.bookingInfo.isWaitlist -> Text.ResText(resId = R.string.booking_cart_waitlist)
                    else -> when {
                        newState.isGoToCheckoutMode -> Text.ResText(resId = R.string.booking_cart_checkout)
                        else -> Text.ResText(resId = R.string.booking_cart_pay)
                    }
                },
            )
            // This must stay after the counter logic above, which reads this tag as the previous
            // mode.
            cartButtonLabel.tag = newState.isGoToCheckoutMode
        }
    }

    /**
     * Snapshot passed to renderState. The derived flags below are computed once, at construction,
     * from the constructor values.
     */
    data class State(
        val bookingInfo: BookingInfo,
        val primaryAction: PrimaryAction,
        val secondaryAction: SecondaryAction,
        val cartVisibility: CartVisibility,
        val cartApptUiModels: List<CartApptUiModel>,
        val subTotalPriceText: Text?,
        val showAddGuestBanner: Boolean,
        val showApptsLimitReached: Boolean,
        val isBookNoPayFeatureEnabled: Boolean,
        val showPromo: Boolean,
    ) {
        val bookingOrderSelection: BookingOrderSelection = bookingInfo.orderSelection
        val isPrimaryActionChooseTime: Boolean =
            primaryAction == PrimaryAction.ChooseTimeOrPickNextAvailableTime || primaryAction == PrimaryAction.ChooseTime
        val isMinimized: Boolean = cartVisibility is CartVisibility.Minimized
        /**
         * Checkout and reschedule are compared against different minimized modes, so at most one
         * of these two flags is true.
         */
        val isGoToCheckoutMode: Boolean = cartVisibility is CartVisibility.Minimized &&
            cartVisibility.minimizedMode == CartVisibility.MinimizedMode.GoToCheckout
        val isRescheduleMode: Boolean = cartVisibility is CartVisibility.Minimized &&
            cartVisibility.minimizedMode == CartVisibility.MinimizedMode.Reschedule

        // The cart is shown unless hidden, when there is a selection or the special mode asks for it.
        val shouldShowCart: Boolean = cartVisibility != CartVisibility.Hidden &&
            (with(BookingCartMapper) { bookingOrderSelection.hasAppointmentServices() } || bookingInfo.specialModeInfo?.showCart == true)
        /**
         * The promo banner hides whenever the secondary action is not Nothing, in checkout mode,
         * or when showPromo is off.
         */
        val showPromoBanner: Boolean =
            secondaryAction == SecondaryAction.Nothing && showPromo && !isGoToCheckoutMode

        companion object
    }
}
