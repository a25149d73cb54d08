package com.privovik.squireui.list.delegates

/**
 * Told when the user switches the toggle of an [IconTitlePreferenceListItem] row.
 */
interface PreferencesListEventListener {
    fun onPreferenceToggleClick(item: IconTitlePreferenceListItem, checked: Boolean)
}
