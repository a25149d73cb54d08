/*
 * Configures a text field whose raw and display values are the same text and whose typed input is
 * trimmed. Each input is classified as empty, valid or invalid using a lazily created regex plus a
 * 30-character limit. Loading and trailing-icon state are exposed as flows that start at false and
 * null.
 */
package app.payment

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ui.dropdown.EmptyFieldState
import ui.dropdown.FieldConfig
import ui.dropdown.FieldState
import ui.dropdown.InvalidFieldState
import ui.dropdown.ValidFieldState

class TextFieldConfig : FieldConfig {
    /**
     * Created on first use in determineState by DispatchFunction0(2), which must produce a Regex
     * or the cast fails.
     */
    private val validator: Lazy<Any?> = lazy(DispatchFunction0(2))
    private val labelResId: Int = R.string.address_label_name
    private val defaultResId: Int = x1.y_2.h
    private val trailingIconFlow: MutableStateFlow<Any?> = MutableStateFlow(null)
    private val textFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override val label: Int? get() = labelResId
    override val loading: MutableStateFlow<Boolean> get() = textFlow
    override fun convertFromRaw(rawValue: String): String = rawValue
    override val trailingIcon: StateFlow<Any?> get() = trailingIconFlow
    override val visualTransformation: x1.S_2? get() = null
    override val placeHolder: String? get() = null
    override val capitalization: Int get() = 0
    override fun convertToRaw(displayName: String): String = displayName
    override val keyboard: Int get() = defaultResId
    override fun filter(userTyped: String): String = userTyped.trim()

    override fun determineState(input: String): FieldState {
        // Emptiness is checked first, so "" reports EmptyFieldState even if the regex accepts it.
        // A 31-character string that matches the regex is still invalid.
        val valid = (validator.value as Regex).matches(input) && input.length <= 30
        return when {
            input.isEmpty() -> EmptyFieldState
            valid -> ValidFieldState
            else -> InvalidFieldState.Message(R.string.stripe_name_invalid)
        }
    }
}
