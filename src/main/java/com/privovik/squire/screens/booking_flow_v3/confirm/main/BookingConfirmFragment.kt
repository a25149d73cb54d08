package com.privovik.squire.screens.booking_flow_v3.confirm.main

import android.graphics.Rect
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovik.alerts.ParcelUtils
import com.privovik.common.lifecycleVar
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetFragment
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.ExpandedBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.WrapContentHeightBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.scrim.ScrimInfo
import com.privovik.common.presentation.fragments.delegates.FragmentButtonOrLoadingDelegate
import com.privovik.common.presentation.fragments.delegates.fragmentButtonOrLoadingDelegate
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.AssertionException
import com.privovik.common.utils.context
import com.privovik.common.utils.hideSoftKeyboard
import com.privovik.common.utils.viewBindingFragment
import com.privovik.resources.Color
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.data.features.cart.api.PromoResponse
import com.privovik.squire.databinding.FragmentBookingConfirmBinding
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import com.privovik.squire.screens.booking_flow_v3.booking.data.PaymentMethod
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.data.toInfoDisplayMode
import com.privovik.squire.screens.booking_flow_v3.confirm.main.BookingConfirm.Deps
import com.privovik.squire.screens.booking_flow_v3.confirm.main.BookingConfirm.Msg
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.BookingConfirmPaymentMethodListItem
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.BookingConfirmPaymentMethodLoadingListItem
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.BookingConfirmShopInfoListItem
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.BookingConfirmShopInfoLoadingListItem
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.BookingConfirmSummaryAddCodeListItem
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.BookingConfirmTermsOfServiceListItem
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.ContactInformationListItem
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.LeftRightTextsWithIconListItem
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.PromoOrGiftCardListItem
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.SwipeToDeleteDiscountTouchHelper
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.bookingConfirmContactInfoListItemDelegate
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.bookingConfirmPaymentMethodListItemDelegate
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.bookingConfirmPaymentMethodLoadingListItemDelegate
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.bookingConfirmShopInfoListItemDelegate
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.bookingConfirmShopInfoLoadingListItemDelegate
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.bookingConfirmSummaryAddCodeListItemDelegate
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.bookingConfirmTermsOfServiceListItemDelegate
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.contactInformationListItemDelegate
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.leftRightTextsWithIconListItemDelegate
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.promoOrGiftCardListItemDelegate
import com.privovik.squire.screens.booking_flow_v3.confirm.main.data.BookingConfirmMapper
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.gap.BottomGap
import com.privovik.squireui.list.decoration.gap.TopGap
import com.privovik.squireui.list.delegates.LeftRightTextsListItem
import com.privovik.squireui.list.delegates.LeftRightTextsLoadingListItem
import com.privovik.squireui.list.delegates.PrimaryButtonListItem
import com.privovik.squireui.list.delegates.TextBlockListItem
import com.privovik.squireui.list.delegates.leftRightTextsListItemDelegate
import com.privovik.squireui.list.delegates.leftRightTextsLoadingListItemDelegate
import com.privovik.squireui.list.delegates.primaryButtonListItemDelegate
import com.privovik.squireui.list.delegates.textBlockListItemDelegate
import com.privovik.squireui.list.setupListAdapter
import gestures.GestureHost
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lift.LiftOnLayoutChangeListener
import lift.LiftOnScrollListener
import reporting.BookingLogger
import kotlin.math.max

class BookingConfirmFragment : BottomSheetFragment<BookingConfirm.State, Msg, Deps>(
    layoutId = R.layout.fragment_booking_confirm,
) {

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ParcelUtils.obtainViewModel(
            this,
            ViewModelFactory(scope(), this),
            BookingConfirmViewModel::class.java,
        )
    }

    private val binding by viewBindingFragment { fragment: BookingConfirmFragment ->
        FragmentBookingConfirmBinding.bind(fragment.contentView!!)
    }

    override fun initBehavior(behavior: SquireBottomSheetBehavior, container: ViewGroup?) {
        super.initBehavior(behavior, container)

        val themedContext = requireContext()
        val scrimInfo = ScrimInfo.fromThemeColor(themedContext)
        behavior.setScrimInfo(scrimInfo)
        behavior.applyAppearance(wrapContentAppearance)
    }

    override fun effektViewModel(): EffektViewModel = viewModel

    override fun render(state: BookingConfirm.State) {
        val s = state

        // Idle contact information means the screen has nothing to show yet; returning early
        // leaves the list, dismissibility and header action untouched until a later state arrives.
        if (s.yourInformation is BookingConfirm.YourInformation.Idle) {
            return
        }

        val b = binding

        val list = ArrayList<SquireListItem>()

        val screenInteractable = !s.isLoading
        val isPreLoadingState = s.isPreLoading
        val bookingInfo: BookingInfo = s.bookingInfo
        val paymentMethods = s.paymentMethods

        if (isPreLoadingState) {

            list.add(
                BookingConfirmShopInfoLoadingListItem(
                    uniqueIdentifiers = listOf(),
                )
            )

        } else {
            // Outside pre-loading the selection must already hold a shop; a null shop throws here.
            val shop = bookingInfo.selection.shop!!

            list.add(
                BookingConfirmShopInfoListItem(
                    uniqueIdentifiers = "SHOP_INFO",
                    displayMode = shop.toInfoDisplayMode(),
                    photoUrl = shop.photos.firstOrNull()?.url,
                    iconResId = R.drawable.ic_bag,
                    location = shop.address.short(),
                    gaps = listOf(TopGap.Medium, BottomGap.Large)
                )
            )
        }

        list += TextBlockListItem(
            uniqueIdentifiers = "payment_method_title",
            gaps = listOf(
                BottomGap.Medium
            ),
            text = Text.ColoredText(
                color = Color.ThemeColor(R.attr.colorText),
                text = Text.AppearanceText(
                    appearance = R.style.H1_Body,
                    content = Text.ResText(
                        res = R.string.payment_method,
                    )
                ),
            ),
        )

        val bookingMethod = paymentMethods.selected

        run { // payment methods

            fun collectPaymentMethods(methods: List<PaymentMethod>) {

                for (method in methods) {
                    list += BookingConfirmMapper.toPaymentMethodItem(
                        method,
                        isSelected = false,
                        interactable = screenInteractable,
                    )
                }
            }

            val cardInCreation = paymentMethods.cardInCreation

            // Branch order sets priority: skeleton first, then the card being created, then the
            // chosen method, then the creating spinner, and only when none apply the full list of
            // choices plus a new-card row.
            when {
                isPreLoadingState -> {
                    list += BookingConfirmPaymentMethodLoadingListItem()
                }

                // The card being created is shown as selected but not interactable, so it can't be
                // tapped again while creation is pending.
                cardInCreation != null -> { // stripe card is being created, show it while waiting
                    list += BookingConfirmMapper.toPaymentMethodItem(
                        PaymentMethod.StripeCard("CARD_IN_CREATION", cardInCreation),
                        isSelected = true,
                        interactable = false,
                    )
                }

                bookingMethod != null -> {
                    list += BookingConfirmMapper.toPaymentMethodItem(
                        bookingMethod,
                        isSelected = true,
                        interactable = screenInteractable,
                    )
                }

                paymentMethods.isCreating -> {
                    // creating payment method
                    list += BookingConfirmPaymentMethodLoadingListItem()
                }

                else -> {
                    val methods = paymentMethods.availableMethods()

                    collectPaymentMethods(methods)

                    // When pay in person is offered, the new-card row goes one slot before the
                    // last item. This relies on collectPaymentMethods adding one item per method
                    // and pay in person coming last in availableMethods(); if it were not last,
                    // the new card would land elsewhere.
                    val index = if (methods.any { it is PaymentMethod.PayInPerson }) {
                        // set 2nd last
                        list.size - 1
                    } else {
                        // Without pay in person the new-card row is simply appended after the
                        // listed methods.
                        list.size
                    }

                    // add new card button
                    list.add(
                        index,
                        BookingConfirmPaymentMethodListItem(
                            uniqueIdentifiers = "CREDIT_DEBIT_CARD",
                            gap = BottomGap.Small,
                            icon = Image.ResImage(R.drawable.ic_plus),
                            label = Text.ResText(R.string.credit_debit_card),
                            isSelected = false,
                            interactable = screenInteractable,
                        )
                    )
                }
            }
        }

        // Contact details are asked for only when the payment method needs them; for a new
        // contact, Google Pay never shows them.
        val shouldShowContactInfo = !isPreLoadingState && (
                run {
                    when (s.yourInformation) {

                        is BookingConfirm.YourInformation.ExistedMissingInfo -> {
                            paymentMethods.requiresContactInfo()
                        }

                        is BookingConfirm.YourInformation.New -> {
                            paymentMethods.selected !is PaymentMethod.GooglePay
                                    && paymentMethods.requiresContactInfo()
                        }

                        else -> {
                            // do not show
                            false
                        }
                    }
                }
                )

        if (shouldShowContactInfo) {

            list += TextBlockListItem(
                uniqueIdentifiers = "your_info_title",
                gaps = listOf(
                    TopGap.Medium,
                    BottomGap.Medium,
                ),
                text = Text.ColoredText(
                    color = Color.ThemeColor(R.attr.colorText),
                    text = Text.AppearanceText(
                        appearance = R.style.H1_Body,
                        content = Text.ResText(R.string.your_information),
                    ),
                ),
            )

            val contactState = when (val c = s.yourInformation) {
                is BookingConfirm.YourInformation.ExistedUpdatingInModal -> {
                    // Noop
                    null
                }

                is BookingConfirm.YourInformation.New -> {
                    c.state
                }

                is BookingConfirm.YourInformation.Existed -> {
                    // Noop
                    null
                }

                is BookingConfirm.YourInformation.ExistedMissingInfo -> {
                    c.state
                }

                is BookingConfirm.YourInformation.Idle -> {
                    // Noop
                    null
                }
            }
            // Only New and ExistedMissingInfo reach this block through shouldShowContactInfo, and
            // both carry a state, so this holds unless that rule and this mapping drift apart.
            require(contactState != null)

            list += ContactInformationListItem(
                state = contactState,
                interactable = screenInteractable,
                requestEditable = s.yourInformation.let {
                    // The contact card allows requesting an edit only for existing contacts
                    // missing info that already have a non-empty email.
                    it is BookingConfirm.YourInformation.ExistedMissingInfo
                            && !it.contact.email.isNullOrEmpty()
                },
                listeners = emptyList(),
            )
        }

        run { // summary

            // Price information must be present whenever the summary is built, including during
            // pre-loading; a null value throws.
            val priceInfo = bookingInfo.priceInformation!!

            val summary = ArrayList<SquireListItem>()

            // Without a chosen method the summary omits taxes, fees and total and shows the
            // original cost instead of the services cost.
            val selectedPaymentMethod = bookingMethod != null

            summary += BookingConfirmSummaryAddCodeListItem(
                uniqueIdentifiers = "SUMMARY_ADD_CODE",
                gaps = when (shouldShowContactInfo) {
                    false -> listOf(
                        TopGap.Medium,
                        BottomGap.Small,
                    )

                    true -> listOf(
                        BottomGap.Small,
                    )
                },
                interactable = run {
                    // Codes can't be added for waiting-list times, pay-in-person bookings, during
                    // pre-loading or while loading.
                    bookingInfo.selection.apptSelection?.selectedTime !is BookingOrderSelection.SelectedTimeInfo.WaitingList
                            && bookingMethod !is PaymentMethod.PayInPerson
                            && !isPreLoadingState
                            && screenInteractable
                },
            )

            fun servicesCost() {

                val title = BookingConfirmMapper.toAppearanceText(
                    Text.ResText(
                        R.string.services_cost
                    )
                )

                val serviceCostText: Text =
                    if (isPreLoadingState) {
                        // Blank spaces give the skeleton row a width to animate; its length sets
                        // the placeholder width.
                        Text.PlainText("              ") // stub text
                    } else {
                        Text.ColoredText(
                            color = Color.ThemeColor(R.attr.colorText20),
                            text = Text.AppearanceText(
                                appearance = R.style.Text,
                                content = BookingConfirmMapper.toPlainText(
                                    if (selectedPaymentMethod) {
                                        priceInfo.servicesCost
                                    } else {
                                        priceInfo.originalCost.amount
                                    }
                                ),
                            ),
                        )
                    }

                summary += if (isPreLoadingState) {
                    LeftRightTextsLoadingListItem(
                        uniqueIdentifiers = "services_cost_loading",
                        left = title,
                        right = serviceCostText,
                    )
                } else {

                    LeftRightTextsListItem(
                        uniqueIdentifiers = "services_cost",
                        left = title,
                        right = serviceCostText,
                    )
                }
            }

            fun tipRow() {

                val tips = priceInfo.tips

                // A zero or negative tip hides the row entirely.
                if (tips.cents <= 0L) {
                    return
                }

                val title = BookingConfirmMapper.toAppearanceText(
                    Text.ResText(
                        R.string.tips_summary
                    )
                )

                val text: Text =
                    if (isPreLoadingState) {
                        Text.PlainText("              ") // stub text
                    } else {
                        Text.ColoredText(
                            color = Color.ThemeColor(R.attr.colorText20),
                            text = Text.AppearanceText(
                                appearance = R.style.Text,
                                content = BookingConfirmMapper.toPlainText(tips),
                            ),
                        )
                    }

                summary += if (isPreLoadingState) {
                    LeftRightTextsLoadingListItem(
                        uniqueIdentifiers = "tips_row_loading",
                        gaps = listOf(
                            TopGap.Tiny,
                        ),
                        left = title,
                        right = text,
                    )
                } else {
                    LeftRightTextsListItem(
                        uniqueIdentifiers = "tips_row",
                        gaps = listOf(
                            TopGap.Tiny,
                        ),
                        left = title,
                        right = text,
                    )
                }
            }

            fun taxesAndFeesRow() {

                if (!selectedPaymentMethod) {
                    return
                }

                val title = BookingConfirmMapper.toAppearanceText(
                    Text.ResText(
                        R.string.taxes_and_fees
                    )
                )

                // Taxes and fees appear as one summed amount, e.g. 1.20 in taxes plus 0.80 in fees
                // shows 2.00.
                val taxesAndFeesSum = priceInfo.let { it.taxes + it.fees }

                val text: Text =
                    if (isPreLoadingState) {
                        Text.PlainText("              ") // stub text
                    } else {
                        Text.ColoredText(
                            color = Color.ThemeColor(R.attr.colorText20),
                            text = Text.AppearanceText(
                                appearance = R.style.Text,
                                content = BookingConfirmMapper.toPlainText(taxesAndFeesSum),
                            ),
                        )
                    }

                summary += if (isPreLoadingState) {
                    LeftRightTextsLoadingListItem(
                        uniqueIdentifiers = "TAXES_AND_FEES_loading",
                        gaps = listOf(
                            TopGap.Tiny,
                        ),
                        left = title,
                        right = text,
                    )
                } else {
                    LeftRightTextsWithIconListItem(
                        uniqueIdentifiers = "TAXES_AND_FEES",
                        gaps = listOf(
                            TopGap.Tiny,
                        ),
                        left = title,
                        right = text,
                        iconicImage = priceInfo
                            .serviceFee
                            .takeIf { it.cents != 0L }
                            ?.let { _ ->
                                Image.TintedImage(
                                    tint = Color.ThemeColor(
                                        themeAttr = R.attr.colorBackgroundButtonText,
                                    ),
                                    resource = Image.ResImage(
                                        id = R.drawable.information_outline_circle5,
                                    ),
                                )
                            }
                    )
                }
            }

            fun applyingCode() {

                // A null or empty applied code adds no row.
                val discountCode = priceInfo
                    .appliedCode
                    ?.takeIf { n -> n.isNotEmpty() }
                    ?: return

                summary += TextBlockListItem(
                    uniqueIdentifiers = "applying_code",
                    gaps = listOf(
                        TopGap.Tiny,
                    ),
                    text = BookingConfirmMapper.toAppearanceText(
                        Text.ResText(
                            res = R.string.origin_cost_with_applying_code,
                            args = listOf(
                                discountCode,
                            ),
                        )
                    ),
                )
            }

            fun promoCodes() {

                if (isPreLoadingState) return

                val promoDiscount = priceInfo.promoDiscount ?: return

                // With a method chosen the promo amount comes from the priced discount; before
                // that, a percent deep-link promo is shown as a percentage, e.g. amount 15 gives a
                // "15" percent label.
                val item = when {
                    selectedPaymentMethod -> {
                        PromoOrGiftCardListItem(
                            "PROMO_CODE",
                            listOf(
                                TopGap.Tiny,
                            ),
                            BookingConfirmMapper.toAppearanceText(
                                Text.ResText(
                                    res = R.string.promo_code,
                                )
                            ),
                            BookingConfirmMapper.toAmountText(
                                promoDiscount,
                            ),
                        )
                    }

                    else -> {

                        val promo = bookingInfo.selection.deepLinkPromo

                        if (
                            promo != null && promo.kind == PromoResponse.Kind.PERCENT
                        ) {

                            val percent = promo.amount

                            PromoOrGiftCardListItem(
                                "PROMO_CODE",
                                listOf(
                                    TopGap.Tiny,
                                ),
                                BookingConfirmMapper.toAppearanceText(
                                    Text.ResText(
                                        res = R.string.promo_code,
                                    )
                                ),
                                Text.ColoredText(
                                    color = Color.ThemeColor(
                                        themeAttr = R.attr.colorSuccess260190
                                    ),
                                    text = Text.ResText(
                                        res = R.string.discount_by_percent,
                                        args = listOf(
                                            percent.toString(),
                                        ),
                                    ),
                                ),
                            )
                        } else {

                            PromoOrGiftCardListItem(
                                "PROMO_CODE",
                                listOf(
                                    TopGap.Tiny,
                                ),
                                BookingConfirmMapper.toAppearanceText(
                                    Text.ResText(
                                        res = R.string.promo_code,
                                    )
                                ),
                                BookingConfirmMapper.toAmountText(
                                    promoDiscount,
                                ),
                            )
                        }
                    }
                }

                summary += item
            }

            fun giftCards() {

                if (isPreLoadingState) return

                val giftCardDiscount = priceInfo.giftCardDiscount
                    ?: return

                // A gift card discount is shown only when the selection also holds a non-empty
                // gift card code.
                if (
                    bookingInfo.selection.giftCardCode.isNullOrEmpty()
                ) {
                    return
                }

                summary += PromoOrGiftCardListItem(
                    "GIFT_CARD",
                    listOf(
                        TopGap.Tiny,
                    ),
                    BookingConfirmMapper.toAppearanceText(
                        Text.ResText(
                            res = R.string.gift_card,
                        )
                    ),
                    BookingConfirmMapper.toAmountText(
                        giftCardDiscount,
                    ),
                )
            }

            fun membershipDiscount() {

                if (isPreLoadingState) return

                val discount = priceInfo.membershipDiscount
                    ?: return

                summary += LeftRightTextsListItem(
                    uniqueIdentifiers = "membership_discount",
                    gaps = listOf(
                        TopGap.Tiny,
                    ),
                    left = BookingConfirmMapper.toAppearanceText(
                        Text.ResText(
                            res = R.string.membership_discount,
                        )
                    ),
                    right = BookingConfirmMapper.toAmountText(
                        discount,
                    ),
                )
            }

            fun total() {

                if (!selectedPaymentMethod) {
                    return
                }

                summary += run {

                    val title = Text.ColoredText(
                        color = Color.ThemeColor(
                            R.attr.colorText10
                        ),
                        text = Text.AppearanceText(
                            appearance = R.style.Text_SemiBold,
                            content = Text.ResText(
                                R.string.total
                            ),
                        ),
                    )

                    val price: Text =
                        if (isPreLoadingState) {
                            Text.PlainText("                    ") // stub for skeleton animation
                        } else {
                            val raw = priceInfo
                                .total
                                .run { copy(cents = max(0L, cents)) }

                            Text.ColoredText(
                                color = Color.ThemeColor(
                                    R.attr.colorText10
                                ),
                                text = Text.AppearanceText(
                                    appearance = R.style.Text_SemiBold,
                                    content = BookingConfirmMapper.toPlainText(raw),
                                ),
                            )
                        }

                    when {
                        isPreLoadingState -> {

                            LeftRightTextsLoadingListItem(
                                uniqueIdentifiers = "total_loading",
                                gaps = listOf(
                                    TopGap.Small,
                                ),
                                left = title,
                                right = price,
                            )
                        }

                        else -> {
                            LeftRightTextsListItem(
                                uniqueIdentifiers = "total",
                                gaps = listOf(
                                    TopGap.Small,
                                ),
                                left = title,
                                right = price,
                            )
                        }
                    }
                }
            }

            // Call order fixes the row order in the summary; total() must stay last.
            servicesCost()

            tipRow()

            taxesAndFeesRow()

            applyingCode()

            promoCodes()

            giftCards()

            membershipDiscount()

            total()

            list += summary
        }

        val bookButtonLabel = when (bookingInfo.selection.apptSelection?.selectedTime) {

            is BookingOrderSelection.SelectedTimeInfo.WaitingList -> R.string.join_waitlist_cap
            else -> R.string.book

        }


        list += PrimaryButtonListItem(
            uniqueIdentifiers = "BOOK",
            label = Text.ResText(
                res = bookButtonLabel,
            ),
            gaps = TopGap.Large,
            enabled = s.isBookEnabled,
        )

        list += BookingConfirmTermsOfServiceListItem(
            uniqueIdentifiers = "terms_of_service",
            interactable = screenInteractable,
            gaps = listOf(
                TopGap.Medium,
            ),
        )

        // Passing null skips any completion callback after the diff.
        b.recyclerView.submitList(
            list, callback = null,
        )

        // While loading, the sheet can't be dismissed, matching the non-interactable rows.
        setDismissible(screenInteractable)

        buttonOrLoadingDelegate.updateState(
            when (s.topRightAction.ordinal) {
                0 -> FragmentButtonOrLoadingDelegate.State.ShowButton
                1 -> FragmentButtonOrLoadingDelegate.State.ShowLoading
                2 -> FragmentButtonOrLoadingDelegate.State.ShowSuccess
                else -> throw NoWhenBranchMatchedException()
            }
        )
        // Only a change in isFullscreen starts a new appearance switch, so repeated renders with
        // the same value leave a running animation alone.
        val isFullscreen = s.isFullscreen
        if (fullscreenState != isFullscreen) {
            fullscreenState = isFullscreen
            // A quick toggle cancels the pending switch first; otherwise a delayed expand could
            // land after a later collapse and leave the sheet expanded.
            fullscreenAnimJob?.cancel()
            fullscreenAnimJob = viewLifecycleOwner.lifecycleScope.launch {
                // Reads isFullscreen from the captured state s, which equals fullscreenState set
                // just above, so the branch matches the value that triggered the switch.
                if (!s.isFullscreen) {
                    behavior!!.applyAppearance(wrapContentAppearance)
                } else {
                    // Expanding waits FULLSCREEN_ANIM_DURATION (200 ms) before applying the
                    // expanded appearance, while collapsing applies wrap-content at once.
                    delay(FULLSCREEN_ANIM_DURATION)
                    behavior!!.applyAppearance(expandedAppearance)
                }
            }
        }

        // The dismiss event is consumed once, so a re-render with the same state won't dismiss
        // again.
        if (s.dismissEvent?.getContentIfNotHandled() != null) {
            dismiss()
        }
    }

    private val wrapContentAppearance by lazy { WrapContentHeightBottomSheetAppearance() }
    private val expandedAppearance by lazy { ExpandedBottomSheetAppearance() }

    private val buttonOrLoadingDelegate by fragmentButtonOrLoadingDelegate(
        this,
        { binding.headerLoader },
        { binding.close },
    )

    private var fullscreenState by lifecycleVar<Boolean>(
        initial = { false },
    )

    private var fullscreenAnimJob by lifecycleVar<Job>(
        dispose = { it.cancel() },
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The enter transition is held back until the view is ready to show.
        transitionPostponed = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        onDismissCallback = {
            _send(
                Msg.OnScreenDismissed,
            )
        }

        val bindings = binding

        val appbar = bindings.appBar
        val recycler = bindings.recyclerView

        // Custom lift listeners are attached only when the app bar is outside a CoordinatorLayout
        // and its built-in lift-on-scroll is off; otherwise both lift mechanisms would fight, so
        // the case is reported instead.
        if (appbar.parent is CoordinatorLayout) {
            BookingLogger.report(AssertionException("parent can not be CoordinatorLayout"))
        } else if (appbar.isLiftOnScroll) {
            BookingLogger.report(AssertionException("custom lift logic should be disabled"))
        } else {
            recycler.addOnLayoutChangeListener(
                LiftOnLayoutChangeListener(
                    appbar, recycler,
                ),
            )

            recycler.addOnScrollListener(
                LiftOnScrollListener(
                    appbar, recycler
                ),
            )
        }


        val container = bindings.container

        container.setOnClickListener {
            _send(
                Msg.OnBackClicked(),
            )
        }

        val gestureDetector = GestureHost(
            bindings.context,
            object : GestureDetector.SimpleOnGestureListener() {

                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {

                    // Returning false keeps the tap unconsumed, so list items still receive it
                    // after the keyboard is hidden.
                    bindings.recyclerView.performClick()

                    hideKeyboard()

                    return false
                }
            }
        )

        recycler.setOnTouchListener(
            GestureTouchListener(
                detector = gestureDetector,
            )
        )

        recycler.setLayoutManager(
            object : LinearLayoutManager(context) {
                // Only rows holding something focusable may scroll the list into view; other rows
                // return false so focus changes don't jump the list.
                override fun requestChildRectangleOnScreen(
                    parent: RecyclerView,
                    child: View,
                    rect: Rect,
                    immediate: Boolean,
                    focusedChildVisible: Boolean,
                ): Boolean {
                    return when {
                        child.hasFocusable() -> super.requestChildRectangleOnScreen(
                            parent,
                            child,
                            rect,
                            immediate,
                            focusedChildVisible
                        )

                        else -> false
                    }
                }
            }
        )

        setupListAdapter(this, recycler)

        // Item animations are off so frequent re-submitted lists don't flicker or animate skeleton
        // swaps.
        recycler.setItemAnimator(null)

        recycler.setDelegates(
            primaryButtonListItemDelegate { _ ->

                hideKeyboard()

                _send(
                    Msg.OnBookClicked(),
                )
            },
            leftRightTextsListItemDelegate(),
            leftRightTextsLoadingListItemDelegate(),
            bookingConfirmTermsOfServiceListItemDelegate(),
            leftRightTextsWithIconListItemDelegate { _ ->
                _send(
                    Msg.OnTaxesAndFeesClicked(),
                )
            },
            bookingConfirmSummaryAddCodeListItemDelegate(
                onAddCodeClicked = {
                    _send(
                        Msg.OnAddCodeClicked(),
                    )
                },
            ),
            bookingConfirmShopInfoLoadingListItemDelegate(),
            bookingConfirmShopInfoListItemDelegate(),
            textBlockListItemDelegate(null),
            bookingConfirmContactInfoListItemDelegate {
                _send(
                    Msg.OnContactCardClicked(),
                )
            },
            bookingConfirmPaymentMethodLoadingListItemDelegate(),
            bookingConfirmPaymentMethodListItemDelegate(
                { id: String ->
                    hideKeyboard()
                    _send(
                        Msg.OnPaymentMethodClicked(id),
                    )
                },
                null,
            ),
            contactInformationListItemDelegate(
                onMsg = { msg ->
                    _send(
                        Msg.OnContactInformationPropertyChanged(msg)
                    )
                },
            ),
            promoOrGiftCardListItemDelegate()
        )


        // Swiping away a promo or gift card row removes it by id; swipes on other item types are
        // ignored.
        ItemTouchHelper(
            SwipeToDeleteDiscountTouchHelper(
                recyclerView = recycler,
                onDeleteClicked = { item ->

                    when (item) {
                        is PromoOrGiftCardListItem -> {
                            _send(
                                Msg.OnPromoOrGiftCardDeleted(item.id),
                            )
                        }
                    }
                },
            )
        ).attachToRecyclerView(
            recycler,
        )

        binding.close.setOnClickListener {
            _send(
                Msg.OnCancelClicked(),
            )
        }
    }

    override val backButtonCallback: () -> Unit = {
        if (isDismissible2()) {
            _send(
                Msg.OnBackClicked(),
            )
        }
    }

    private fun hideKeyboard() {
        this.context?.apply {
            hideSoftKeyboard(binding.root)
        }

        // Clearing focus stops a focused field from reopening the keyboard or pulling the list
        // back to it.
        binding.recyclerView.clearFocus()
    }

    companion object {
        private const val FULLSCREEN_ANIM_DURATION = 200L
    }
}
