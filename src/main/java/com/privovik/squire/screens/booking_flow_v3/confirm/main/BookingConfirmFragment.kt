/*
 * Builds the booking confirmation bottom sheet: each render turns the screen state into one flat
 * list of rows and submits it to the recycler, while the view setup turns taps, swipes, edits and
 * back presses into messages for the view model. A render past the Idle check produces, in order,
 * the shop card or its skeleton, the payment method section, an optional contact form, the price
 * summary, the book button and the terms row. Every row type that render can produce needs a
 * matching delegate registered in onViewCreated. Two lifecycle-bound fields, fullscreenState and
 * fullscreenAnimJob, let render reapply the sheet appearance only when the wanted mode changes,
 * and cancel a pending switch first. onCreateView postpones the enter transition, and
 * onViewCreated releases it once the recycler has laid out.
 */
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
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.lifecycleVar
import com.privovik.common.lifecycleVarForFragment
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetFragment
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.ExpandedBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.WrapContentHeightBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.scrim.ScrimInfo
import com.privovik.common.presentation.fragments.delegates.FragmentButtonOrLoadingDelegate
import com.privovik.common.presentation.fragments.delegates.fragmentButtonOrLoadingDelegate
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.AssertionException
import com.privovik.common.utils.contextOf
import com.privovik.common.utils.hideKeyboard
import com.privovik.common.utils.viewBinding
import com.privovik.resources.Color
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.data.features.cart.api.PromoResponse
import com.privovik.squire.databinding.FragmentBookingConfirmBinding
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.PaymentMethod
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.data.toInfoDisplayMode
import com.privovik.squire.screens.booking_flow_v3.confirm.main.BookingConfirm.Deps
import com.privovik.squire.screens.booking_flow_v3.confirm.main.BookingConfirm.Msg
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.BookingConfirmPaymentMethodListItem
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.ContactInformationListItem
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.bookingConfirmContactInfoListItemDelegate
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.contactInformationDelegate
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.BookingConfirmPaymentMethodLoadingListItem
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.BookingConfirmShopInfoListItem
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.BookingConfirmShopInfoLoadingListItem
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.BookingConfirmSummaryAddCodeListItem
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.BookingConfirmTermsOfServiceListItem
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.LeftRightTextsWithIconListItem
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.PromoOrGiftCardListItem
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.SwipeToDeleteDiscountTouchHelper
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.bookingConfirmPaymentMethodDelegate
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.bookingConfirmPaymentMethodLoadingDelegate
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.bookingConfirmShopInfoListItemDelegate
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.bookingConfirmShopInfoLoadingListItemDelegate
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.bookingConfirmSummaryAddCodeDelegate
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.bookingConfirmTermsOfServiceDelegate
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.leftRightTextsWithIconListItemDelegate
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.promoOrGiftCardItemDelegate
import com.privovik.squire.screens.booking_flow_v3.confirm.main.data.BookingConfirmMapper
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.gap.BottomGap
import com.privovik.squireui.list.decoration.gap.TopGap
import com.privovik.squireui.list.delegates.LeftRightTextsListItem
import com.privovik.squireui.list.delegates.LeftRightTextsLoadingListItem
import com.privovik.squireui.list.delegates.PrimaryButtonListItem
import com.privovik.squireui.list.delegates.TextBlockListItem
import com.privovik.squireui.list.delegates.leftRightTextsItemDelegate
import com.privovik.squireui.list.delegates.leftRightTextsLoadingItemDelegate
import com.privovik.squireui.list.delegates.primaryButtonItemDelegate
import com.privovik.squireui.list.delegates.textBlockDelegate
import com.privovik.squireui.list.startPostponedTransitionOnLayout
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lift.LiftOnLayoutChangeListener
import lift.LiftOnScrollListener
import logging.BookingLogger
import kotlin.math.max

/**
 * Bottom sheet screen typed on the confirm state, messages and deps; the base class supplies
 * dispatch, the behavior, isDismissible and the dismiss and back hooks used below.
 */
class BookingConfirmFragment : BottomSheetFragment<BookingConfirm.State, Msg, Deps>(
    layoutId = R.layout.fragment_booking_confirm,
) {

    /**
     * Built on first access with no locking, so it must be read from the main thread only; the
     * provider scopes the view model to this fragment, so it outlives view re-creation.
     */
    override val viewModel: BookingConfirmViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(
            this,
            ViewModelFactory(scope(), this),
        )[BookingConfirmViewModel::class.java]
    }

    /**
     * Binds to contentView with a non-null assertion, so any access before the content view
     * exists, or after it is cleared, throws.
     */
    private val binding by viewBinding { fragment: BookingConfirmFragment ->
        FragmentBookingConfirmBinding.bind(fragment.contentView!!)
    }

    /**
     * Draws the scrim from the current theme and starts the sheet in wrap-content height, using
     * the same lazily created appearance instance that render reapplies later.
     */
    override fun initBehavior(behavior: SquireBottomSheetBehavior<*>, container: ViewGroup) {
        super.initBehavior(behavior, container)

        val themedContext = requireContext()
        val scrimInfo = ScrimInfo.fromThemeColor(themedContext)
        behavior.setScrimInfo(scrimInfo)
        behavior.applyAppearance(wrapContentAppearance)
    }

    /**
     * Rebuilds the whole row list from scratch on every call, so no row carries over between
     * states; an Idle contact section returns before anything is touched, which leaves the last
     * submitted list and header state on screen.
     */
    override fun render(state: BookingConfirm.State) {
        val s = state

        if (s.yourInformation is BookingConfirm.YourInformation.Idle) {
            return
        }

        val b = binding

        val list = ArrayList<SquireListItem>()

        // While loading, rows are built disabled or in a processing state, and the sheet also
        // becomes non-dismissible further down.
        val screenInteractable = !s.isLoading
        val isPreLoadingState = s.isPreLoading
        val bookingInfo: BookingInfo = s.bookingInfo
        val paymentMethods = s.paymentMethods

        // Preloading swaps real rows for skeleton items, so only the branches below that check
        // isPreLoadingState can run without loaded data.
        if (isPreLoadingState) {

            list.add(
                BookingConfirmShopInfoLoadingListItem(
                    decorations = listOf(),
                )
            )

        } else {
            // Outside preloading the selection must already hold a shop; a null shop throws here
            // and aborts the render.
            val shop = bookingInfo.selection.shop!!

            list.add(
                BookingConfirmShopInfoListItem(
                    id = "SHOP_INFO",
                    infoDisplayMode = shop.toInfoDisplayMode(),
                    photoUrl = shop.photos.firstOrNull()?.url,
                    photoPlaceholderBackground = R.drawable.ic_bag,
                    addressMultiLines = shop.address.formattedAddress,
                    decorations = listOf(TopGap.mediumGap, BottomGap.largeGap)
                )
            )
        }

        // The payment method heading is added in every render that gets past the Idle check,
        // including preloading, so the section keeps its place while data arrives.
        list += TextBlockListItem(
            id = "payment_method_title",
            decorations = listOf(
                BottomGap.mediumGap
            ),
            title = Text.ColoredText(
                color = Color.ThemeColor(R.attr.colorText),
                text = Text.AppearanceText(
                    appearance = R.style.H1_Body,
                    text = Text.ResText(
                        resId = R.string.payment_method,
                    )
                ),
            ),
        )

        // Only the selected method counts as a choice; the summary uses this to decide whether
        // taxes and the total are shown.
        val bookingMethod = paymentMethods.selected

        run { // payment methods

            // Adds every given method as an unselected row; the rows show as processing while the
            // screen is loading.
            fun collectPaymentMethods(methods: List<PaymentMethod>) {

                for (method in methods) {
                    list += BookingConfirmMapper.toPaymentMethodItem(
                        method,
                        isSelected = false,
                        isProcessing = !screenInteractable,
                    )
                }
            }

            val cardInCreation = paymentMethods.cardInCreation

            // Branch order sets precedence: skeleton first, then a card still being created, then
            // the chosen method, then the creation spinner, and only with none of these the full
            // picker.
            when {
                isPreLoadingState -> {
                    list += BookingConfirmPaymentMethodLoadingListItem()
                }

                cardInCreation != null -> { // stripe card is being created, show it while waiting
                    list += BookingConfirmMapper.toPaymentMethodItem(
                        PaymentMethod.StripeCard("CARD_IN_CREATION", cardInCreation),
                        isSelected = true,
                        isProcessing = true,
                    )
                }

                bookingMethod != null -> {
                    list += BookingConfirmMapper.toPaymentMethodItem(
                        bookingMethod,
                        isSelected = true,
                        isProcessing = !screenInteractable,
                    )
                }

                // Creation in progress with no card data yet shows a single loading row in place
                // of the picker.
                paymentMethods.isCreating -> {
                    // creating payment method
                    list += BookingConfirmPaymentMethodLoadingListItem()
                }

                else -> {
                    // Picker order is Google Pay (only when available), then each saved card, then
                    // pay in person; a null card list counts as empty.
                    val methods = listOfNotNull<PaymentMethod>(
                        PaymentMethod.GooglePay().takeIf { paymentMethods.isGooglePayAvailable },
                    ) + paymentMethods.paymentCards.orEmpty().map { PaymentMethod.PaymentCard(it) } + PaymentMethod.PayInPerson()

                    collectPaymentMethods(methods)

                    // Example: with the shop row and heading already present and Google Pay, two
                    // cards and pay in person added, the list holds 6 items, so the index is 5 and
                    // the new card button lands just before pay in person, which moves to index 6.
                    val index = if (methods.any { it is PaymentMethod.PayInPerson }) {
                        // set 2nd last
                        list.size - 1
                    } else {
                        list.size
                    }

                    // add new card button
                    list.add(
                        index,
                        BookingConfirmPaymentMethodListItem(
                            id = "CREDIT_DEBIT_CARD",
                            itemGap = BottomGap.smallGap,
                            icon = Image.ResImage(R.drawable.ic_plus),
                            text = Text.ResText(R.string.credit_debit_card),
                            selected = false,
                            enabled = screenInteractable,
                        )
                    )
                }
            }
        }

        // Contact rows appear only after preloading, and only for the missing-info state when the
        // payment methods require contact info, or for a new customer when they require it and
        // Google Pay is not the selected method.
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
                id = "your_info_title",
                decorations = listOf(
                    TopGap.mediumGap,
                    BottomGap.mediumGap,
                ),
                title = Text.ColoredText(
                    color = Color.ThemeColor(R.attr.colorText),
                    text = Text.AppearanceText(
                        appearance = R.style.H1_Body,
                        text = Text.ResText(R.string.your_information),
                    ),
                ),
            )

            // Only New and ExistedMissingInfo carry a contact form state; every other case yields
            // null.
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
            // Holds because shouldShowContactInfo can be true only for New or ExistedMissingInfo,
            // which both supply a state; if that visibility rule changes, this throws
            // IllegalArgumentException.
            require(contactState != null)

            list += ContactInformationListItem(
                state = contactState,
                isEnabled = screenInteractable,
                isEmailLocked = s.yourInformation.let {
                    // The email field is locked only for an existing customer whose stored email
                    // is non-null and non-empty; a new customer can always edit it.
                    it is BookingConfirm.YourInformation.ExistedMissingInfo
                            && !it.customer.email.isNullOrEmpty()
                },
                decorations = emptyList(),
            )
        }

        run { // summary

            // Price information must exist even while preloading, since the summary is built in
            // every render past the Idle check; null throws here.
            val priceInfo = bookingInfo.priceInformation!!

            // Summary rows are collected apart from the main list and appended in one step at the
            // end.
            val summary = ArrayList<SquireListItem>()

            // Tracks only the selected method, so a card still being created does not by itself
            // unlock the taxes and total rows.
            val selectedPaymentMethod = bookingMethod != null

            // When the contact section is hidden, this row also takes a medium top gap to separate
            // it from the payment rows; when the contact section is shown, only the small bottom
            // gap is kept.
            summary += BookingConfirmSummaryAddCodeListItem(
                id = "SUMMARY_ADD_CODE",
                decorations = when (shouldShowContactInfo) {
                    false -> listOf(
                        TopGap.mediumGap,
                        BottomGap.smallGap,
                    )

                    true -> listOf(
                        BottomGap.smallGap,
                    )
                },
                showAddCode = run {
                    // Adding a code is offered only for a non-waitlist booking, when pay in person
                    // is not selected, after preloading and while the screen is interactive.
                    !bookingInfo.isWaitlist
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

                // During preloading a blank text stands in for the price, and the row is built as
                // a loading item.
                val serviceCostText: Text =
                    if (isPreLoadingState) {
                        Text.PlainText("              ") // stub text
                    } else {
                        Text.ColoredText(
                            color = Color.ThemeColor(R.attr.colorText20),
                            text = Text.AppearanceText(
                                appearance = R.style.Text,
                                text = BookingConfirmMapper.toPlainText(
                                    priceInfo.breakdownPrice
                                ),
                            ),
                        )
                    }

                // The loading and loaded rows use different ids, so the list treats the change
                // from skeleton to price as a replacement of the item rather than an update.
                summary += if (isPreLoadingState) {
                    LeftRightTextsLoadingListItem(
                        id = "services_cost_loading",
                        left = title,
                        right = serviceCostText,
                    )
                } else {

                    LeftRightTextsListItem(
                        id = "services_cost",
                        left = title,
                        right = serviceCostText,
                    )
                }
            }

            fun tipRow() {

                val tips = priceInfo.tipsAmount

                // No tip row for zero or negative tips; for example 0 cents ends here, while 150
                // cents shows a row.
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
                                text = BookingConfirmMapper.toPlainText(tips),
                            ),
                        )
                    }

                summary += if (isPreLoadingState) {
                    LeftRightTextsLoadingListItem(
                        id = "tips_row_loading",
                        decorations = listOf(
                            TopGap.smallGap,
                        ),
                        left = title,
                        right = text,
                    )
                } else {
                    LeftRightTextsListItem(
                        id = "tips_row",
                        decorations = listOf(
                            TopGap.smallGap,
                        ),
                        left = title,
                        right = text,
                    )
                }
            }

            fun taxesAndFeesRow() {

                // Taxes and fees are hidden until a payment method is selected.
                if (!selectedPaymentMethod) {
                    return
                }

                val title = BookingConfirmMapper.toAppearanceText(
                    Text.ResText(
                        R.string.taxes_and_fees
                    )
                )

                val taxesAndFeesSum = priceInfo.taxesAndFees

                val text: Text =
                    if (isPreLoadingState) {
                        Text.PlainText("              ") // stub text
                    } else {
                        Text.ColoredText(
                            color = Color.ThemeColor(R.attr.colorText20),
                            text = Text.AppearanceText(
                                appearance = R.style.Text,
                                text = BookingConfirmMapper.toPlainText(taxesAndFeesSum),
                            ),
                        )
                    }

                summary += if (isPreLoadingState) {
                    LeftRightTextsLoadingListItem(
                        id = "TAXES_AND_FEES_loading",
                        decorations = listOf(
                            TopGap.smallGap,
                        ),
                        left = title,
                        right = text,
                    )
                } else {
                    // The info icon is attached only when the fee amount is non-zero; tapping the
                    // row dispatches OnTaxesAndFeesClicked through the delegate registered in
                    // onViewCreated.
                    LeftRightTextsWithIconListItem(
                        id = "TAXES_AND_FEES",
                        decorations = listOf(
                            TopGap.smallGap,
                        ),
                        left = title,
                        right = text,
                        icon = priceInfo
                            .feesAmount
                            .takeIf { it.cents != 0L }
                            ?.let { _ ->
                                Image.TintedImage(
                                    tint = Color.ThemeColor(
                                        colorAttributeResId = R.attr.colorBackgroundButtonText,
                                    ),
                                    image = Image.ResImage(
                                        resId = R.drawable.information_outline_circle5,
                                    ),
                                )
                            }
                    )
                }
            }

            fun applyingCode() {

                // A null or empty code that is being applied adds no row; otherwise the code text
                // fills the format argument of the original-cost line.
                val discountCode = priceInfo
                    .currentlyApplyingCode
                    ?.takeIf { n -> n.isNotEmpty() }
                    ?: return

                summary += TextBlockListItem(
                    id = "applying_code",
                    decorations = listOf(
                        TopGap.smallGap,
                    ),
                    title = BookingConfirmMapper.toAppearanceText(
                        Text.ResText(
                            resId = R.string.origin_cost_with_applying_code,
                            formatArgs = listOf(
                                discountCode,
                            ),
                        )
                    ),
                )
            }

            // With a method selected, the promo row shows the discount amount; without one, a
            // deep-link percent promo shows its percentage instead, and any other promo falls back
            // to the amount.
            fun promoCodes() {

                // Promo, gift card and membership rows are omitted during preloading rather than
                // shown as skeletons.
                if (isPreLoadingState) return

                val promoDiscount = priceInfo.promoCodeAmount ?: return

                val item = when {
                    selectedPaymentMethod -> {
                        PromoOrGiftCardListItem(
                            "PROMO_CODE",
                            listOf(
                                TopGap.smallGap,
                            ),
                            BookingConfirmMapper.toAppearanceText(
                                Text.ResText(
                                    resId = R.string.promo_code,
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

                            // The percent value is passed to the string as its string form; for
                            // example a value of 20 fills the format argument with "20".
                            val percent = promo.value

                            PromoOrGiftCardListItem(
                                "PROMO_CODE",
                                listOf(
                                    TopGap.smallGap,
                                ),
                                BookingConfirmMapper.toAppearanceText(
                                    Text.ResText(
                                        resId = R.string.promo_code,
                                    )
                                ),
                                Text.ColoredText(
                                    color = Color.ThemeColor(
                                        colorAttributeResId = R.attr.colorSuccess260190
                                    ),
                                    text = Text.ResText(
                                        resId = R.string.discount_by_percent,
                                        formatArgs = listOf(
                                            percent.toString(),
                                        ),
                                    ),
                                ),
                            )
                        } else {

                            PromoOrGiftCardListItem(
                                "PROMO_CODE",
                                listOf(
                                    TopGap.smallGap,
                                ),
                                BookingConfirmMapper.toAppearanceText(
                                    Text.ResText(
                                        resId = R.string.promo_code,
                                    )
                                ),
                                BookingConfirmMapper.toAmountText(
                                    promoDiscount,
                                ),
                            )
                        }
                    }
                }

                // The item keeps the id PROMO_CODE in every branch, which the swipe handler sends
                // back when the row is deleted.
                summary += item
            }

            fun giftCards() {

                if (isPreLoadingState) return

                // A gift card row needs both a discount amount and a non-empty gift card in the
                // selection; either one missing skips the row.
                val giftCardDiscount = priceInfo.giftCardAmount
                    ?: return

                if (
                    bookingInfo.selection.giftCard.isNullOrEmpty()
                ) {
                    return
                }

                summary += PromoOrGiftCardListItem(
                    "GIFT_CARD",
                    listOf(
                        TopGap.smallGap,
                    ),
                    BookingConfirmMapper.toAppearanceText(
                        Text.ResText(
                            resId = R.string.gift_card,
                        )
                    ),
                    BookingConfirmMapper.toAmountText(
                        giftCardDiscount,
                    ),
                )
            }

            fun membershipDiscount() {

                if (isPreLoadingState) return

                // A null membership discount means no row.
                val discount = priceInfo.membershipDiscountAmount
                    ?: return

                summary += LeftRightTextsListItem(
                    id = "membership_discount",
                    decorations = listOf(
                        TopGap.smallGap,
                    ),
                    left = BookingConfirmMapper.toAppearanceText(
                        Text.ResText(
                            resId = R.string.membership_discount,
                        )
                    ),
                    right = BookingConfirmMapper.toAmountText(
                        discount,
                    ),
                )
            }

            fun total() {

                // The total, like taxes, is shown only once a payment method is selected.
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
                            text = Text.ResText(
                                R.string.total
                            ),
                        ),
                    )

                    val price: Text =
                        if (isPreLoadingState) {
                            Text.PlainText("                    ") // stub for skeleton animation
                        } else {
                            // Negative amounts left to pay are clamped to zero before formatting;
                            // for example -500 cents shows as zero, while 2500 cents is shown as
                            // is.
                            val raw = priceInfo
                                .amountLeftForPayment
                                .run { copy(cents = max(0L, cents)) }

                            Text.ColoredText(
                                color = Color.ThemeColor(
                                    R.attr.colorText10
                                ),
                                text = Text.AppearanceText(
                                    appearance = R.style.Text_SemiBold,
                                    text = BookingConfirmMapper.toPlainText(raw),
                                ),
                            )
                        }

                    when {
                        isPreLoadingState -> {

                            LeftRightTextsLoadingListItem(
                                id = "total_loading",
                                decorations = listOf(
                                    TopGap.smallGap,
                                ),
                                left = title,
                                right = price,
                            )
                        }

                        else -> {
                            LeftRightTextsListItem(
                                id = "total",
                                decorations = listOf(
                                    TopGap.smallGap,
                                ),
                                left = title,
                                right = price,
                            )
                        }
                    }
                }
            }

            // Call order fixes row order: services, tips, taxes, applying code, promo, gift card,
            // membership, then the total.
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

        // A waitlist booking relabels the main button to join the waitlist; otherwise it reads
        // book.
        val bookButtonLabel = when (bookingInfo.isWaitlist) {

            true -> R.string.join_waitlist_cap
            else -> R.string.book

        }


        // Enabled state comes from isBookEnabled alone, separate from the loading flag that drives
        // the other rows.
        list += PrimaryButtonListItem(
            id = "BOOK",
            title = Text.ResText(
                resId = bookButtonLabel,
            ),
            decoration = TopGap.largeGap,
            isEnabled = s.isBookEnabled,
        )

        list += BookingConfirmTermsOfServiceListItem(
            id = "terms_of_service",
            isEnabled = screenInteractable,
            decorations = listOf(
                TopGap.mediumGap,
            ),
        )

        // Submits the complete list with no completion callback; items keep their positions
        // because item animation is turned off in onViewCreated.
        b.recyclerView.submitItems(
            list, callback = null,
        )

        // The sheet cannot be dismissed while loading, and backButtonCallback checks the same
        // flag.
        isDismissible = screenInteractable

        buttonOrLoadingDelegate.state = (
            when (s.topRightAction.ordinal) {
                0 -> FragmentButtonOrLoadingDelegate.State.ShowButton
                1 -> FragmentButtonOrLoadingDelegate.State.ShowLoading
                2 -> FragmentButtonOrLoadingDelegate.State.ShowSuccess
                else -> throw NoWhenBranchMatchedException()
            }
        )
        // The wanted mode is compared with the stored one, so appearance work runs only on a
        // change; any job still pending is cancelled first so two switches cannot interleave.
        val isFullscreen = false
        if (fullscreenState != isFullscreen) {
            fullscreenState = isFullscreen
            fullscreenAnimJob?.cancel()
            // Runs in the view lifecycle scope, so the job ends with the view; the expanded path
            // waits FULLSCREEN_ANIM_DURATION before applying, while wrap-content applies at once.
            fullscreenAnimJob = viewLifecycleOwner.lifecycleScope.launch {
                if (!isFullscreen) {
                    behavior!!.applyAppearance(wrapContentAppearance)
                } else {
                    delay(FULLSCREEN_ANIM_DURATION)
                    behavior!!.applyAppearance(expandedAppearance)
                }
            }
        }

    }

    /**
     * Shared between initBehavior and render so the same appearance instance is reapplied.
     */
    private val wrapContentAppearance by lazy { WrapContentHeightBottomSheetAppearance() }
    private val expandedAppearance by lazy { ExpandedBottomSheetAppearance() }

    /**
     * Switches the header between the close button, a loader and a success state, using the
     * headerLoader and close views from the binding.
     */
    private val buttonOrLoadingDelegate by fragmentButtonOrLoadingDelegate(
        this,
        { binding.headerLoader },
        { binding.close },
    )

    /**
     * Last fullscreen mode applied to the sheet, starting as false, which matches the wrap-content
     * appearance set in initBehavior.
     */
    private var fullscreenState by lifecycleVar<Boolean>(
        initializer = { false },
    )

    /**
     * Holds the pending appearance coroutine, starting as null; the supplied lambda cancels the
     * held job when the holder releases it.
     */
    private var fullscreenAnimJob by lifecycleVarForFragment<Job?>(this, true,
        { it?.cancel() },
    ) { null }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Set before the base creates the view so the enter transition waits;
        // startPostponedTransitionOnLayout releases it after the recycler lays out.
        transitionPostponed = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Dismissing the sheet is reported as a message instead of being handled here.
        onDismissCallback = {
            dispatch(
                Msg.OnScreenDismissed,
            )
        }

        val bindings = binding

        val appbar = bindings.appBar
        val recycler = bindings.recyclerView

        // The custom lift listeners are attached only when the app bar is outside a
        // CoordinatorLayout and has built-in lift-on-scroll turned off; in either of the other
        // cases the problem is reported and lifting is left unset.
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

        // A tap on the container is handled like a back press.
        container.setOnClickListener {
            dispatch(
                Msg.OnBackClicked,
            )
        }

        // A confirmed single tap on the list performs a click on the recycler, hides the keyboard
        // and clears focus; returning false leaves the tap unconsumed.
        val gestureDetector = GestureDetector(
            bindings.contextOf(),
            object : GestureDetector.SimpleOnGestureListener() {

                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {

                    bindings.recyclerView.performClick()

                    hideKeyboard()

                    return false
                }
            }
        )

        recycler.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }

        // Scrolling to show a child happens only for rows that contain a focusable view; any other
        // request returns false, so the list does not jump when a non-focusable row asks to be
        // shown.
        recycler.setLayoutManager(
            object : LinearLayoutManager(context) {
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

        // Releases the transition postponed in onCreateView once the recycler has laid out its
        // first rows.
        startPostponedTransitionOnLayout(recycler)

        // No item animator, so the full list resubmitted on each render swaps in without change
        // animations.
        recycler.setItemAnimator(null)

        // Each row type built in render needs its delegate here; the book, payment method and
        // add-code taps dispatch messages, and the book and payment taps first hide the keyboard.
        recycler.setDelegates(
            primaryButtonItemDelegate { _ ->

                hideKeyboard()

                dispatch(
                    Msg.OnBookClicked,
                )
            },
            leftRightTextsItemDelegate(),
            leftRightTextsLoadingItemDelegate(),
            bookingConfirmTermsOfServiceDelegate(),
            leftRightTextsWithIconListItemDelegate { _ ->
                dispatch(
                    Msg.OnTaxesAndFeesClicked,
                )
            },
            bookingConfirmSummaryAddCodeDelegate(
                onClick = {
                    dispatch(
                        Msg.OnAddCodeClicked,
                    )
                },
            ),
            bookingConfirmShopInfoLoadingListItemDelegate(),
            bookingConfirmShopInfoListItemDelegate(),
            textBlockDelegate(null),
            bookingConfirmContactInfoListItemDelegate {
                dispatch(
                    Msg.OnContactCardClicked,
                )
            },
            bookingConfirmPaymentMethodLoadingDelegate(),
            bookingConfirmPaymentMethodDelegate(
                { id: String ->
                    hideKeyboard()
                    dispatch(
                        Msg.OnPaymentMethodClicked(id),
                    )
                },
                null,
            ),
            promoOrGiftCardItemDelegate(),
            contactInformationDelegate { change -> dispatch(Msg.OnContactInformationPropertyChanged(change)) },
        )


        // Swipe-to-delete acts only on promo and gift card rows; their id (PROMO_CODE or
        // GIFT_CARD) is sent so the view model knows which discount to remove, and swipes on any
        // other row type dispatch nothing.
        ItemTouchHelper(
            SwipeToDeleteDiscountTouchHelper(
                recyclerView = recycler,
                onSwiped = { item ->

                    when (item) {
                        is PromoOrGiftCardListItem -> {
                            dispatch(
                                Msg.OnPromoOrGiftCardDeleted(item.id),
                            )
                        }
                    }
                },
            )
        ).attachToRecyclerView(
            recycler,
        )

        // The header close button cancels the flow with its own message, separate from back and
        // dismiss.
        binding.close.setOnClickListener {
            dispatch(
                Msg.OnCancelClicked,
            )
        }
    }

    /**
     * Back presses are ignored while the sheet is non-dismissible, that is, while the screen is
     * loading.
     */
    override val backButtonCallback: () -> Unit = {
        if (isDismissible) {
            dispatch(
                Msg.OnBackClicked,
            )
        }
    }

    /**
     * Hides the keyboard only when a context is attached, but always clears focus from the
     * recycler; binding access means it must run while the view exists.
     */
    private fun hideKeyboard() {
        this.context?.apply {
            hideKeyboard(binding.root)
        }

        binding.recyclerView.clearFocus()
    }

    companion object {
        /**
         * Delay in milliseconds before the expanded appearance is applied; the wrap-content
         * appearance does not wait.
         */
        private const val FULLSCREEN_ANIM_DURATION = 200L

        fun newInstance() = BookingConfirmFragment()
    }
}
