package com.privovik.squire.screens.booking_flow_v3.choose_location.about

import com.privovik.squire.data.features.common.Photo
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

/**
 * One shop photo of the about sheet's grid. The flags say which corners of the grid the cell
 * takes, and the size gives the cell's aspect ratio.
 */
data class BookingAboutLocationPhotoListItem(
    val photo: Photo,
    val size: Size,
    val isFirst: Boolean,
    val isSecond: Boolean,
    val isBeforeLast: Boolean,
    val isLast: Boolean,
    override var decorations: List<Decoration>
) : SquireUniqueListItem(), HasDecorations {

    val photoUrl: String get() = photo.url

    override val uniqueKey: String get() = photo.url

    /** Width to height, as a ConstraintLayout dimension ratio. */
    enum class Size(val ratio: String) {
        Big("4:3"),
        Medium("2:1"),
        Small("1:1"),
    }
}
