/*
 * Holds one text input row with a String value and maps its constructor fields onto the
 * InputListItem properties.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.decoration.Decoration

/**
 * List item for a text input with a [String] value.
 */
data class CapitalizedTextInputListItem(
  val id: String,
  override var decorations: List<Decoration> = emptyList(),
  override val title: Text,
  override val hint: Text,
  override val error: Text? = null,
  override val value: String? = null,
  override val background: Image? = null,
  override val isEnabled: Boolean = true,
  override val isFocused: Boolean = false
) : InputListItem<String>() {
  /**
   * The id serves as the list key, so two items with one id share a key.
   */
  override val uniqueKey: String get() = id

  /**
   * These overrides read the constructor fields, so a copy() with a changed field changes what the
   * base class sees.
   */
  override val inputValue: String? get() = value
  override val backgroundImage: Image? get() = background
  override val isEditable: Boolean get() = isEnabled
  override val shouldFocus: Boolean get() = isFocused
}
