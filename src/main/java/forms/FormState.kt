package forms

import com.stripe.android.uicore.elements.IdentifierSpec
import kotlinx.coroutines.flow.StateFlow as i_2
import reuse.UserRequestedReuse

/**
 * Only defaultValues is a plain map; the other three values are held as i_2.
 */
class FormState(
    val currentFieldValueMap: i_2<Map<IdentifierSpec, FormFieldEntry>>,
    private val hiddenIdentifiers: i_2<Set<IdentifierSpec>>,
    val userRequestedReuse: i_2<UserRequestedReuse>,

    // taken on initialization, not dynamically changing
    private val defaultValues: Map<IdentifierSpec, String?>,
) {
}
