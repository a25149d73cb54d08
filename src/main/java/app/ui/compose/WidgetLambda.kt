/*
 * Adapts many unrelated callbacks to one two-argument function type, choosing the work by
 * caseIndex and casting the captured receiver as that branch needs. Composable branches read the
 * first argument as the Composer and pass fixed flags through updateChangedFlags. The other
 * branches are plain functions: a comparator that puts payment methods matching the receiver
 * first, lifecycle hooks that start validation observers for card widgets, mapping a list into
 * PaymentMethodItem values, a coroutine-context check against a SafeCollector's collectContext, a
 * field-value map builder, card number validation and a minimum-length check.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import bacs.BacsViews
import cards.CardBrand
import cardwidget.CardInputWidgetObserver
import cardwidget.CardMultilineWidgetObserver
import cardwidget.CardNumberObserver
import cardwidget.CardWidgetViewModel
import cardwidget.SupportedBinsUpdate
import com.stripe.android.link.ui.verification.VerificationViewModel
import com.stripe.android.link.ui.wallet.WalletViewModel
import com.stripe.android.model.PaymentMethod
import com.stripe.android.paymentsheet.PaymentOptionsViewModel
import com.stripe.android.paymentsheet.PaymentSheetViewModel
import com.stripe.android.paymentsheet.addresselement.AutocompleteViewModel
import com.stripe.android.view.CardInputWidget
import com.stripe.android.view.CardMultilineWidget
import com.stripe.android.view.CardNumberEditText
import forms.CardFieldConfig
import forms.CardHolder
import forms.FieldHolder
import items.ListItem
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.launch
import link.VerificationScreen
import numbers.NumberLabels
import paymentmethods.FormState
import paymentmethods.FormViews
import paymentmethods.PaymentItemState
import paymentmethods.PaymentMethodItems
import screens.ScreenContents
import sheet.SheetState
import values.FieldValue
import wallet.WalletScreen

/**
 * Two-argument callback that runs the branch chosen by [caseIndex] with the
 * captured [receiver].
 */
class WidgetLambda(
    val receiver: Any?,
    val caseIndex: Int,
) : Function2<Any?, Any?, Any?> {

    // The second argument is not used.
    constructor(receiver: Any?, ignoredFlags: Int, caseIndex: Int) : this(receiver, caseIndex)

    override fun invoke(p1: Any?, p2: Any?): Any? = when (caseIndex) {
        0 -> com.stripe.android.paymentsheet.addresselement.b_2.b(receiver as AutocompleteViewModel, p1 as Composer, updateChangedFlags(1))
        1 -> com.stripe.android.paymentsheet.addresselement.i_2.a(receiver as Provider<*>, p1 as Composer, updateChangedFlags(1))
        2 -> {
            val firstPm = p1 as PaymentMethod
            val secondPm = p2 as PaymentMethod

            // Items whose X equals the receiver's X sort first; if both match, -1 is still
            // returned, and if neither matches the result is 0.
            val firstIsSaved = firstPm.X == (receiver as PaymentMethod).X
            val secondIsSaved = secondPm.X == receiver.X

            when {
                firstIsSaved -> -1
                secondIsSaved -> 1
                else -> 0
            }
        }
        3 -> {
            val owner = p1 as LifecycleOwner
            val viewModel = p2 as CardWidgetViewModel
            val widget = receiver as CardInputWidget
            val bins = widget.N0
            // The view model is updated and SupportedBinsUpdate is launched on workContext only
            // when N0 is non-null and differs from supportedBins, so repeated calls with the same
            // value launch nothing.
            if (bins != null && viewModel.supportedBins != bins) {
                viewModel.supportedBins = widget.N0
                viewModel.viewModelScope.launch(viewModel.workContext, block = SupportedBinsUpdate(viewModel, null))
            }
            // Each invocation launches a new CardInputWidgetObserver in the owner's
            // lifecycleScope, bound to Lifecycle.State.STARTED and viewModel.validateState.
            owner.lifecycleScope.launch(
                block = CardInputWidgetObserver(owner, Lifecycle.State.STARTED, viewModel.validateState, null, widget),
            )
            Unit
        }
        4 -> {
            val owner = p1 as LifecycleOwner
            val viewModel = p2 as CardWidgetViewModel
            val widget = receiver as CardMultilineWidget
            val bins = widget.I0
            // Same rule as case 3, reading I0 from the multiline widget.
            if (bins != null && viewModel.supportedBins != bins) {
                viewModel.supportedBins = widget.I0
                viewModel.viewModelScope.launch(viewModel.workContext, block = SupportedBinsUpdate(viewModel, null))
            }
            owner.lifecycleScope.launch(
                block = CardMultilineWidgetObserver(owner, Lifecycle.State.STARTED, viewModel.validateState, null, widget),
            )
            Unit
        }
        5 -> {
            val owner = p1 as LifecycleOwner
            val viewModel = p2 as CardWidgetViewModel
            val edit = receiver as CardNumberEditText
            // The number field only gets its observer; no supported bins are copied here.
            owner.lifecycleScope.launch(
                block = CardNumberObserver(owner, Lifecycle.State.STARTED, viewModel.validateState, null, edit),
            )
            Unit
        }
        6 -> BacsViews.render(receiver as com.stripe.android.paymentsheet.paymentdatacollection.bacs.b_2, p1 as Composer, updateChangedFlags(1))
        7 -> ScreenContents.ListItemContent(receiver as ListItem, p1 as Composer, updateChangedFlags(1))
        8 -> NumberLabels.NumberLabelContent(receiver as Int?, p1 as Composer, updateChangedFlags(1))
        9 -> com.stripe.android.paymentsheet.ui.d_2.f(receiver as PaymentOptionsViewModel, p1 as Composer, updateChangedFlags(1))
        10 -> com.stripe.android.paymentsheet.ui.d_2.g(receiver as PaymentSheetViewModel, p1 as Composer, updateChangedFlags(1))
        // Passes 7 rather than 1 to updateChangedFlags.
        11 -> com.stripe.android.paymentsheet.ui.d_2.j(receiver as SheetState, p1 as Composer, updateChangedFlags(7))
        12 -> VerificationScreen.VerificationContent(receiver as VerificationViewModel, p1 as Composer, updateChangedFlags(1))
        13 -> WalletScreen.WalletContent(receiver as WalletViewModel, p1 as Composer, updateChangedFlags(1))
        14 -> {
            val paymentMethods = p1 as List<PaymentMethod>
            val cardBrandFilter = p2 as String?
            paymentMethods.map {
                val state = receiver as PaymentItemState
                PaymentMethodItems.PaymentMethodItem(it, state.type, state.metadata, cardBrandFilter)
            }
        }
        15 -> FormViews.FormContent(receiver as FormState, p1 as Composer, updateChangedFlags(1))
        16 -> {
            // Folds one context element into a running count: a matching element adds one, and any
            // non-Job mismatch sets Int.MIN_VALUE. For example, i of 2 with an equal non-Job
            // element returns 3.
            var i = p1 as Int
            val element = p2 as CoroutineContext.Element
            val key = element.key
            val collectElement = (receiver as SafeCollector<*>).collectContext[key]
            // Job is the companion key of Job, so the job element is handled separately, which
            // lets emissions run in a scope coroutine nested under the collector.
            if (key === Job) {
                val collectorJob = collectElement as Job?
                // Walks up through scope coroutines until the collector's job or another job is found.
                var emissionParentJob: Job? = element as Job
                var parentJob: Job? = null
                while (emissionParentJob != null) {
                    // ScopeCoroutine wrappers are stepped over via parentHandle; the first job
                    // that is the collector's or is not a ScopeCoroutine ends the walk, and
                    // running out of parents leaves parentJob null.
                    if (emissionParentJob === collectorJob || emissionParentJob !is ScopeCoroutine<*>) {
                        parentJob = emissionParentJob
                        break
                    }
                    emissionParentJob = emissionParentJob.parentHandle?.parent
                }
                // error throws IllegalStateException, so an emission from an unrelated coroutine
                // aborts instead of being counted.
                if (parentJob !== collectorJob) {
                    error(
                        "Flow invariant is violated:\n" +
                            "\t\tEmission from another coroutine is detected.\n" +
                            "\t\tChild of $parentJob, expected child of $collectorJob.\n" +
                            "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                            "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                }
                // A null collector job adds nothing, so a Job element only raises the count when
                // the collector context has a job too.
                if (collectorJob != null) {
                    i++
                }
            } else if (element !== collectElement) {
                i = Int.MIN_VALUE
            } else {
                i++
            }
            i
        }
        17 -> {
            val isValid = p1 as Boolean
            val fieldValue = p2 as String
            // Builds a one-entry map from the holder's identifier to the text and its validity.
            mapOf((receiver as FieldHolder).identifier to FieldValue(fieldValue, isValid))
        }
        18 -> {
            val brand = p1 as CardBrand
            val fieldValue = p2 as String
            // The cast only checks the receiver's type, and its value is not used further.
            receiver as CardHolder
            // The brand's maxLength is passed along with the brand itself.
            CardFieldConfig.validate(brand, fieldValue, brand.maxLength())
        }
        else -> {
            // The result is true when the input is at least length long, and a null length counts
            // as 0, so it always passes; otherwise the receiver's c decides. For example, "123"
            // with length 4 gives 3 < 4, so the result is c.
            val userInput = p1 as String
            val length = p2 as Int?
            userInput.length >= (length ?: 0) || (receiver as com.stripe.android.uicore.elements.c_2).c
        }
    }
}
