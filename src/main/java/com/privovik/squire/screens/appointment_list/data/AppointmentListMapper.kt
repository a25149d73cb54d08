/*
 * Builds an all-caps title item whose text is drawn in the theme's secondary text color with the
 * list-empty text appearance.
 */
package com.privovik.squire.screens.appointment_list.data

import com.privovik.squire.R
import java.util.Collections.singletonList
import com.privovik.resources.Color
import com.privovik.resources.Text
import com.privovik.squireui.list.decoration.gap.TopGap
import com.privovik.squireui.list.delegates.AllCapsTitleItem

object AppointmentListMapper {

    /**
     * Every item gets the same single huge top gap, held in an immutable one-element list from
     * singletonList.
     */
    fun buildTitleItem(title: String, text: Text.ResText): AllCapsTitleItem {
        return  AllCapsTitleItem(
            title,
            singletonList(TopGap.hugeGap),
            Text.ColoredText(
                Color.ThemeColor(R.attr.sqTextSecondary),
                Text.AppearanceText(R.style.TextAppearance_Squire_ListEmpty, text)
            ),
            null
        )
    }
}
