/*
 * Holds the data for a confirmation-code row: a left and a right text, a background image for the
 * right text, the code itself and its decorations. The list identifies the row by id through
 * uniqueKey, while equals and hashCode compare every field. Two items with the same id can
 * therefore still differ in content.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you.adapter

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

public class BookingThankYouConfirmationCodeListItem(
    public val id: String,
    override var decorations: List<Decoration> = emptyList(),
    public val left: Text,
    public val right: Text,
    public val rightBg: Image,
    public val confirmationCode: String,
) : SquireUniqueListItem(), HasDecorations {

  override val uniqueKey: String
    get() = id

  override fun toString(): String {
    return "BookingThankYouConfirmationCodeListItem(id=$id, decorations=$decorations, " +
        "left=$left, right=$right, rightBg=$rightBg, " +
        "confirmationCode=$confirmationCode)"
  }

  override fun hashCode(): Int {
    var result = id.hashCode()
    // decorations is a var, so reassigning it changes this hash and the equals result.
    result = 31 * result + decorations.hashCode()
    result = 31 * result + left.hashCode()
    result = 31 * result + right.hashCode()
    result = 31 * result + rightBg.hashCode()
    result = 31 * result + confirmationCode.hashCode()
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // The class is not open, so only this exact type passes the is check.
    if (other !is BookingThankYouConfirmationCodeListItem) return false
    if (id != other.id) return false
    if (decorations != other.decorations) return false
    if (left != other.left) return false
    if (right != other.right) return false
    if (rightBg != other.rightBg) return false
    if (confirmationCode != other.confirmationCode) return false
    return true
  }
}
