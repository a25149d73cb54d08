/*
 * Adapts several unrelated single-argument operations to one Function1 type, with the integer kind
 * fixed at construction choosing the operation. Each branch casts the stored target and the
 * incoming value to the types it needs, does its work and returns a result whose type depends on
 * the branch. Callers must therefore pair each kind with a matching target and argument. The
 * branches build and describe serial descriptors, read JSON keys, pick an authentication starter,
 * compute form field errors and entries, and refresh a controller's form elements.
 */
package serialization.impl

import app.addresses.AutocompleteAddressType
import app.auth.HostAuthStarter
import app.auth.LauncherAuthStarter
import app.dispatch.ActionDispatcher
import ui.dropdown.BaseTextElement
import app.elements.CheckboxController
import app.elements.CheckboxElement
import ui.dropdown.FieldCallbacks
import app.elements.FieldError
import ui.dropdown.FieldState
import ui.dropdown.FormController
import ui.dropdown.OtpElement
import ui.dropdown.SimpleTextElement
import app.elements.TextController
import app.forms.FieldEntry
import app.providers.Provider
import app.support.SupportUtils
import app.ui.handlers.ActivityStarterHost
import com.stripe.android.payments.core.authentication.DefaultPaymentNextActionHandlerRegistry
import com.stripe.android.payments.core.authentication.threeds2.Stripe3DS2NextActionHandler
import com.stripe.android.uicore.elements.IdentifierSpec
import kotlin.jvm.functions.Function1
import org.json.JSONObject
import serialization.descriptors.ContextualKind
import serialization.descriptors.DescriptorBuilder
import serialization.descriptors.DescriptorImpl
import serialization.internal.GeneratedDescriptor
import serialization.internal.ObjectSerializer
import serialization.internal.StringSerializer

// Runs one of several small functions on target, chosen by kind.
internal class DispatchFunction(
    private val target: Any,
    private val kind: Int
) : Function1<Any?, Any?> {

    /**
     * Every branch casts with as, so a kind paired with the wrong target or value type throws
     * ClassCastException. Any kind outside 0 to 12, including negatives, falls to the last branch.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val builder = value as DescriptorBuilder
                val target = target as PolymorphicSerializer<*>
                // Builds a two-element polymorphic descriptor: a string "type" element and a
                // contextual "value" element named after the base class. For example, base class
                // Shape gives "kotlinx.serialization.Polymorphic<Shape>", and a null simpleName
                // concatenates as "null".
                builder.element(
                    elementName = "type",
                    descriptor = StringSerializer.descriptor
                )
                builder.element(
                    elementName = "value",
                    descriptor = SupportUtils.buildPrimitiveDescriptor(
                        name = "kotlinx.serialization.Polymorphic<" + target.baseClass.simpleName +
                                        ">",
                        kind = ContextualKind,
                        typeParameters = arrayOf()
                    )
                )
                // The builder is changed in place, so the branch returns Unit.
                builder.annotations = target._annotations
                Unit
            }
            1 -> {
                val key = value as String
                // JSONObject.get throws JSONException for a missing key; otherwise the value is
                // rendered with toString, so a nested object becomes JSON text.
                key to (target as JSONObject).get(key).toString()
            }
            2 -> {
                val index = value as Int
                val descriptor = target as DescriptorImpl
                // Describes one element by name and serial name; for example, index 0 named "id"
                // with serial name "kotlin.Int" gives "id: kotlin.Int". An out-of-range index
                // throws.
                descriptor.elementNames[index] + ": " + descriptor.elementDescriptors[index].serialName
            }
            3 -> {
                val context = value as ActivityStarterHost
                (((target as Stripe3DS2NextActionHandler)
                    .e)?.let { it ->
                    com.stripe.android.payments.core.authentication.threeds2.d_2(it)
                }
                    ?: (com.stripe.android.payments.core.authentication.threeds2.c_2(context)))
            }
            4 -> {
                val filter = value as String?
                val controller = target as com.stripe.android.uicore.elements.a_2
                // A null filter skips this call.
                filter?.let { controller.j.c.i.r(it) }
                // A non-null filter selects its entry in elementsByKey, and an unknown key yields
                // an empty list rather than the defaults, because the inner elvis makes the let
                // result non-null. Only a null filter reaches defaultElements, which becomes empty
                // when null.
                val usedElements = filter?.let {
                    controller.l_2.elementsByKey[filter] ?: emptyList()
                }
                    ?: controller.l_2.defaultElements ?: emptyList()
                for (element in usedElements) {
                    val identifier = element.identifier
                    // Only a SimpleTextElement whose FieldState wraps a TextController and whose
                    // identifier is IdentifierSpec.z0 gets its trailing icon updated. Other
                    // elements go straight to setRawValue.
                    if (element is SimpleTextElement &&
                        element.controller is FieldState &&
                        (element.controller as FieldState).controller is TextController &&
                        identifier == IdentifierSpec.z0) {
                        // The icon is set only when c is an AutocompleteAddressType that reports
                        // support for this filter and d. Otherwise it is cleared to null, so an
                        // icon from an earlier filter does not remain.
                        if (controller.c is AutocompleteAddressType &&
                            (controller.c as AutocompleteAddressType)
                                .supportsAutocomplete(filter, controller.d)
                        ) {
                            val callbacks = FieldCallbacks.Trailing(
                                2131231668,
                                2131952477,
                                true,
                                ActionDispatcher(controller.c, 27)
                            )
                            ((element.controller as FieldState).controller as TextController)
                                .trailingIcon.setValue(callbacks)
                        } else {
                            ((element.controller as FieldState).controller as TextController)
                                .trailingIcon.setValue(null)
                        }
                    }

                    // Every chosen element, matched or not, receives b as its raw value, and the
                    // same list is then returned.
                    element.setRawValue(controller.b)
                }
                usedElements
            }
            5 -> {
                val isComplete = value as Boolean
                val controller = target as CheckboxController
                // A complete checkbox gives no error. An incomplete one yields a FieldError only
                // if required, so an unchecked optional box passes.
                when {
                    isComplete -> null
                    controller.isRequired -> {
                        FieldError(
                                2131952555
                        )
                    }
                    else -> null
                }
            }
            6 -> {
                val isFilled = value as Boolean
                val id = (target as CheckboxElement).identifier
                // The state is stored as "true" or "false", and the entry counts as full only when
                // checked.
                listOf(id to FieldEntry(rawValue = isFilled.toString(), isFull = isFilled))
            }
            7 -> {
                val code = value as String
                val element = target as OtpElement
                val id = element.identifier
                // Full only when the code length equals otpLength; for example, otpLength 6 with
                // "123" gives isFull false.
                listOf(id to FieldEntry(
                    rawValue = code,
                    isFull = code.length == element.controller.otpLength
                ))
            }
            8 -> {
                val it = value as Throwable
                val channelResult = target as androidx.compose.ui.focus.f_2
                // The value must be a Throwable or the cast fails; the target's a() is called and
                // Unit is returned.
                channelResult.a()
                Unit
            }
            9 -> {
                val details = value as FieldEntry
                val id = (target as FormController).identifier
                // Pairs the controller's identifier with the given entry as a one-item list;
                // branch 10 does the same for a text element.
                listOf(id to details)
            }
            10 -> {
                val details = value as FieldEntry
                val id = (target as BaseTextElement).identifier
                listOf(id to details)
            }
            11 -> {
                val context = value as ActivityStarterHost
                // Provider.get runs on every invocation. When the registry's f is non-null a
                // LauncherAuthStarter wraps it; otherwise a HostAuthStarter uses the host.
                val resolver = ((target as Provider<*>).get() as
                                    DefaultPaymentNextActionHandlerRegistry).f
                resolver?.let { provider ->
                    LauncherAuthStarter(provider)
                } ?: HostAuthStarter(context)
            }
            12 -> {
                val builder = value as DescriptorBuilder
                val annotations = (target as ObjectSerializer<*>).annotations
                // Copies the object serializer's annotations onto the builder and returns Unit.
                builder.annotations = annotations
                Unit
            }
            else -> {
                val index = value as Int
                val context = target as GeneratedDescriptor
                // Same format as branch 2, but reads the element descriptor through
                // getElementDescriptor.
                context.elementNames[index] + ": " + context.getElementDescriptor(index).serialName
            }
        }
    }
}
