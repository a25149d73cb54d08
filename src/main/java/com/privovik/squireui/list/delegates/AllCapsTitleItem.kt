package com.privovik.squireui.list.delegates

import androidx.annotation.DimenRes
import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

/**
 * A section title shown in capitals; [padding] pads the row on every side, none when null.
 */
data class AllCapsTitleItem(
    val id: String,
    override val decorations: List<Decoration>,
    val title: Text,
    @DimenRes val padding: Int?,
) : SquireUniqueListItem(), HasDecorations {

    override val uniqueKey: String get() = id
}
