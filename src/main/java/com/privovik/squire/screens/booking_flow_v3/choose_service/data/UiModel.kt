/*
 * Result of BookingChooseServiceMapper.mapToUiModel: category chips with their filter flag, the
 * selected chip, an optional main service, and the list rows.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service.data

import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.BookingChooseServiceAvailableServiceItem
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.widgets.SimpleTextItem

data class UiModel(
    val allCategories: List<SimpleTextItem>,
    val showCategoriesFilter: Boolean,
    val selectedCategory: SimpleTextItem,
    val mainService: BookingChooseServiceAvailableServiceItem?,
    val listItems: List<SquireListItem>
)
