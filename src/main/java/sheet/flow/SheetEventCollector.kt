/*
 * One FlowCollector class serves several unrelated flows. The kind fixed at construction picks a
 * branch in emit, and that branch casts owner and delegate to the types it needs, so a kind paired
 * with the wrong objects fails with ClassCastException on the first value. The branches update
 * ripples and the state layer from interactions, set the Link primary-button state, and finish the
 * payment activities. Others build the shipping address form controller, launch a Google Pay task,
 * forward state to a consumer, record and rethrow downstream errors, emit a one-time START and
 * animate an offset. Kinds 1 and 8 keep state across emissions in a BooleanRef held by owner.
 */
package sheet.flow

import actions.BoundAction

import addressform.AddressFieldMaps
import addressform.SpecTransformerModule

import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope

import bottomsheet.BottomSheetState

import callbacks.IndexedAction

import com.google.android.gms.tasks.Task
import com.stripe.android.googlepaylauncher.GooglePayLauncherActivity
import com.stripe.android.paymentsheet.PaymentOptionResult
import com.stripe.android.paymentsheet.PaymentOptionsActivity
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.PaymentSheetResult
import com.stripe.android.paymentsheet.addresselement.AddressDetails
import com.stripe.android.paymentsheet.addresselement.AddressLauncher
import com.stripe.android.paymentsheet.addresselement.FormController
import com.stripe.android.paymentsheet.addresselement.InputAddressViewModel
import com.stripe.android.paymentsheet.model.PaymentSelection
import com.stripe.android.paymentsheet.ui.PrimaryButton
import com.stripe.android.ui.core.elements.AddressSpec
import com.stripe.android.uicore.elements.AddressType

import consumer.ReceivedState
import consumer.StateConsumer

import dagger.internal.Preconditions

import fieldstate.PhoneFieldState

import formcomponent.FormControllerComponentBuilder

import formspec.FormLayout

import java.io.Closeable

import javax.inject.Provider

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.launch

import linkui.LinkButtonStateHandler

import magnifier.OffsetAnimation

import origin.StateOrigin

import signup.SignupMode
import signup.SignupViewState

/**
 * Flow collector whose handling of each value is chosen by [kind];
 * [owner] and [delegate] hold the objects captured for that kind.
 */
@Suppress("UNCHECKED_CAST")
class SheetEventCollector(
    val owner: Any,
    val kind: Int,
    val delegate: Any,
) : FlowCollector<Any?> {

    // Emits START once, the first time the subscriber count becomes positive.
    suspend fun emitStartEvent(count: Int) {
        // A count of zero or less does nothing, and the BooleanRef makes START go out at most once
        // per ref. For example, counts 1, 0, 2 yield a single START, at the first 1.
        if (count > 0) {
            val started = owner as Ref.BooleanRef
            if (!started.element) {
                started.element = true
                (delegate as FlowCollector<SharingCommand>).emit(SharingCommand.START)
            }
        }
    }

    /**
     * Sets the activity result with the option result under extra_activity_result and result.X as
     * the code. It then suspends in hide, so closing screens and finish happen only after the
     * sheet has hidden.
     */
    suspend fun finishWithResult(result: PaymentOptionResult) {
        val activity = owner as PaymentOptionsActivity
        val intent = Intent().putExtras(bundleOf("extra_activity_result" to result))
        activity.setResult(result.X, intent)
        (delegate as BottomSheetState).hide()
        // Only screen entries that implement Closeable are closed; the others are left as they
        // are.
        for (screen in (owner as PaymentOptionsActivity).p().v0.d.value) {
            if (screen is Closeable) {
                screen.close()
            }
        }
        (owner as PaymentOptionsActivity).finish()
    }

    /**
     * Follows the same teardown as finishWithResult, except that the result is handed to the
     * activity's r method instead of being set here.
     */
    suspend fun finishWithSheetResult(result: PaymentSheetResult) {
        (owner as PaymentSheetActivity).r(result)
        (delegate as BottomSheetState).hide()
        for (screen in (owner as PaymentSheetActivity).p().v0.d.value) {
            if (screen is Closeable) {
                screen.close()
            }
        }
        (owner as PaymentSheetActivity).finish()
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            // Press, Release and Cancel go to the ripple instance, and a Release or Cancel removes
            // the ripple of the press it refers to rather than the newest one.
            0 -> {
                val interaction = value as Interaction
                val scope = delegate as CoroutineScope
                val instance = owner as RippleInstance
                if (interaction is PressInteraction.Press) {
                    instance.addRipple(interaction, scope)
                } else if (interaction is PressInteraction.Release) {
                    instance.removeRipple(interaction.press)
                } else if (interaction is PressInteraction.Cancel) {
                    instance.removeRipple(interaction.press)
                } else {
                    // Other interactions update the layer's list of active hover, focus and drag
                    // events, and an ending event removes its own starting event. Unknown kinds
                    // return before the highlight is touched.
                    val layer = instance.stateLayer
                    val isHover = interaction is HoverInteraction.Enter
                    val interactions = layer.interactions
                    if (isHover) {
                        interactions.add(interaction)
                    } else if (interaction is HoverInteraction.Exit) {
                        interactions.remove(interaction.enter)
                    } else if (interaction is FocusInteraction.Focus) {
                        interactions.add(interaction)
                    } else if (interaction is FocusInteraction.Unfocus) {
                        interactions.remove(interaction.focus)
                    } else if (interaction is DragInteraction.Start) {
                        interactions.add(interaction)
                    } else if (interaction is DragInteraction.Stop) {
                        interactions.remove(interaction.start)
                    } else if (interaction is DragInteraction.Cancel) {
                        interactions.remove(interaction.start)
                    } else {
                        return
                    }

                    // The newest still-active interaction decides the highlight. For example,
                    // hover then focus makes focus current, and after Unfocus the hover is current
                    // again; if next equals the current one, nothing animates.
                    val next = interactions.lastOrNull()
                    if (layer.currentInteraction != next) {
                        if (next != null) {
                            val alphas = layer.alphas
                            // The alpha is picked from the interaction just received: hover, focus
                            // and drag start use their theme alphas, and any ending event gives
                            // 0.0.
                            val targetAlpha =
                                if (isHover) {
                                    alphas.value.hoveredAlpha
                                } else if (interaction is FocusInteraction.Focus) {
                                    alphas.value.focusedAlpha
                                } else if (interaction is DragInteraction.Start) {
                                    alphas.value.draggedAlpha
                                } else {
                                    0.0F
                                }
                            // The fade-in spec follows next: focus or drag start use a 45 ms
                            // linear tween, and a hover keeps DefaultHighlightSpec.
                            var incomingSpec: TweenSpec<Float> = DefaultHighlightSpec
                            if (next !is HoverInteraction.Enter) {
                                if (next is FocusInteraction.Focus) {
                                    incomingSpec = TweenSpec(45, easing = LinearEasing)
                                } else if (next is DragInteraction.Start) {
                                    incomingSpec = TweenSpec(45, easing = LinearEasing)
                                }
                            }
                            // Launching instead of awaiting lets emit return at once, so later
                            // interactions are not held up behind the animation.
                            scope.launch {
                                HighlightFadeIn(layer, targetAlpha, incomingSpec).invoke(this)
                            }
                        } else {
                            // Once no interaction is active, the fade-out spec comes from the one
                            // that was current: a drag start uses a 150 ms linear tween and
                            // anything else uses DefaultHighlightSpec.
                            val previous = layer.currentInteraction
                            val outgoingSpec: TweenSpec<Float> =
                                if (previous !is HoverInteraction.Enter &&
                                    previous !is FocusInteraction.Focus &&
                                    previous is DragInteraction.Start
                                ) {
                                    TweenSpec(150, easing = LinearEasing)
                                } else {
                                    DefaultHighlightSpec
                                }
                            scope.launch {
                                HighlightFadeOut(layer, outgoingSpec).invoke(this)
                            }
                        }
                        // Recording next here makes the following emission compare against the
                        // interaction now shown.
                        layer.currentInteraction = next
                    }
                }
            }

            // Each value pairs the current payment selection with the signup view state, and
            // owner's BooleanRef remembers whether the last selection was a new card.
            1 -> {
                val pair = value as Pair<*, *>
                val selection = pair.first as PaymentSelection?
                val viewState = pair.second as SignupViewState?
                val handler = delegate as LinkButtonStateHandler
                val hadCardSelection = owner as Ref.BooleanRef
                val onUpdate = handler.onUpdatePrimaryButtonState
                if (selection !is PaymentSelection.New.Card) {
                    // Leaving a card selection clears the button state once with null, unless the
                    // new selection is a US bank account. For example, card then a saved method
                    // gives one null, and a second saved method gives none.
                    if (hadCardSelection.element) {
                        if (selection !is PaymentSelection.New.USBankAccount) {
                            onUpdate.invoke(null)
                        }
                        hadCardSelection.element = false
                    }
                } else {
                    hadCardSelection.element = true
                    // A card with no view state or no label only sets the flag and leaves the
                    // button untouched.
                    if (viewState != null) {
                        val label = handler.primaryButtonLabel.value
                        if (label != null) {
                            // The state stays null, and so clears the button, when the mode is
                            // null or the form cannot be submitted.
                            var state: PrimaryButton.b_2? = null
                            val mode = viewState.signupMode
                            if (mode != null) {
                                val userInput = viewState.userInput
                                val apiFailed = viewState.apiFailed
                                // InsteadOfSaveForFutureUse needs user input and no API failure,
                                // while AlongsideSaveForFutureUse needs the expanded form and no
                                // API failure.
                                val canSubmit =
                                    when (mode) {
                                        SignupMode.InsteadOfSaveForFutureUse ->
                                            userInput != null && !apiFailed
                                        SignupMode.AlongsideSaveForFutureUse ->
                                            viewState.isExpanded && !apiFailed
                                    }
                                if (canSubmit) {
                                    val currentSelection = handler.selection.value
                                    val lockVisible = handler.lockVisible
                                    state =
                                        if (userInput != null && currentSelection != null) {
                                            PrimaryButton.b_2(
                                                label,
                                                BoundAction(handler, 1, userInput),
                                                true,
                                                lockVisible,
                                            )
                                        } else {
                                            PrimaryButton.b_2(label, IndexedAction(1), false, lockVisible)
                                        }
                                }
                            }
                            onUpdate.invoke(state)
                        }
                    }
                }
            }

            2 -> finishWithResult(value as PaymentOptionResult)

            3 -> finishWithSheetResult(value as PaymentSheetResult)

            // Each value pairs saved address details with a checkbox flag: a null flag counts as
            // unchecked, and null details give empty initial values.
            4 -> {
                val pair = value as Pair<*, *>
                val details = pair.first as AddressDetails?
                val checked = pair.second as Boolean?
                val isChecked = checked ?: false
                val rawValuesMap =
                    if (details != null) AddressFieldMaps.toIdentifierMap(details, null) else emptyMap()
                val model = owner as InputAddressViewModel
                // A fresh builder comes from the provider on every emission, so each value yields
                // a new FormController.
                val builder = (delegate as Provider<FormControllerComponentBuilder>).get()
                val scope = model.viewModelScope
                builder.viewModelScope = scope
                builder.merchantName = ""
                // The condensed layout is used only when the box is unchecked and details?.Y?.Z is
                // null. For example, unchecked with no details gives condensed, and checked always
                // gives expanded.
                var condensed = false
                if (!isChecked) {
                    val line = details?.Y?.Z
                    if (line == null) {
                        condensed = true
                    }
                }
                val configuration = model.Y.Y
                val onNavigation = model::navigateToAutocompleteScreen
                // A missing configuration or field setting means an optional phone field;
                // otherwise the launcher's setting maps to the matching field state.
                val phoneState =
                    when (configuration?.o0?.X) {
                        null -> PhoneFieldState.OPTIONAL
                        AddressLauncher.AdditionalFieldsConfiguration.FieldConfiguration.HIDDEN ->
                            PhoneFieldState.HIDDEN
                        AddressLauncher.AdditionalFieldsConfiguration.FieldConfiguration.OPTIONAL ->
                            PhoneFieldState.OPTIONAL
                        AddressLauncher.AdditionalFieldsConfiguration.FieldConfiguration.REQUIRED ->
                            PhoneFieldState.REQUIRED
                    }
                val spec =
                    if (condensed) {
                        AddressSpec(
                            showLabel = false,
                            type = AddressType.ShippingCondensed(
                                configuration?.q0,
                                configuration?.r0,
                                phoneState,
                                onNavigation,
                            ),
                        )
                    } else {
                        AddressSpec(
                            showLabel = false,
                            type = AddressType.ShippingExpanded(
                                configuration?.q0,
                                configuration?.r0,
                                phoneState,
                                onNavigation,
                            ),
                        )
                    }
                val allowedCountries = configuration?.Z
                // When the configuration has Z, the spec is rebuilt with Z in its second slot and
                // its other fields copied; otherwise the spec is used as it is.
                val restrictedSpec =
                    if (allowedCountries != null) {
                        AddressSpec(spec.X, allowedCountries, spec.Z, spec.n0, spec.o0, spec.p0)
                    } else {
                        null
                    }
                val finalSpec = restrictedSpec ?: spec
                builder.formSpec = FormLayout(listOf(finalSpec))
                builder.initialValues = rawValuesMap
                // The Dagger builder checks throw IllegalStateException if either value is null;
                // both were set a few lines above.
                Preconditions.checkBuilderRequirement(builder.viewModelScope, CoroutineScope::class.java)
                Preconditions.checkBuilderRequirement(builder.merchantName, String::class.java)
                val formSpec = builder.formSpec
                val initialValues = builder.initialValues
                val merchantName = builder.merchantName
                val controller = FormController(
                    formSpec,
                    SpecTransformerModule.provide(builder.parentComponent.context, merchantName, initialValues, null),
                )
                // Publishing the controller through s0 replaces any earlier controller.
                model.s0.value = controller
            }

            // A null task is ignored. Otherwise the task is launched, and the activity's view
            // model then gets true under has_launched through s0.e, followed by x0.d(null).
            5 -> {
                val task = value as Task<*>?
                if (task != null) {
                    (owner as ActivityResultLauncher<Task<*>>).launch(task, null)
                    val viewModel = (delegate as GooglePayLauncherActivity).q()
                    viewModel.s0.e(true, "has_launched")
                    viewModel.x0.d(null)
                }
            }

            // Each state is passed to the consumer together with the origin captured in delegate.
            6 -> {
                val state = value as ReceivedState
                val origin = delegate as StateOrigin
                (owner as StateConsumer).accept(origin, state)
            }

            // A downstream error is stored in delegate's ObjectRef before being rethrown, so
            // whoever holds the same ref can read it after collection ends.
            7 -> {
                try {
                    (owner as FlowCollector<Any?>).emit(value)
                } catch (e: Throwable) {
                    (delegate as Ref.ObjectRef<Throwable>).element = e
                    throw e
                }
            }

            // Subscriber counts arrive as a Number and are narrowed to Int.
            8 -> emitStartEvent((value as Number).toInt())

            else -> {
                // Any other kind moves an offset. A vertical change between two specified offsets
                // animates in delegate's scope, while an unspecified end or a horizontal-only
                // change snaps at once; for example, (0,10) to (5,10) snaps.
                val target = value as Offset
                val animatable = owner as Animatable<Offset, AnimationVector2D>
                if (animatable.value.isSpecified && target.isSpecified && animatable.value.y != target.y) {
                    (delegate as CoroutineScope).launch {
                        OffsetAnimation(animatable, target).invoke(this)
                    }
                } else {
                    animatable.snapTo(target)
                }
            }
        }
    }
}
