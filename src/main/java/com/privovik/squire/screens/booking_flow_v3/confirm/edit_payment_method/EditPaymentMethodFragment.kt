/*
 * A bottom sheet that lists the booking's payment methods, marks the selected one and turns taps
 * into messages for its view model. The arguments arrive as a parcelable in the fragment bundle.
 * They are read through a delegate and bound into the injection module, so classes resolved from
 * this scope can receive them. Each render rebuilds the whole list from State and appends an
 * add-payment row unless a Stripe card is present. It also handles a one-shot dismiss event that
 * closes the sheet.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.edit_payment_method

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.insets.BottomInsetConfig
import com.privovik.common.insets.InsetsConfig
import com.privovik.common.insets.applyInsetsWithConfig
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetFragment
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.scrim.ScrimInfo
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBinding
import com.privovik.resources.Color
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentBottomSheetListBinding
import com.privovik.squire.screens.booking_flow_v3.booking.data.PaymentMethod
import com.privovik.squire.screens.booking_flow_v3.confirm.edit_payment_method.EditPaymentMethod.Deps
import com.privovik.squire.screens.booking_flow_v3.confirm.edit_payment_method.EditPaymentMethod.Msg
import com.privovik.squire.screens.booking_flow_v3.confirm.edit_payment_method.EditPaymentMethod.State
import com.privovik.squire.screens.booking_flow_v3.confirm.edit_payment_method.data.EditPaymentMethodArgs
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.BookingConfirmPaymentMethodListItem
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.bookingConfirmPaymentMethodDelegate
import com.privovik.squireui.list.decoration.gap.BottomGap
import com.privovik.squireui.list.startPostponedTransitionOnLayout
import toothpick.config.Module
import toothpick.ktp.binding.bind
import toothpick.ktp.binding.module

class EditPaymentMethodFragment : BottomSheetFragment<State, Msg, Deps>(
    layoutRes = R.layout.fragment_bottom_sheet_list
) {
    /**
     * ViewModelProvider keeps one instance per fragment store, so the factory runs only when no
     * instance exists yet, including after configuration changes.
     */
    override val viewModel: EditPaymentMethodViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[EditPaymentMethodViewModel::class.java]
    }

    /**
     * Binds against contentView with a non-null assertion, so touching binding before the base
     * class has created the content view throws.
     */
    private val binding: FragmentBottomSheetListBinding by viewBinding { FragmentBottomSheetListBinding.bind(contentView!!) }

    /** The system back closes this sheet alone. */
    override val backButtonCallback: (() -> Unit)? get() = backCallback

    /**
     * The property name matches the bundle key that newInstance writes.
     */
    internal val editPaymentMethodArgs: EditPaymentMethodArgs by FragmentArgumentDelegate()

    /**
     * Starts from an empty array and adds one module whose only binding is the fragment's
     * arguments.
     */
    override fun getModules(): Array<Module> = arrayOf<Module>() + module {
        bind<EditPaymentMethodArgs>().toInstance(editPaymentMethodArgs)
    }

    override fun initBehavior(behavior: SquireBottomSheetBehavior<*>, modalView: ViewGroup) {
        super.initBehavior(behavior, modalView)
        // The scrim colour is resolved from the theme of the modal view's context.
        behavior.setScrimInfo(ScrimInfo.fromThemeColor(modalView.context))
    }

    override fun applyInsets() {
        binding.recyclerView.applyInsetsWithConfig(InsetsConfig(bottomConfig = BottomInsetConfig.DEFAULT))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Postpones the enter transition before the base view is built;
        // startPostponedTransitionOnLayout on the list is what resumes it.
        transitionPostponed = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.setText(R.string.edit_payment)

        binding.recyclerView.apply {
            startPostponedTransitionOnLayout(this)
            // A row tap sends OnItemSelected and the edit action sends OnEditStripeCard, each with
            // the row id supplied by the delegate.
            setDelegates(
                bookingConfirmPaymentMethodDelegate(
                    { id: String -> dispatch(Msg.OnItemSelected(id)) },
                    { id: String -> dispatch(Msg.OnEditStripeCard(id)) }
                ))
            // No item animator, so selection changes redraw immediately even though every render
            // replaces the full list.
            itemAnimator = null
        }

        binding.closeButton.setOnClickListener { dispatch(Msg.OnScreenDismissed) }
    }

    override fun render(state: State) {
        // Each method becomes one row, selected when its id equals selectedId. Only a StripeCard
        // row is editable. A PaymentCard with last4 "4242" shows four bullets then "4242". A
        // Stripe number shorter than four characters is shown whole, because takeLast returns the
        // entire string.
        binding.recyclerView.setItems(state.paymentMethods.map { paymentMethod ->
            BookingConfirmPaymentMethodListItem(
                id = paymentMethod.id,
                itemGap = BottomGap.mediumGap,
                icon = when (paymentMethod) {
                    is PaymentMethod.GooglePay -> Image.ResImage(R.drawable.ic_payment_google)
                    is PaymentMethod.PayInPerson -> Image.ResImage(R.drawable.ic_payment_in_person)
                    is PaymentMethod.PaymentCard -> Image.ResImage(R.drawable.ic_credit_card_small)
                    is PaymentMethod.StripeCard -> Image.ResImage(R.drawable.ic_credit_card_small)
                },
                text = when (paymentMethod) {
                    is PaymentMethod.GooglePay -> Text.ResText(R.string.google_wallet)
                    is PaymentMethod.PayInPerson -> Text.ResText(R.string.pay_in_person)
                    is PaymentMethod.PaymentCard -> Text.PlainText("\u2022\u2022\u2022\u2022 ${paymentMethod.paymentCard.last4}")
                    is PaymentMethod.StripeCard -> Text.PlainText("\u2022\u2022\u2022\u2022 ${paymentMethod.stripeCardInfo.number.takeLast(4)}")
                },
                selected = state.selectedId == paymentMethod.id,
                arrow = true,
                editable = paymentMethod is PaymentMethod.StripeCard,
            )
        }.run {
            // editable is true only for StripeCard rows, so this tests for a Stripe card. If one
            // exists, the list is returned unchanged; otherwise exactly one add row is appended.
            val hasStripeCard = any { it.editable }
            if (hasStripeCard) {
                this
            } else {
                this + when {
                    // Signed-out users get the add-card icon and text, while signed-in users get a
                    // primary-tinted card icon with Title1 text. Both variants share the id
                    // ADD_PAYMENT_METHOD.
                    state.isSignedOut -> BookingConfirmPaymentMethodListItem(
                        id = "ADD_PAYMENT_METHOD",
                        itemGap = BottomGap.mediumGap,
                        icon = Image.ResImage(R.drawable.ic_add_credit_card_small),
                        text = Text.ResText(R.string.confirm_add_payment_method),
                        selected = false,
                        arrow = true,
                    )

                    else -> BookingConfirmPaymentMethodListItem(
                        id = "ADD_PAYMENT_METHOD",
                        itemGap = BottomGap.mediumGap,
                        icon = Image.TintedImage(
                            tint = Color.ThemeColor(R.attr.colorPrimary),
                            image = Image.ResImage(R.drawable.ic_credit_card_small),
                        ),
                        text = Text.AppearanceText(
                            appearance = R.style.Text_Title1,
                            text = Text.ResText(R.string.add_new_payment_method),
                        ),
                        selected = false,
                        arrow = true,
                    )
                }
            }
        }, null)

        // getContentIfNotHandled yields the event once, so rendering the same state again does not
        // dismiss a second time.
        if (state.dismissEvent?.getContentIfNotHandled() != null) {
            val onDismiss: () -> Unit = { dispatch(Msg.OnScreenDismissed) }
            dismiss()

            // Assigned right after dismiss() is called; when it runs it dispatches
            // OnScreenDismissed, the same message the close button sends.
            onDismissCallback = onDismiss
        }
    }

    companion object {
        /**
         * Stores the arguments under the key that the delegate at editPaymentMethodArgs reads
         * back.
         */
        fun newInstance(args: EditPaymentMethodArgs) = EditPaymentMethodFragment().apply {
            arguments = Bundle().apply { putParcelable("editPaymentMethodArgs", args) }
        }
    }
}
