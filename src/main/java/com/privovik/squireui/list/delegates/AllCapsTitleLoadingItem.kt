package com.privovik.squireui.list.delegates

import androidx.annotation.DimenRes
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

/**
 * A shimmering stand-in for an all-caps title while its list loads; [padding] goes on all four
 * sides, none when null.
 */
data class AllCapsTitleLoadingItem(
    val id: String,
    override val decorations: List<Decoration>,
    @DimenRes val padding: Int?,
) : SquireUniqueListItem(), HasDecorations {

    override val uniqueKey: String get() = id
}
