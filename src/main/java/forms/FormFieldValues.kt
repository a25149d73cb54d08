/*
 * Holds form field values keyed by identifier, defaulting to an empty map, together with the
 * user's reuse choice.
 */
package forms

import com.stripe.android.uicore.elements.IdentifierSpec
import fields.FieldValuePair
import reuse.UserRequestedReuse

data class FormFieldValues(
    val fieldValuePairs: Map<IdentifierSpec, FieldValuePair> = emptyMap(),
    val userRequestedReuse: UserRequestedReuse,
)
