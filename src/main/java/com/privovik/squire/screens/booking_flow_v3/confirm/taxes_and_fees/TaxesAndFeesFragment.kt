/*
 * Shows a bottom sheet with the booking's tax amount and, when there is a fee, its fee amount and
 * details, taken from TaxesAndFeesArgs. newInstance stores the args in the fragment arguments,
 * taxesAndFeesArgs reads them back, and getModules binds them into the Toothpick scope where the
 * Deps factory looks them up. render reads the args from State and rebuilds the whole list each
 * time. The close button and the system back both go through the activity's back dispatcher.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.taxes_and_fees

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.privovik.common.Money
import com.privovik.common.insets.BottomInsetConfig
import com.privovik.common.insets.InsetsConfig
import com.privovik.common.insets.applyInsetsWithConfig
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetFragment
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.scrim.ScrimInfo
import com.privovik.common.presentation.viewmodel.viewModel
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBinding
import com.privovik.resources.Color
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentBottomSheetListBinding
import com.privovik.squire.screens.booking_flow_v3.confirm.taxes_and_fees.data.TaxesAndFeesArgs
import com.privovik.squire.screens.booking_flow_v3.confirm.taxes_and_fees.data.TaxesAndFeesMapper
import com.privovik.squireui.list.decoration.divider.TopDivider
import com.privovik.squireui.list.decoration.gap.BottomGap
import com.privovik.squireui.list.decoration.gap.TopGap
import com.privovik.squireui.list.delegates.DecoratedListItem
import com.privovik.squireui.list.delegates.LeftRightTextsListItem
import com.privovik.squireui.list.delegates.TextBlockListItem
import com.privovik.squireui.list.delegates.decoratedItemDelegate
import com.privovik.squireui.list.delegates.leftRightTextsItemDelegate
import com.privovik.squireui.list.delegates.textBlockDelegate

import toothpick.config.Module
import toothpick.ktp.binding.module

/**
 * The layout supplies the recyclerView and closeButton that binding reaches below.
 */
class TaxesAndFeesFragment : BottomSheetFragment<TaxesAndFees.State, TaxesAndFees.Msg, TaxesAndFees.Deps>(
    layoutRes = R.layout.fragment_bottom_sheet_list
) {

    override val viewModel: TaxesAndFeesViewModel by viewModel(this)

    /**
     * contentView is asserted non-null, so reading binding before the sheet's content view exists
     * throws.
     */
    private val binding by viewBinding { FragmentBottomSheetListBinding.bind(contentView!!) }

    /**
     * The delegate gets no key of its own; newInstance stores the args under taxesAndFeesArgs, the
     * same text as this property's name.
     */
    internal val taxesAndFeesArgs: TaxesAndFeesArgs by FragmentArgumentDelegate()

    /** The system back, which the X also takes, closes this sheet alone. */
    override val backButtonCallback: (() -> Unit)? get() = backCallback

    override fun initBehavior(squireBottomSheetBehavior: SquireBottomSheetBehavior<*>, rootView: ViewGroup) {
        super.initBehavior(squireBottomSheetBehavior, rootView)

        // After the base setup, the scrim colour is taken from the current theme.
        squireBottomSheetBehavior.setScrimInfo(ScrimInfo.fromThemeColor(rootView.context))
    }

    override fun applyInsets() {
        // The default bottom inset config is applied to the list rather than to the whole sheet.
        binding.recyclerView.applyInsetsWithConfig(InsetsConfig(bottomConfig = BottomInsetConfig.DEFAULT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.apply {
            // These three delegates match the three item types that render submits:
            // LeftRightTextsListItem, DecoratedListItem and TextBlockListItem.
            setDelegates(
                leftRightTextsItemDelegate(),
                decoratedItemDelegate(),
                textBlockDelegate(null)
            )
            // With no item animator, the list is not animated when render submits a new list.
            itemAnimator = null
        }
        // Routing the X through the back dispatcher makes it take the same path as the system
        // back.
        binding.closeButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
    }

    /**
     * The result is an array of one module, which binds TaxesAndFeesArgs to this fragment's args
     * so the factory can resolve it.
     */
    override fun getModules(): Array<Module> = emptyArray<Module>() + module {
        bind(TaxesAndFeesArgs::class.java)
            .toInstance(taxesAndFeesArgs)
    }

    /**
     * The list is rebuilt from state on every render; the taxes row is always shown, while the
     * fees block is added only when the fee amount is above zero.
     */
    override fun render(state: TaxesAndFees.State) {
        val args = state.taxesAndFeesArgs

        // With a fee of 0 cents, the list holds one item, the taxes row; with 1500 cents it holds
        // four: the taxes row, a gap and divider spacer, the fees row and the fee details text.
        binding.recyclerView.submitItems(
            buildList {
                val priceInformation = args.priceInformation

                add(
                    LeftRightTextsListItem(
                        "taxes_row",
                        left = TaxesAndFeesMapper.toColoredText(Text.ResText(R.string.bb_common_taxes)),
                        right = TaxesAndFeesMapper.toColoredText(
                            Text.PlainText(Money.format2(priceInformation.taxesAmount))
                        )
                    )
                )

                val feesAmount = priceInformation.feesAmount

                // The fee rows are shown only for a positive fee; a fee of 0 cents or less hides
                // them.
                if (feesAmount.cents > 0L) {
                    // This item has no id and only adds a huge gap, a divider and an extra-large
                    // gap between the taxes and fees rows.
                    add(
                        DecoratedListItem(
                            listOf(
                                TopGap.hugeGap,
                                TopDivider.DEFAULT,
                                BottomGap.xxLargeGap
                            )
                        )
                    )

                    add(
                        LeftRightTextsListItem(
                            "fees_row",
                            left = TaxesAndFeesMapper.toColoredText(Text.ResText(R.string.bb_fee_name)),
                            right = TaxesAndFeesMapper.toColoredText(
                                Text.PlainText(Money.format2(feesAmount))
                            )
                        )
                    )

                    // The fee details text is shown in the secondary theme colour and the small
                    // secondary appearance, set off by a large top gap.
                    add(
                        TextBlockListItem(
                            "fees_text",
                            listOf(TopGap.largeGap),
                            Text.ColoredText(
                                Color.ThemeColor(R.attr.colorSecondary1),
                                Text.AppearanceText(
                                    R.style.TextAppearance_Squire_Small_Secondary,
                                    Text.ResText(R.string.bb_fee_details)
                                )
                            )
                        )
                    )
                }
            },
            null
        )
    }

    companion object {
        fun newInstance(args: TaxesAndFeesArgs) = TaxesAndFeesFragment().apply {
            // The args go in under the taxesAndFeesArgs key, which is the same text as the
            // delegated property that reads them.
            arguments = Bundle().apply { putParcelable("taxesAndFeesArgs", args) }
        }
    }
}
