/*
 * Turns the choose-service screen State into a UiModel holding category chips, an optional main
 * service and the rows the list shows. mapToUiModel is the entry point. It calls toCategoryItem
 * for each chip and toAvailableServiceItem for each service. It passes the loading placeholders or
 * the service rows through addGapDecorations. Under blocking loading only placeholders come back;
 * otherwise rows follow a fixed order: main service card, add-ons title, category filter, then the
 * filtered services.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service.data

import com.privovik.resources.Text
import com.privovik.resources.toPlainText
import com.privovik.squire.R
import com.privovik.squire.data.features.services.Service
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.AddonsTitleItem
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.BookingChooseServiceAvailableServiceItem
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.BookingChooseServiceCategoryFilterItem
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.BookingChooseServiceLoadingItem
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.BookingChooseServiceMainServiceItem
import com.privovik.squire.utils.formatServiceCost
import com.privovik.squire.utils.formatServiceDuration
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.HasDecorations
import com.privovik.squireui.list.decoration.gap.BottomGap
import com.privovik.squireui.list.decoration.gap.LeftGap
import com.privovik.squireui.list.decoration.gap.RightGap
import com.privovik.squireui.list.decoration.gap.TopGap
import com.privovik.squireui.widgets.SimpleTextItem

object BookingChooseServiceMapper {

    /**
     * In multi-select, with at least one pick and more than one service, the first selected
     * service becomes the main service. Example: selected [A, B] and services [A, B, C] give main
     * A, then rows B (checked) and C (unchecked); A is left out of the rows by id.
     */
    fun mapToUiModel(state: BookingChooseService.State): UiModel {
        val categories = state.categories
        val selectedCategory = state.selectedCategory
        val allCategoriesItems = categories?.map {
            toCategoryItem(category = it, selected = selectedCategory == it)
        } ?: emptyList()
        // Built whether or not the categories list exists, so the UiModel always carries a
        // selected chip.
        val selectedCategoryItem = toCategoryItem(category = selectedCategory, selected = true)

        val listItems = mutableListOf<SquireListItem>()

        val isMultiSelect = state.isMultiSelect()

        val loading = state.loading
        val allServices = state.services
        val selectedServices = state.selectedServices

        val needsMainService = isMultiSelect &&
                selectedServices.isNotEmpty() && (allServices.size > 1)
        // Built unchecked and with multiSelect false; both branches below return this same item as
        // UiModel.mainService.
        val mainServiceItem = if (needsMainService) {
            toAvailableServiceItem(service = selectedServices.first(), selected = false, multiSelect = false)
        } else {
            null
        }

        val loadingItems = if (loading == BookingChooseService.Loading.BLOCKING) {
            // 0..7 is inclusive, giving eight placeholders; no card, title, filter or service rows
            // are built while loading blocks.
            val items = (0..7).map { BookingChooseServiceLoadingItem() }
            Pair(mainServiceItem, addGapDecorations(items))
        } else {
            // The card is rebuilt from the first selected service with its own fixed gaps instead
            // of addGapDecorations; duration and cost become empty text when formatting returns
            // null.
            mainServiceItem?.let { item ->
                val service = selectedServices.first()
                listItems += BookingChooseServiceMainServiceItem(
                    id = service.id,
                    name = service.name,
                    description = service.description,
                    duration = service.formatServiceDuration() ?: Text.PlainText(""),
                    cost = service.formatServiceCost() ?: Text.PlainText(""),
                    isChecked = false,
                    decorations = listOf(
                        TopGap.mediumGap,
                        LeftGap.xLargeGap,
                        RightGap(R.dimen.gap_2)
                    )
                )
            }
            // The add-ons title appears only together with the main service card.
            val needsAddonsTitle = needsMainService
            if (needsAddonsTitle) {
                listItems += AddonsTitleItem(id = "ADDONS_TITLE", decorations = emptyList())
            }

            // Needs at least one real Category; a list holding only AllCategories and
            // Uncategorized, or a null list, gives no filter row.
            val needsCategoryFilter = categories?.any {
                it is BookingChooseService.ServiceCategory.Category
            } ?: false
            if (needsCategoryFilter) {
                listItems += BookingChooseServiceCategoryFilterItem(
                    id = "CATEGORY_FILTER",
                    selectedCategory = toCategoryItem(category = selectedCategory, selected = true),
                    decorations = listOf(TopGap.xLargeGap, BottomGap.smallGap)
                )
            }

            // True in single-select, or in multi-select with exactly one service; multi-select
            // with five services gives false.
            val updateWidgetState = !state.isMultiSelect() || allServices.size == 1
            // Even and odd gap placement follows each row's position after filtering, not its
            // index in allServices.
            listItems += addGapDecorations(
                allServices.asSequence()
                    // keeps the services of the selected category, except the main service
                    .filter { service ->
                        service.id != mainServiceItem?.id && (
                            selectedCategory is BookingChooseService.ServiceCategory.AllCategories ||
                                (service.category == null &&
                                    selectedCategory is BookingChooseService.ServiceCategory.Uncategorized) ||
                                service.category?.id == selectedCategory.id
                            )
                    }
                    .map { service ->
                        val isRequested = selectedServices.any { it.id == service.id }
                        toAvailableServiceItem(service = service, selected = isRequested, multiSelect = updateWidgetState)
                    }.toList()
            )

            Pair(mainServiceItem, listItems)
        }

        // showCategoriesFilter asks for two or more categories, a different test from
        // needsCategoryFilter above.
        return UiModel(
            allCategories = allCategoriesItems,
            mainService = loadingItems.first,
            showCategoriesFilter = (categories?.size ?: 0) > 1,
            selectedCategory = selectedCategoryItem,
            listItems = loadingItems.second
        )
    }

    /**
     * Shared by the main service and every list row; null duration or cost becomes empty text, and
     * decorations start empty for addGapDecorations to fill.
     */
    fun toAvailableServiceItem(service: Service, selected: Boolean, multiSelect: Boolean): BookingChooseServiceAvailableServiceItem {
        return BookingChooseServiceAvailableServiceItem(
            id = service.id,
            name = service.name,
            description = service.description,
            duration = service.formatServiceDuration() ?: Text.PlainText(""),
            cost = service.formatServiceCost() ?: Text.PlainText(""),
            isChecked = selected,
            shouldUpdateServiceWidgetsStates = multiSelect,
            decorations = emptyList()
        )
    }

    /**
     * The chip id is the category's id; only a real Category shows its own name, the other two
     * kinds use string resources.
     */
    fun toCategoryItem(category: BookingChooseService.ServiceCategory, selected: Boolean): SimpleTextItem {
        return SimpleTextItem(
            text = when (category) {
                is BookingChooseService.ServiceCategory.Category -> category.category.name.toPlainText()
                is BookingChooseService.ServiceCategory.AllCategories -> Text.ResText(R.string.servicesFilter_allServices)
                is BookingChooseService.ServiceCategory.Uncategorized -> Text.ResText(R.string.categories_uncategorizedCategoryName)
            },
            selected = selected,
            id = category.id
        )
    }

    /**
     * Three passes append to each item's existing decorations and return the same instances.
     * Example: item 0 ends with RightGap.large, LeftGap.xxLarge, TopGap.xxxLarge; item 1 with
     * LeftGap.large, RightGap.xLarge, TopGap.xxxLarge; item 2 repeats item 0.
     */
    fun <T : HasDecorations> addGapDecorations(items: List<T>): MutableList<T> {
        val leftGap = LeftGap.largeGap
        val rightGap = RightGap.largeGap

        val rowSpacingItems = mutableListOf<T>()
        rowSpacingItems += items.mapIndexed { index, item ->
            item.setDecorations(ArrayList(item.decorations + when (index % 2) {
                0 -> listOf(rightGap)
                1 -> listOf(leftGap)
                else -> listOf(leftGap, rightGap)
            }))
            item
        }

        val gapsItems = mutableListOf<T>()
        // Second pass swaps sides: even positions gain a left gap, odd ones a right gap.
        gapsItems += rowSpacingItems.mapIndexed { index, item ->
            item.setDecorations(ArrayList(item.decorations + when (index % 2) {
                0 -> listOf(LeftGap.xxLargeGap)
                1 -> listOf(RightGap.xLargeGap)
                else -> listOf()
            }))
            item
        }

        val topGapItems = mutableListOf<T>()
        // Every item gets the same top gap, whatever its position.
        topGapItems += gapsItems.map { item ->
            item.setDecorations(ArrayList(item.decorations + TopGap.xxxLargeGap))
            item
        }

        return topGapItems
    }
}
