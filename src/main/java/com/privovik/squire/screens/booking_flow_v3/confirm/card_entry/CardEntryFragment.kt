/*
 * Shows a bottom sheet where the user enters a payment card, either during booking or on its own.
 * onViewCreated sets the title and wires the list rows to messages sent through dispatch. render
 * rebuilds the whole list from each CardEntry.State, and also decides whether the sheet can be
 * dismissed, whether it is hidden or shown, and whether it closes. Prefill and save results arrive
 * as one-shot events, so each is acted on once only. Arguments reach the view model through the
 * dependency module built from the fragment's arguments.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.card_entry

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetFragment
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.HiddenBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.WrapContentHeightBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.scrim.ScrimInfo
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.hideKeyboard
import com.privovik.common.utils.viewBinding
import com.privovik.resources.Color
import com.privovik.resources.Text
import com.privovik.resources.Text.ResText
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentCardEntryBinding
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.data.CardEntryArgs
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.data.CardDefaultCheckboxListItem
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.data.EditableCardInputListItem
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.data.cardDefaultCheckboxItemDelegate
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.data.outlinedCardInputDelegate
import com.privovik.squireui.list.decoration.gap.BottomGap
import com.privovik.squireui.list.decoration.gap.TopGap
import com.privovik.squireui.list.delegates.PrimaryButtonIndicatorListItem
import com.privovik.squireui.list.delegates.primaryButtonIndicatorItemDelegate
import com.privovik.squireui.list.delegates.TextBlockListItem
import com.privovik.squireui.list.delegates.textBlockDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.privovik.squireui.list.SquireListItem
import toothpick.ktp.binding.module

class CardEntryFragment : BottomSheetFragment<CardEntry.State, CardEntry.Msg, CardEntry.Deps>(layoutId = R.layout.fragment_card_entry) {

    /**
     * Built lazily with no locking, so it must only be read from the main thread; the factory gets
     * the fragment's scope, which includes the module from getModules.
     */
    override val viewModel: CardEntryViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[CardEntryViewModel::class.java]
    }

    /**
     * contentView is force-unwrapped, so the binding may only be used after the content view
     * exists.
     */
    private val binding by viewBinding { FragmentCardEntryBinding.bind(contentView!!) }

    /** The system back closes this sheet alone. */
    override val backButtonCallback: (() -> Unit)? get() = backCallback

    /**
     * Read from the bundle that newInstance writes under the key "cardEntryArgs", which is the
     * same as this property's name.
     */
    internal val cardEntryArgs: CardEntryArgs by FragmentArgumentDelegate()

    /**
     * Both scrims are created on first use; render switches between them depending on whether the
     * sheet is hidden.
     */
    private val defaultScrimInfo by lazy {
        ScrimInfo.fromThemeColor(requireContext())
    }
    private val hiddenScrimInfo by lazy {
        ScrimInfo.transparentWithBlocking(true)
    }

    override fun initBehavior(behavior: SquireBottomSheetBehavior<*>, bottomSheet: ViewGroup) {
        super.initBehavior(behavior, bottomSheet)
        behavior.scrimInfo = ScrimInfo.fromThemeColor(bottomSheet.context)
        // Lists both appearances that render later switches between, and starts in the
        // wrap-content one.
        behavior.allAppearances = listOf(
            WrapContentHeightBottomSheetAppearance(),
            HiddenBottomSheetAppearance,
        )
        behavior.applyAppearance(WrapContentHeightBottomSheetAppearance())
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Title choice: StandAlone gives the add-card title; BookingFlow checks reserveWithCard
        // first, then shouldBookDirectly, then customerId. For example, with both flags false and
        // customerId null or empty, the title is book_appointment, while a non-empty customerId
        // gives enter_card_pay_title.
        binding.title.text = when (val args = cardEntryArgs) {
            is CardEntryArgs.BookingFlow -> {
                when {
                    args.reserveWithCard -> Text.ResText(R.string.reserve_with_card_title)
                    args.shouldBookDirectly -> Text.ResText(R.string.book_appointment)
                    else -> if (args.customerId.isNullOrEmpty()) {
                        Text.ResText(R.string.book_appointment)
                    } else {
                        Text.ResText(R.string.enter_card_pay_title)
                    }
                }
            }
            is CardEntryArgs.StandAlone -> Text.ResText(R.string.add_a_payment_card)
        }.render(requireContext())

        with(binding.recyclerView) {
            // Top margin and top padding are forced to zero, and the other sides keep their values
            // from the layout.
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                setMargins(
                    leftMargin,
                    0,
                    rightMargin,
                    bottomMargin,
                )
            }
            setPadding(
                paddingLeft,
                0,
                paddingRight,
                paddingBottom,
            )
            // Each row callback only dispatches a message, and the view model decides what happens
            // next.
            setDelegates(
                outlinedCardInputDelegate {
                    dispatch(CardEntry.Msg.OnCardEntered(it))
                },

                textBlockDelegate(null),
                primaryButtonIndicatorItemDelegate {
                    // Before confirming, the keyboard is hidden and focus is cleared from the card
                    // input.
                    context.hideKeyboard(binding.root)
                    binding.recyclerView.clearFocus()
                    dispatch(CardEntry.Msg.OnConfirmClicked)
                } as AdapterDelegate<List<SquireListItem>>,
                cardDefaultCheckboxItemDelegate {
                    dispatch(CardEntry.Msg.OnMakeCardDefaultToggled)
                },
            )
            // With no item animator, rows rebuilt on every render are swapped in place without
            // change animations.
            itemAnimator = null
        }

        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }

    override fun getModules() = super.getModules() + module {
        // Puts the same args into the fragment's scope so that objects created there can have them
        // injected.
        bind(CardEntryArgs::class.java).toInstance(cardEntryArgs)
    }

    override fun render(state: CardEntry.State) {
        with(binding.recyclerView) {
            mutableListOf<SquireListItem>().also { list ->
                state.args.let { args ->
                    if (args is CardEntryArgs.BookingFlow && args.reserveWithCard) {
                        // The unverified-card notice appears only when reserving with a card in
                        // the booking flow.
                        list.add(TextBlockListItem(
                            id = "info",
                            decorations = listOf(BottomGap.xxLargeGap),
                            title = Text.ColoredText(
                                Color.ThemeColor(R.attr.colorPrimary),
                                Text.AppearanceText(R.style.TextAppearance_P1_Normal, ResText(R.string.unverified_card_for_payment_details)),
                            )
                        )
                        )
                    }

                    // The card field is locked while a save is in progress.
                    val isCardEditable = !state.isSaving
                    val isStandAlone = args is CardEntryArgs.StandAlone
                    list.add(EditableCardInputListItem(
                        id = "INPUT",
                        decorations = listOf(TopGap.mediumGap),
                        hint = ResText(R.string.card_number_hint),
                        error = state.cardError,
                        isEnabled = isCardEditable,
                        title = ResText(R.string.more_info_card_verification_only),
                        forcedStripeCardInfo = state.prefillEvent?.getContentIfNotHandled(),
                        showMakeCardDefault = isStandAlone,
                    ))
                    // The make-default checkbox only appears in the stand-alone flow.
                    if (isStandAlone) {
                        list.add(CardDefaultCheckboxListItem(
                            id = "checkbox",
                            title = ResText(R.string.add_a_payment_make_card_default),
                            isChecked = state.isMakeCardDefault,
                        )
                        )
                    }

                    // The button spinner shows only when the save runs inside this sheet. If
                    // saving with loading IN_PARENT, isAddingCard is false and the sheet is hidden
                    // instead; the button is disabled either way.
                    val isAddingCard = state.isSaving && state.loading == CardEntry.Loading.IN_MODAL
                    val isButtonEnabled = state.isSubmittable && !state.isSaving

                    // The button text follows the same order of checks as the title, but both
                    // reserve flags lead to reserve_appointment. With neither flag set, an empty
                    // customerId gives pay_appointment_cost and a non-empty one gives pay.
                    val buttonText =
                        if (isStandAlone) {
                            ResText(R.string.save_card)
                        } else {
                            when {
                                args is CardEntryArgs.BookingFlow && args.reserveWithCard -> ResText(R.string.reserve_appointment)
                                args is CardEntryArgs.BookingFlow && args.shouldBookDirectly -> ResText(R.string.reserve_appointment)
                                else -> if (args.customerId.isNullOrEmpty()) {
                                    ResText(R.string.pay_appointment_cost)
                                } else {
                                    ResText(R.string.pay)
                                }
                            }
                        }

                    list.add(
                        PrimaryButtonIndicatorListItem(
                            id = "ADD_CARD",
                            title = buttonText,
                            isProcessing = isAddingCard,
                            isEnabled = isButtonEnabled,
                        )
                    )
                }
            }.let {
                // The full list is replaced on every state change.
                setItems(it, null)
            }

            // The user cannot dismiss the sheet while a save is running.
            isDismissible = !state.isSaving

            val isParentLoading = state.loading == CardEntry.Loading.IN_PARENT
            // Hidden only while saving with the parent screen showing progress, so the sheet
            // disappears but the transparent scrim still blocks touches.
            val isHidden = isParentLoading && state.isSaving
            // behavior is force-unwrapped, so render must only run once the sheet behavior is
            // attached.
            behavior!!.run {
                if (isHidden) {
                    setScrimInfo(hiddenScrimInfo)
                    applyAppearance(HiddenBottomSheetAppearance)
                } else {
                    setScrimInfo(defaultScrimInfo)
                    applyAppearance(WrapContentHeightBottomSheetAppearance())
                }
            }
        }

        // The save event is consumed once, so a successful save closes the sheet a single time
        // even if the same state is rendered again.
        if (state.saveEvent?.getContentIfNotHandled() != null) {
            dismiss()
        }
    }

    companion object {
        /**
         * Stores the args as a Parcelable under the key that cardEntryArgs reads from.
         */
        fun newInstance(args: CardEntryArgs) = CardEntryFragment().apply {
            arguments = Bundle().apply { putParcelable("cardEntryArgs", args) }
        }
    }
}
