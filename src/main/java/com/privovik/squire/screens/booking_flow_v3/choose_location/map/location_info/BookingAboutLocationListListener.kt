/*
 * Reacts to each list the adapter's differ settles on by choosing which bottom sheet appearances
 * are allowed, and moves the sheet to the last of them.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info

import androidx.recyclerview.widget.AsyncListDiffer
import com.privovik.squireui.list.SquireListItem

class BookingAboutLocationListListener(private val helper: BookingAboutLocationAppearanceHelper) :
    AsyncListDiffer.ListListener<SquireListItem> {

    override fun onCurrentListChanged(list: List<SquireListItem>, currentList: List<SquireListItem>) {
        helper.apply {
            // An empty list allows only the static appearance, and any items also allow the
            // wrap-content one.
            val items = if (currentList.isEmpty()) {
                listOf(staticAppearance)
            } else {
                listOf(staticAppearance, wrapContentAppearance)
            }

            // Only a change in the allowed set resets the current appearance, so repeated updates
            // of the same emptiness leave the sheet alone.
            if (items != behavior.allAppearances) {
                behavior.allAppearances = items

                behavior.setCurrentAppearance(
                    items.last()
                )
            }
        }
    }
}
