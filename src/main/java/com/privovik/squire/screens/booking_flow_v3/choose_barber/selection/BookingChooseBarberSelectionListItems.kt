package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem

/** The "any professional" cell. */
data class BookingChooseBarberAnyListItem(
    val isSelected: Boolean,
) : SquireUniqueListItem() {
    override val uniqueKey: String get() = "ANY"
}

/** Placeholder shaped like the "any professional" cell. */
data class BookingChooseBarberAnyLoadingListItem(
    val id: String = "ANY_LOADING",
) : SquireUniqueListItem() {
    override val uniqueKey: String get() = id
}

/** Placeholder shaped like a barber cell. */
data class BookingChooseBarberCellLoadingListItem(
    val id: String = "CELL_LOADING",
) : SquireUniqueListItem() {
    override val uniqueKey: String get() = id
}

/**
 * A barber cell: avatar, short name, next available time, a lock image while a passcode is needed
 * and an instagram button when the barber has images.
 */
data class BookingChooseBarberCellListItem(
    val id: String,
    val shortName: Text,
    val initials: String,
    val imageUrl: String?,
    val nextAvailableText: Text,
    val isHighlighted: Boolean,
    val hasInstagramImages: Boolean,
    val requiresPasscode: Image?,
    val isSelected: Boolean,
    val isEnabled: Boolean = true,
) : SquireUniqueListItem() {
    override val uniqueKey: String get() = id

    val avatarUrl: String? get() = imageUrl
    val avatarName: String get() = initials
    val name: Text get() = shortName
    val subtitle: Text get() = nextAvailableText
    val image: Image? get() = requiresPasscode
    val isButtonShown: Boolean get() = hasInstagramImages
}
