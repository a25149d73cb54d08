/*
 * Shows one booking order on a modal screen and turns the user's taps into messages for a view
 * model. Click listeners are set up once in onViewCreated, and each one sends a Msg through
 * dispatch. Every new State then goes to render, which first maps it into a UiModel and then
 * applies that model to the bound views. The UiModel is a first-load placeholder while the order
 * is still null; otherwise it is a MainContent made of header, rating, per-appointment, cost,
 * payment-source, referral and footer sections. Appointment rows and tax rows are cleared and
 * rebuilt on every render, so repeated renders replace them rather than adding to them.
 */
package com.privovik.squire.screens.appointment_details

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.privovik.common.Money
import com.privovik.common.insets.applyTopAndBottomInsets
import com.privovik.common.presentation.fragments.FragmentAnimation
import com.privovik.common.presentation.fragments.FragmentTransition
import com.privovik.common.presentation.fragments.flow.FlowContainerFragment
import com.privovik.common.time.ShopDateTime
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.MoneyUtils
import com.privovik.common.utils.formatDate
import com.privovik.common.utils.setEnabledIf
import com.privovik.common.utils.toTimeText
import com.privovik.common.utils.viewBindingFragment
import com.privovik.resources.Color
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.data.auth.AuthState
import com.privovik.squire.data.features.appointments.BookingOrder
import com.privovik.squire.databinding.ApptServiceRowBinding
import com.privovik.squire.databinding.FragmentAppointmentDetailsBinding
import com.privovik.squire.screens.appointment_details.AppointmentDetails.Deps
import com.privovik.squire.screens.appointment_details.AppointmentDetails.Msg
import com.privovik.squire.screens.appointment_details.AppointmentDetails.State
import com.privovik.squire.screens.appointment_details.data.AppointmentDetailsArgs
import com.privovik.squire.screens.appointment_details.data.ShopStaticMapFailedLoadingException
import com.privovik.squire.utils.toPaymentSource
import com.privovik.squireui.glide.SimpleGlideRequestListener
import com.privovik.squireui.images.SquireAvatarView
import com.privovik.squireui.rows.RowInput
import com.privovik.squireui.rows.RowPayment
import com.google.i18n.phonenumbers.PhoneNumberUtil
import timber.log.Timber
import toothpick.config.Module
import androidx.transition.TransitionManager
import com.privovik.common.presentation.viewmodel.viewModel as scopedViewModel

/**
 * The screen's view comes from fragment_appointment_details, and the State, Msg and Deps type
 * arguments tie it to the AppointmentDetails message and state types.
 */
class AppointmentDetailsFragment :
    FlowContainerFragment<State, Msg, Deps>(R.layout.fragment_appointment_details) {

    /**
     * Kept as a separate internal Lazy so other code can reach the scoped view model holder;
     * viewModel below delegates to it, so both give the same instance.
     */
    internal val viewModelLazy: Lazy<AppointmentDetailsViewModel> = scopedViewModel(this)

    override val viewModel: AppointmentDetailsViewModel by viewModelLazy

    /**
     * Every view read or written below goes through this binding, which is built from the inflated
     * layout by FragmentAppointmentDetailsBinding::bind.
     */
    private val binding by viewBindingFragment(FragmentAppointmentDetailsBinding::bind)

    /**
     * Filled in by newInstance before the fragment is used.
     */
    internal var appointmentDetailsArgs: AppointmentDetailsArgs by FragmentArgumentDelegate()

    /**
     * System back sends the same Back message as the home button, so both ways out are handled by
     * the view model.
     */
    override val backButtonCallback: () -> Unit = {
        dispatch(Msg.ViewClickedMsg.Back)
    }

    /**
     * Adds this screen's AppointmentDetailsModule, built with this fragment, to the modules
     * inherited from the base class.
     */
    override fun getModules(): Array<Module> = super.getModules() + AppointmentDetailsModule(this)

    /**
     * The screen opens and closes with the modal animation.
     */
    override fun fragmentAnimation(): FragmentAnimation = FragmentAnimation.Modal

    override fun applyInsets() {
        super.applyInsets()

        // After the inherited inset handling, the root view also takes the top and bottom insets.
        binding.root.applyTopAndBottomInsets()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // The base setup runs first, and only then are the listeners attached.
        super.onViewCreated(view, savedInstanceState)

        // These listeners are set once and never replaced; render changes only the visibility and
        // content of these views. The rating button is the one exception: its listener is set
        // again inside render.
        with(binding) {
            appointmentDetailsHomeButton.setOnClickListener {
                dispatch(Msg.ViewClickedMsg.Back)
            }

            getDirections.setOnClickListener {
                dispatch(Msg.ViewClickedMsg.GetShopDirections)
            }

            // Tapping the tax row toggles expansion. render reads areTaxesUiExpanded from the
            // state to decide whether the itemized tax rows are built.
            tax.setOnClickListener {
                dispatch(Msg.ViewClickedMsg.ToggleTaxes)
            }

            // Tapping the applied promo row asks for the code to be removed. render disables this
            // row once any payment has been captured.
            paymentPromoRow.setOnClickListener {
                dispatch(Msg.ViewClickedMsg.PromoRemoveCode)
            }

            // Asks to add a promo code; render shows this row only when the order reports
            // canApplyPromotion.
            addTipPromo.setOnClickListener {
                dispatch(Msg.ViewClickedMsg.PromoAddCode)
            }

            // The cancel button only becomes visible for a single-appointment order that is
            // neither canceled nor in the past.
            btnCancel.setOnClickListener {
                dispatch(Msg.ViewClickedMsg.Cancel)
            }

            reschedule.setOnClickListener {
                dispatch(Msg.ViewClickedMsg.Reschedule)
            }

            btnRebook.setOnClickListener {
                dispatch(Msg.ViewClickedMsg.Rebook)
            }

            referralProgramRow.setOnClickListener {
                dispatch(Msg.ViewClickedMsg.ReferralProgram)
            }
        }
    }

    /**
     * Builds the whole UiModel from the state first, then pushes it into the views in the order of
     * its sections.
     */
    override fun render(msg: State) {
        // A null bookingOrder means nothing has loaded yet, so only the loading placeholder is
        // shown. Once an order exists, every section is derived from it together with flags held
        // in the state.
        val uiModel = when (val bookingOrder = msg.bookingOrder) {
            null -> {
                UiModel.MainContentFirstLoading
            }
            else -> {

                val apptItems = bookingOrder.apptItems
                val shop = bookingOrder.shop
                // When the order has more than one item, the multiple-service variants of the
                // canceled, label and payment-info strings are used.
                val hasMultipleServices = apptItems.size > 1

                /** Header info **/
                val formattedPhone = shop.phone?.let { PhoneNumberUtil.getInstance().format(it, PhoneNumberUtil.PhoneNumberFormat.NATIONAL) }
                // The phone number is formatted in the national style. listOfNotNull drops a
                // missing address or phone, so an address alone gives one line, both give two
                // lines split by a newline, and neither gives an empty string.
                val shopAddressAndPhone = listOfNotNull(shop.address, formattedPhone)
                    .joinToString(separator = "\n")

                // A canceled order shows the canceled status and hides both the address block and
                // the directions button.
                val isOrderCanceled = bookingOrder.isCanceled

                val headerInfo = UiModel.MainContent.HeaderInfo(
                    staticMapUrl = shop.staticMapUrl,
                    shopId = shop.id,
                    shopName = Text.PlainText(shop.name),
                    showCanceledStatus = isOrderCanceled,
                    canceledStatusText = Text.ResText(
                        if (hasMultipleServices) R.string.order_details_canceled_status_multiple
                        else R.string.order_details_canceled_status
                    ),
                    showAddress = !isOrderCanceled,
                    shopAddressAndPhone = Text.PlainText(shopAddressAndPhone),
                    orderDetailsLabel = Text.ResText(
                        if (hasMultipleServices) R.string.order_details_label_multipe
                        else R.string.order_details_label
                    )
                )
                /** End **/

                /** Rating info **/

                val apptItem = apptItems.first() as BookingOrder.ApptItem.BookedItem
                // The rating data comes from the first appointment only. first() throws on an
                // empty list, and the cast throws for any ApptItem that is not a BookedItem, so
                // the order must start with a booked item.
                val ratingInfo = apptItem.ratingInfo

                // Only an explicit true enables ratings for this shop; a null setting counts as
                // off.
                val inShopRating = bookingOrder.shop.settings.clientReviewsEnabled == true

                // Both star images use the same drawable. Filled stars are tinted with the primary
                // theme colour, and the others use the rating colour at half alpha.
                val selectedStarDrawable = Image.TintedImage(
                    tint = Color.ThemeColor(R.attr.sqPrimary),
                    image = Image.ResImage(resId = R.drawable.empty_star)
                )

                val unselectedStarDrawable = Image.TintedImage(
                    tint = Color.AlphaColor(
                        alpha = 0.5f,
                        color = Color.ThemeColor(R.attr.sqRating)
                    ),
                    image = Image.ResImage(resId = R.drawable.empty_star)
                )

                // A rating the user submitted locally takes priority over the server's rating, and
                // it also hides the rate button.
                val localReviewRating = msg.localApptReview?.rating

                // Takes the local rating if there is one, otherwise the server's appointment
                // rating, and keeps it only when both the state's review flag and the shop setting
                // are on. For example, no local rating, a server rating of 4 and both flags on
                // give 4. If either flag is off the result is null, and the rating block is
                // hidden.
                val apptRating = (localReviewRating ?: ratingInfo.appointmentRating).let {
                    when {
                        msg.clientReviewsEnabled
                            && inShopRating
                            && it != null -> it

                        else -> null
                    }
                }

                val staffMember = apptItem.barber
                // The rate button needs both review flags, server permission to rate, no local
                // review yet, and a barber on the first appointment.
                val showAppointmentRatingButton = msg.clientReviewsEnabled
                    && inShopRating
                    && ratingInfo.allowAppointmentRating
                    && localReviewRating == null
                    && staffMember != null

                // currentRatingInfo stays null whenever apptRating is null, and render then hides
                // the rating block.
                val ratingInfoUi = UiModel.MainContent.RatingInfo(
                    showAppointmentRatingButton = showAppointmentRatingButton,
                    currentRatingInfo = apptRating?.let {
                        // Star n is filled when the rating is at least n, so a rating of 3 fills
                        // stars 1 to 3 and fades 4 and 5. The rating also serves as the plural
                        // quantity for the text.
                        UiModel.MainContent.RatingInfo.CurrentRatingInfo(
                            appointmentRating = Text.ResPluralText(
                                R.plurals.client_reviews_appointment_details_your_rating,
                                it
                            ),
                            barberLogo = staffMember?.photo,
                            barberInitials = staffMember?.name?.initials.orEmpty(),
                            star1Image = if (it >= 1) selectedStarDrawable else unselectedStarDrawable,
                            star2Image = if (it >= 2) selectedStarDrawable else unselectedStarDrawable,
                            star3Image = if (it >= 3) selectedStarDrawable else unselectedStarDrawable,
                            star4Image = if (it >= 4) selectedStarDrawable else unselectedStarDrawable,
                            star5Image = if (it >= 5) selectedStarDrawable else unselectedStarDrawable
                        )
                    }
                )

                /** End **/


                /** Internal appts info **/
                val currency = shop.currency
                // Builds one row model per item, casting each one to BookedItem just as above.
                // tipText holds the item's totalCost, formatted with the precise currency format
                // in the shop currency, and isTipClickable is always false here.
                val internalApptInfos = apptItems.map { appt ->
                    val appointment = appt as BookingOrder.ApptItem.BookedItem

                    // Service names are joined with joinToString's default comma-and-space
                    // separator, so "Cut" and "Shave" become "Cut, Shave".
                    UiModel.MainContent.InternalApptInfo(
                        apptId = appointment.id,
                        barberName = appointment.barber?.name?.fullName.orEmpty(),
                        serviceNames = appointment.services.joinToString { it.name },
                        serviceTimeText = Text.TemporalText(
                            appointment.dateTime.zonedDateTime,
                            R.string.appointment_details_service_time,
                            listOf(
                                Text.PlainText(appointment.dateTime.date.formatDate()),
                                appointment.dateTime.toTimeText(8)
                            )
                        ),
                        confirmationCode = appointment.confirmationCode,
                        tipText = Text.ColoredText(
                            Color.ThemeColor(R.attr.sqTextPrimary),
                            Text.PlainText(
                                Money(currency, appointment.costs.totalCost.cents)
                                    .formatWith(MoneyUtils.preciseCurrencyFormat)
                            )
                        ),
                        isTipClickable = false
                    )
                }
                /** End **/


                /** Costs info **/
                val subtotal = apptItems.map {
                    // The subtotal adds up each item's costWithoutTaxes in cents, so items of 2000
                    // and 1500 cents give 3500. Each item is cast to BookedItem again here.
                    it as BookingOrder.ApptItem.BookedItem
                    it.costs.costWithoutTaxes.cents
                }.sum()

                // Taxes, fees, refunds, the total, tips, discounts and promos all come from the
                // order-level costs rather than from the items.
                val average = bookingOrder.costs
                val breakdown = average.taxes

                val taxTotal = breakdown.total
                // Pairs each tax name with its formatted amount; these pairs become label and
                // value rows when the taxes are expanded.
                val itemizedList = breakdown.taxesInfo.map { tax ->
                    tax.name to tax.amount.cents.toPlainText(currency)
                }
                val fees = average.fees.total
                val refunds = average.refunds.amount
                // The shown total is the charge amount minus the refunds, so a charge of 5000
                // cents with 1000 refunded shows 4000.
                val total = average.total.totalChargeAmount.cents - refunds.cents
                val tip = Text.ColoredText(
                    Color.ThemeColor(R.attr.sqTextSecondary),
                    average.tips.amount.cents.toPlainText(currency)
                )
                val shopItemDiscountAmount = average.discounts.breakdown.membershipDiscount
                val promotionDiscountAmount = average.promos.total
                // True as soon as any payment is captured. It then blocks promo removal and hides
                // both payment-info texts.
                val hasPaymentAlready = bookingOrder.paymentInfo.payments.any { it.captured }

                // The tax row appears only when tax is above zero, and its arrow only when
                // itemized taxes exist. Fees appear only when above zero. The membership discount,
                // refunds and promo rows appear only when their amount is not zero.
                val costsInfoUi = UiModel.MainContent.CostsInfo(
                    paymentSubtotal = subtotal.toPlainText(currency),
                    taxesInfo = UiModel.MainContent.CostsInfo.TaxesInfo(
                        paymentTaxes = taxTotal.cents.toPlainText(currency),
                        showTaxes = taxTotal.cents > 0,
                        showTaxesDetailsArrowIcon = itemizedList.isNotEmpty(),
                        taxes = itemizedList,
                        taxesExpanded = msg.areTaxesUiExpanded
                    ),
                    paymentFees = fees.cents.toPlainText(currency),
                    showFees = fees.cents > 0,
                    paymentTotal = total.toPlainText(currency),
                    wholeOrderTipText = tip,
                    showMembershipDiscount = shopItemDiscountAmount.isNotZero(),
                    membershipDiscountAmount = shopItemDiscountAmount.toColoredText(),
                    refundsAmount = refunds.toColoredText(),
                    showRefunds = refunds.isNotZero(),
                    promoInfo = UiModel.MainContent.CostsInfo.PromoInfo(
                        showAddPromo = bookingOrder.canApplyPromotion,
                        showPromoCode = promotionDiscountAmount.isNotZero(),
                        canRemovePromo = !hasPaymentAlready,
                        promoCodeValue = promotionDiscountAmount.toColoredText(),
                        isProcessingPromo = msg.isProcessingPromo
                    )
                )
                /** End **/


                /** Payment Source Info **/
                val captured = bookingOrder.paymentInfo.payments.firstOrNull()
                // Only the first two payments are shown: the first as the main source and the
                // second as the additional one.
                val paymentSource = captured?.toPaymentSource()

                val secondaryPayment = bookingOrder.paymentInfo.payments.getOrNull(1)
                val additionalPaymentSource = secondaryPayment?.toPaymentSource()

                // The main source is hidden for canceled orders. Its info text is hidden for a
                // gift card or once any payment is captured; with no payment source the type check
                // passes, so only the captured check applies.
                val paymentSourceInfoUi = UiModel.MainContent.PaymentSourceInfo(
                        paymentSource = paymentSource,
                        showPaymentSource = paymentSource != null && !isOrderCanceled,
                        showPaymentInfoText = paymentSource?.type != RowPayment.UiPaymentType.GIFTCARD && !hasPaymentAlready,
                        paymentInfoText = Text.ResText(
                            if (hasMultipleServices) R.string.order_details_payment_info_multiple
                            else R.string.order_details_payment_info
                        ),
                        additionalPaymentSource = additionalPaymentSource,
                        showAdditionalPaymentSource = additionalPaymentSource != null,
                        showAdditionalPaymentInfoText = !hasPaymentAlready
                )
                /** End **/

                val isAppointmentInPast = apptItem.dateTime < ShopDateTime.now(shop.timeZone)

                // Whether the order is past is judged from the first item's date-time against the
                // current time in the shop's time zone. Reschedule needs a future order that is
                // not canceled, and rebook covers exactly the opposite case. Cancel has the same
                // conditions as reschedule and also needs at most one item. So a canceled future
                // order offers only rebook.
                val actionButtonsInfoFooterUi = UiModel.MainContent.ActionButtonsInfoFooter(
                    showRescheduleButton = !isOrderCanceled && !isAppointmentInPast,
                    showRebook = isOrderCanceled || isAppointmentInPast,
                    showCancel = !isOrderCanceled
                        && !isAppointmentInPast
                        && apptItems.size <= 1
                )

                // The referral row needs the shop to have a referral program and the user to be
                // signed in.
                val referralProgramInfoUi = UiModel.MainContent.ReferralProgramInfo(
                    showReferral = shop.clientReferralProgram != null
                        && msg.authState is AuthState.SignedIn
                )
                UiModel.MainContent(
                    isLoading = msg.isLoading,
                    headerInfo = headerInfo,
                    ratingInfo = ratingInfoUi,
                    internalApptsInfo = internalApptInfos,
                    costsInfo = costsInfoUi,
                    referralProgramInfo = referralProgramInfoUi,
                    paymentSourceInfo = paymentSourceInfoUi,
                    actionButtonsInfoFooter = actionButtonsInfoFooterUi
                )
            }
        }

        // The loader is visible and animating only during the first load; isLoading copies the
        // visibility that was just set.
        binding.loadingAppointmentDetails.run {
            isVisible = uiModel is UiModel.MainContentFirstLoading
            isLoading = isVisible
        }
        // The scroll content is hidden only while the first load is in progress; later reloads
        // keep it visible.
        binding.homeContentScroll.isVisible = uiModel !is UiModel.MainContentFirstLoading
        if (uiModel is UiModel.MainContent) {
            with(uiModel.headerInfo) {
                val context = requireContext()
                // The map image is loaded with Glide only when the URL is non-empty. The image and
                // pin appear only after the resource is ready. A failed load hides them with an
                // animated transition and logs an exception carrying the shop id and name. Without
                // a URL they are hidden straight away.
                if (staticMapUrl.isNullOrEmpty().not()) {
                    Glide.with(binding.shopLocationImage)
                        .load(staticMapUrl)
                        .addListener(
                            SimpleGlideRequestListener(
                                onLoadFailed = {
                                    binding.resetShopMap(animate = true)
                                    Timber.e(
                                        ShopStaticMapFailedLoadingException(
                                            shopId,
                                            shopName.render(requireContext()).toString()
                                        )
                                    )
                                },
                                onResourceReady = {
                                    with(binding) {
                                        shopLocationImage.isVisible = true
                                        shopLocationPin.isVisible = true
                                    }
                                }
                            )
                        )
                        .into(binding.shopLocationImage)
                } else {
                    binding.resetShopMap()
                }
                binding.shopName.text = shopName.render(context)

                with(binding.shopHeaderStatus) {
                    isVisible = showCanceledStatus
                    text = canceledStatusText.render(context)
                }

                // The directions button uses the same visibility as the address text, so both
                // disappear together for canceled orders.
                with(binding.shopInfo) {
                    isVisible = showAddress
                    binding.getDirections.isVisible = showAddress
                    text = shopAddressAndPhone.render(context)
                }

                binding.orderDetailsLabel.text = orderDetailsLabel.render(context)
            }

            // The click listener is set again on every render. Visibility follows
            // showAppointmentRatingButton.
            with(uiModel.ratingInfo) {
                binding.reviewApptButton.apply {
                    isVisible = showAppointmentRatingButton
                    setOnClickListener {
                        dispatch(Msg.ViewClickedMsg.RateAppointment)
                    }
                }

                binding.ratingAppt.apply {
                    isVisible = currentRatingInfo != null
                }

                // Runs only when a rating is shown. It fills in the rating text, the avatar
                // (initials plus the photo URL, which may be null) and the five star images.
                currentRatingInfo?.run {
                    binding.barberRatingText.text = appointmentRating.render(requireContext())
                    binding.avatarView.state = SquireAvatarView.State.Load(
                        barberInitials,
                        barberLogo?.url
                    )
                    binding.star1.setImageDrawable(star1Image.toDrawable(requireContext()))
                    binding.star2.setImageDrawable(star2Image.toDrawable(requireContext()))
                    binding.star3.setImageDrawable(star3Image.toDrawable(requireContext()))
                    binding.star4.setImageDrawable(star4Image.toDrawable(requireContext()))
                    binding.star5.setImageDrawable(star5Image.toDrawable(requireContext()))
                }
            }


            // The container is emptied before the rows are added, so repeated renders do not pile
            // up duplicate rows. Each row is inflated without being attached and then added
            // explicitly.
            binding.appointmentsContainer.run {
                removeAllViews()
                uiModel.internalApptsInfo
                    .forEach { internalApptInfo ->
                        val rowBinding = ApptServiceRowBinding.inflate(LayoutInflater.from(context), this, false)
                        with(rowBinding) {
                            staffMember.setInput(internalApptInfo.barberName)

                            serviceName.setInput(internalApptInfo.serviceNames)

                            serviceTime.setInput(internalApptInfo.serviceTimeText)

                            apptConfirmationCode.text = internalApptInfo.confirmationCode

                            val tipText = internalApptInfo.tipText
                            // A null tip hides the row. Otherwise the row is shown unfilled, and
                            // it is enabled only when the tip is clickable.
                            if (tipText == null) {
                                tipRow.isVisible = false
                            } else {
                                tipRow.isVisible = true
                                tipRow.setFilled(false)
                                tipRow.setInput(tipText)
                                tipRow.isEnabled = internalApptInfo.isTipClickable
                            }

                            // Each row's action button sends AddToCalendar with that row's own
                            // appointment id.
                            apptActionButton.setOnClickListener {
                                dispatch(Msg.ViewClickedMsg.AddToCalendar(internalApptInfo.apptId))
                            }
                        }
                        addView(rowBinding.root)
                    }
            }

            // During a reload after the first load, the cost and promo rows are disabled while the
            // content stays visible.
            val isNotLoading = uiModel.isLoading.not()
            binding.run {
                itemSubtotal.setEnabledIf(isNotLoading)
                tax.setEnabledIf(isNotLoading)
                fees.setEnabledIf(isNotLoading)
                wholeOrderTip.setEnabledIf(isNotLoading)
                paymentPromoRow.setEnabledIf(isNotLoading)
                total.setEnabledIf(isNotLoading)
                addTipPromo.setEnabledIf(isNotLoading)
                refunds.setEnabledIf(isNotLoading)
            }

            with(uiModel.costsInfo) {
                binding.itemSubtotal.setInput(
                    input = paymentSubtotal
                )
                val taxesInfo = taxesInfo
                with(binding.tax) {
                    setInput(
                        input = taxesInfo.paymentTaxes
                    )

                    isVisible = taxesInfo.showTaxes
                    // Cleared on every render. Tax rows are added only while expanded. The arrow
                    // becomes invisible rather than gone, so it still takes up space when there
                    // are no itemized taxes.
                    binding.taxesContainer.run {
                        removeAllViews()
                        binding.tax.showMore.isInvisible = taxesInfo.showTaxesDetailsArrowIcon.not()
                        if (taxesInfo.taxesExpanded) {
                            taxesInfo.taxes.forEach { tax ->
                                addView(
                                    RowInput(binding.root.context).apply {
                                        setLabel(tax.first)
                                        setInput(tax.second)
                                        setTextSize(R.dimen.squire_image_view_dimens)
                                        setLayoutParams(
                                            LinearLayout.LayoutParams(
                                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT
                                            ).apply {
                                                // Qualified so the margins are read from the
                                                // fragment's resources, not from the RowInput view
                                                // that is also in scope.
                                                val fragmentResources = this@AppointmentDetailsFragment.resources
                                                setMargins(
                                                    fragmentResources.getDimension(R.dimen.book_reviews_padding_start_end).toInt(),
                                                    fragmentResources.getDimension(R.dimen.client_reviews_elements_height).toInt(),
                                                    fragmentResources.getDimension(R.dimen.book_reviews_bottom_padding).toInt(),
                                                    0
                                                )
                                            }
                                        )
                                    }
                                )
                            }
                        }
                    }
                }

                binding.fees.apply {
                    setInput(input = paymentFees)
                    isVisible = showFees
                }

                // The whole-order tip row is shown and filled only when it has text.
                binding.wholeOrderTip.run {
                    isVisible = wholeOrderTipText != null
                    if (wholeOrderTipText != null) {
                        setFilled(false)
                        setInput(wholeOrderTipText)
                    }
                }
                binding.discount.run {
                    isVisible = showMembershipDiscount
                    setInput(
                        input = membershipDiscountAmount
                    )
                }

                // The refund amount is set only when the row is shown.
                binding.refunds.run {
                    isVisible = showRefunds
                    if (showRefunds) {
                        setInput(
                            input = refundsAmount
                        )
                    }
                }

                with(promoInfo) {
                    binding.addTipPromo.isVisible = showAddPromo
                    // The promo row is disabled once a payment is captured, and the remove icon is
                    // set only when removal is still allowed.
                    binding.paymentPromoRow.run {
                        isVisible = showPromoCode
                        setInput(
                            input = promoCodeValue
                        )
                        setEnabled(canRemovePromo)
                        if (canRemovePromo) {
                            setIcon(
                                Image.TintedImage(
                                    Color.ThemeColor(R.attr.sqAccent),
                                    Image.ResImage(R.drawable.remove)
                                )
                            )
                        }
                    }
                    // The promo spinner is visible and animating only while a promo request is in
                    // progress.
                    binding.processingPromo.run {
                        isVisible = isProcessingPromo
                        isLoading = isProcessingPromo
                    }
                }


                binding.total.setInput(
                    input = paymentTotal
                )
            }
            binding.referralProgramRow.isVisible = uiModel.referralProgramInfo.showReferral

            // Each payment row is shown according to its own flag, and its source is set only when
            // present.
            with(uiModel.paymentSourceInfo) {
                binding.paymentSourceRow.let {
                    it.isVisible = showPaymentSource
                    if (paymentSource != null) {
                        it.setPaymentSource(paymentSource)
                    }
                    it.paymentInfo.text = paymentInfoText.render(requireContext())
                    it.paymentInfo.isVisible = showPaymentInfoText
                }

                // The additional row reuses the main paymentInfoText. Whether its info line shows
                // depends only on whether any payment has been captured.
                binding.additionalPaymentSource.let {
                    it.isVisible = showAdditionalPaymentSource
                    if (additionalPaymentSource != null) {
                        it.setPaymentSource(additionalPaymentSource)
                    }
                    it.paymentInfo.text = paymentInfoText.render(requireContext())
                    it.paymentInfo.isVisible = showAdditionalPaymentInfoText
                }
            }

            // The footer buttons follow the rules worked out in ActionButtonsInfoFooter.
            with(uiModel.actionButtonsInfoFooter) {
                binding.btnCancel.isVisible = showCancel

                binding.btnRebook.isVisible = showRebook

                binding.reschedule.isVisible = showRescheduleButton
            }

        }
    }

    /**
     * Hides the map image and pin. With animate set, a delayed transition on the header animates
     * the hiding; the failed-load path uses this, while a missing URL hides them at once.
     */
    private fun FragmentAppointmentDetailsBinding.resetShopMap(animate: Boolean = false) {
        if (animate) {
            TransitionManager.beginDelayedTransition(header, null)
        }
        shopLocationImage.isVisible = false
        shopLocationPin.isVisible = false
    }

    companion object {
        /**
         * Creates the fragment and sets its arguments before it is returned to the caller.
         */
        fun newInstance(args: AppointmentDetailsArgs) = AppointmentDetailsFragment().apply { appointmentDetailsArgs = args }
    }
}
