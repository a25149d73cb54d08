/*
 * Holds the state of a text input row whose value is a string. The private `id` serves as the
 * unique key, and `value` serves as the input value. `equals`, `hashCode` and `toString` cover
 * every constructor field, so two items with the same id but any other difference are unequal.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.decoration.Decoration

class StringLabelInputListItem(
    private val id: String,
    override var decorations: List<Decoration> = emptyList(),
    override val title: Text,
    override val hint: Text,
    override val value: String? = null,
    override val error: Text? = null,
    override val background: Image? = null,
    override val isEnabled: Boolean = true,
    override val isFocused: Boolean = false,
    val icon: Image? = null
) : InputListItem<String>() {

    /**
     * The key is the id alone, whereas equality also compares content. Two items can therefore
     * share a key while `equals` reports them as different.
     */
    override val uniqueKey: String
        get() = id
    override val inputValue: String?
        get() = value

    /**
     * Includes the private `id`, which is otherwise not visible from outside the class.
     */
    override fun toString(): String {
        return "StringLabelInputListItem(id=$id, decorations=$decorations, title=$title, hint=$hint, value=$value, error=$error, background=$background, isEnabled=$isEnabled, isFocused=$isFocused, icon=$icon)"
    }

    /**
     * Folds in the same fields that `equals` compares, multiplying by 31 at each step, with null
     * fields contributing 0. Equal items therefore always produce equal hashes. `decorations` is a
     * `var`, so reassigning it changes the hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + decorations.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + hint.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        result = 31 * result + (background?.hashCode() ?: 0)
        result = 31 * result + isEnabled.hashCode()
        result = 31 * result + isFocused.hashCode()
        result = 31 * result + (icon?.hashCode() ?: 0)
        return result
    }

    /**
     * Only another `StringLabelInputListItem` whose fields all match counts as equal. Comparisons
     * stop at the first field that differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringLabelInputListItem) return false

        if (id != other.id) return false
        if (decorations != other.decorations) return false
        if (title != other.title) return false
        if (hint != other.hint) return false
        if (value != other.value) return false
        if (error != other.error) return false
        if (background != other.background) return false
        if (isEnabled != other.isEnabled) return false
        if (isFocused != other.isFocused) return false
        if (icon != other.icon) return false

        return true
    }
}
