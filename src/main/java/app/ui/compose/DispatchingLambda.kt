/*
 * Adapts many unrelated callbacks to one two-argument function type, choosing the work by
 * caseIndex and casting the captured receiver and payload to what that branch needs. Most branches
 * are composable calls that treat the first argument as the Composer, ignore the second and pass
 * fixed flags through updateChangedFlags. Case 8 resolves a payment method from a list and builds
 * a PaymentMethodItem, and the last branch pushes raw values into form fields when a stored flag
 * changes. The secondary constructors only reorder their arguments into the primary one.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import cardform.CardFieldsViews
import cards.CardBrand
import com.stripe.android.link.ui.signup.SignUpViewModel
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.model.PaymentMethod
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingViewModel
import com.stripe.android.uicore.elements.IdentifierSpec
import customer.CustomerSheetScreens
import fields.FieldElement
import forms.PaymentMethodsViews
import forms.PaymentState
import forms.ProgressState
import forms.SectionState
import javax.inject.Provider
import labels.LabelViews
import link.SignUpScreen
import navigation.NavigationState
import paymentmethods.BadgeState
import paymentmethods.BadgeViews
import paymentmethods.PaymentMethodItems
import paymentmethods.SelectionState
import screens.ScreenContents
import sections.SectionViews

/**
 * Two-argument callback that runs the branch chosen by [caseIndex] with the
 * captured [receiver] and [payload].
 */
class DispatchingLambda(
    val receiver: Any?,
    val caseIndex: Int,
    val payload: Any?,
) : Function2<Any?, Any?, Any?> {

    // The third argument is not used.
    constructor(payload: Any?, receiver: Modifier, ignoredFlags: Int, caseIndex: Int) :
        this(receiver, caseIndex, payload)

    // The third argument is not used.
    constructor(receiver: Any?, payload: Any?, ignoredFlags: Int, caseIndex: Int) :
        this(receiver, caseIndex, payload)

    /**
     * A caseIndex that does not match the captured types fails with ClassCastException at the
     * cast, not at construction.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (caseIndex) {
        // This branch alone passes 49 instead of 1 to updateChangedFlags.
        0 -> com.bumptech.glide.d_2.f(receiver as Modifier, payload as ComposableLambda, p1 as Composer, updateChangedFlags(49))
        1 -> com.stripe.android.paymentsheet.addresselement.b_2.a(receiver as Provider<*>, payload as String, p1 as Composer, updateChangedFlags(1))
        2 -> CustomerSheetScreens.SelmeNixContent(receiver as com.stripe.android.selmenix.g_2.a_2, payload as Function1<*, *>, p1 as Composer, updateChangedFlags(1))
        3 -> CustomerSheetScreens.SelmeNixEvents(payload as com.stripe.android.selmenix.g_2.d_2, receiver as Modifier, p1 as Composer, updateChangedFlags(1))
        4 -> ScreenContents.PollingContent(payload as PollingViewModel, receiver as Modifier, p1 as Composer, updateChangedFlags(1))
        5 -> SignUpScreen.SignUpContent(receiver as SignUpViewModel, payload as NavigationState, p1 as Composer, updateChangedFlags(1))
        6 -> LabelViews.LabelContent(receiver as String, payload as Int?, p1 as Composer, updateChangedFlags(1))
        7 -> CardFieldsViews.CardFields(payload as CardBrand, receiver as Modifier, p1 as Composer, updateChangedFlags(1))
        8 -> {
            // Here both arguments are data, not a composer: a list and an optional payment method.
            val paymentMethods = p1 as List<PaymentMethod>
            var paymentMethod = p2 as PaymentMethod?
            val state = receiver as SelectionState

            // Falls back to the first payment method when none is given.
            if (paymentMethod == null) {
                paymentMethod = paymentMethods.firstOrNull()
            }

            // With a null method and an empty list nothing is built and the branch returns null;
            // unlike WidgetLambda case 14, null is passed as the last PaymentMethodItem argument.
            if (paymentMethod != null) {
                PaymentMethodItems.PaymentMethodItem(paymentMethod, state.type, payload as PaymentMethodMetadata, null)
            } else {
                null
            }
        }
        9 -> BadgeViews.BadgeContent(payload as BadgeState, receiver as Modifier, p1 as Composer, updateChangedFlags(1))
        10 -> SectionViews.SectionContent(payload as SectionState, receiver as Modifier, p1 as Composer, updateChangedFlags(1))
        11 -> PaymentMethodsViews.PaymentMethodsContent(payload as PaymentState, receiver as Modifier, p1 as Composer, updateChangedFlags(1))
        12 -> LabelViews.ProgressContent(payload as ProgressState, receiver as Modifier, p1 as Composer, updateChangedFlags(1))
        else -> {
            val fields = p1 as List<FieldElement>
            var hide = p2 as Boolean?
            val el = receiver as com.stripe.android.uicore.elements.a_2
            // Only a changed value is applied to the fields.
            if (hide != el.m) {
                el.m = hide
            } else {
                hide = null
            }
            // el.g joins the updated fields only while el.e is false.
            val allVisibles = fields + listOfNotNull(if (!el.e) el.g else null)
            if (hide != null) {
                val mapping: Map<IdentifierSpec, String?> = if (hide) {
                    // A null payload becomes an empty map, so every field receives an empty
                    // mapping.
                    payload as Map<IdentifierSpec, String?>? ?: emptyMap()
                } else {
                    // Keeps the keys of el.k: IdentifierSpec.G0 keeps its own value, while every
                    // other key takes its value from el.b, and a missing or null entry becomes an
                    // empty string.
                    el.k.mapValues {
                        if (it.key == IdentifierSpec.G0) {
                            it.value as String?
                        } else {
                            el.b[it.key] as String? ?: ""
                        }
                    }
                }
                // Every field receives the same whole map, not only its own entry.
                allVisibles.forEach { field -> field.setRawValues(mapping) }
                Unit
            } else {
                null
            }
        }
    }
}
