package forms

import com.stripe.android.uicore.elements.IdentifierSpec
import kotlinx.coroutines.flow.StateFlow
import reuse.UserRequestedReuse

/**
 * Only defaultValues is a plain map; the other three values are held as StateFlow.
 */
class FormState(
    val currentFieldValueMap: StateFlow<Map<IdentifierSpec, FormFieldEntry>>,
    private val hiddenIdentifiers: StateFlow<Set<IdentifierSpec>>,
    val userRequestedReuse: StateFlow<UserRequestedReuse>,

    // taken on initialization, not dynamically changing
    private val defaultValues: Map<IdentifierSpec, String?>,
) {
}
