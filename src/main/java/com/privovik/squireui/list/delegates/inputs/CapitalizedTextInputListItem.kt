package com.privovik.squireui.list.delegates.inputs

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.decoration.Decoration

/**
 * List item for a text input with a [String] value.
 */
data class CapitalizedTextInputListItem(
  override val id: String,
  override var decorations: List<Decoration> = emptyList(),
  override val title: Text,
  override val hint: Text,
  override val error: Text? = null,
  val value: String? = null,
  val background: Image? = null,
  val isEnabled: Boolean = true,
  val isFocused: Boolean = false
) : InputListItem<String>() {
  /**
   * These overrides map the item's own fields onto the InputListItem contract; inputValue is null
   * until a value is set.
   */
  override val inputValue: Any? get() = value
  override val backgroundImage: Image? get() = background
  override val isEditable: Boolean get() = isEnabled
  override val shouldFocus: Boolean get() = isFocused
}
