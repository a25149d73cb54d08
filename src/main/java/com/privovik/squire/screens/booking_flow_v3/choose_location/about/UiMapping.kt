/*
 * Turns a shop's info into the rows of the about-location list and reports how wide each row is.
 * buildItems puts a map item first for a flagship shop with coordinates, then one photo item per
 * photo, each with a size, corner flags and gap decorations. photoLayoutType decides whether a
 * photo fills a row (2) or shares one (1). photoLayoutTypeAt applies that rule to list positions,
 * shifting by one when the map item comes first.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.about

import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.gap.BottomGap
import com.privovik.squireui.list.decoration.gap.GapDecoration
import com.privovik.squireui.list.decoration.gap.LeftGap
import com.privovik.squireui.list.decoration.gap.RightGap
import com.privovik.squireui.list.decoration.gap.TopGap
import kotlin.math.max

fun buildItems(isFlagship: Boolean, shopInfo: BookingAboutLocation.State.ShopInfo?) : ArrayList<SquireListItem> {
    val items = arrayListOf<SquireListItem>()
    // Null shop info yields an empty list.
    shopInfo ?: return items
    if (isFlagship && shopInfo.latLon != null) {
        val spacings = listOf(BottomGap.xxLargeGap)
        items.add(BookingAboutLocationMapListItem(shopInfo.shop, decorations = spacings))
    }
    items.addAll(shopInfo.photos.mapIndexed { index, shopPhoto ->
        val size = if (shopInfo.photos.size == 1) {
            BookingAboutLocationPhotoListItem.Size.Big
        } else if (photoLayoutType(shopInfo.photos.size, index) == 2) {
            BookingAboutLocationPhotoListItem.Size.Medium
        } else {
            BookingAboutLocationPhotoListItem.Size.Small
        }
        val isFirst = index == 0
        // Marks the item that owns the top-right corner. With 2 photos, index 0 fills its row and
        // gets the flag; with 4 photos, photoLayoutType(4, 0) is 1, so index 1 gets it instead.
        val isSecond =
            if (index == 0 && photoLayoutType(shopInfo.photos.size, index) == 2) true
            else index == 1 && photoLayoutType(shopInfo.photos.size, 0) == 1

        // Marks the item that owns the bottom-left corner. For 5 photos, photoLayoutType(5, 4) is
        // 1 because 4 % 3 is 1, so index 3 gets the flag.
        val isBeforeLast =
            if (index == shopInfo.photos.size - 1 && photoLayoutType(shopInfo.photos.size,
                    index) == 2) true
            else index == shopInfo.photos.size - 2 && photoLayoutType(shopInfo.photos.size,
                shopInfo.photos.size - 1) == 1

        val isLast = (index == shopInfo.photos.size - 1)

        // Two photos stack with a large gap above the second. An even count forms pairs, with
        // small inner gaps and a large gap above every row after the first. An odd count repeats
        // pair, pair, full row by index % 3; for 5 photos, index 2 fills a row and indexes 3 and 4
        // form a pair.
        val spacings: List<GapDecoration> = if (shopInfo.photos.size == 1) {
            emptyList()
        } else if (shopInfo.photos.size == 2) {
            when (index) {
                1 -> listOf(TopGap.largeGap)
                else -> emptyList()
            }
        } else if (shopInfo.photos.size % 2 == 0) {
            when (index) {
                0 -> listOf(RightGap.smallGap)
                1 -> listOf(LeftGap.smallGap)
                else -> if (index % 2 == 0) listOf(RightGap.smallGap,
                    TopGap.largeGap) else listOf(LeftGap.smallGap, TopGap.largeGap)
            }
        } else {
            when (index) {
                0 -> listOf(RightGap.smallGap)
                1 -> listOf(LeftGap.smallGap)
                else -> when (index % 3) {
                    2 -> listOf(TopGap.largeGap)
                    0 -> listOf(RightGap.smallGap, TopGap.largeGap)
                    else -> listOf(LeftGap.smallGap, TopGap.largeGap)
                }
            }
        }

        BookingAboutLocationPhotoListItem(
            shopPhoto,
            size,
            isFirst,
            isSecond,
            isBeforeLast,
            isLast,
            spacings
        )
    })

    return items
}

// 2 for a photo that fills a whole row, 1 for one of two photos sharing a row
fun photoLayoutType(count: Int, index: Int): Int =
    if (count > 2 && (count % 2 == 0 || index % 3 != 2)) 1
    else 2

/**
 * count includes the map item when one is shown.
 */
fun photoLayoutTypeAt(
    isFlagship: Boolean,
    shopInfo: BookingAboutLocation.State.ShopInfo?,
    count: Int,
    index: Int,
): Int {
    // Without shop info, every position is treated as a full row.
    shopInfo ?: return 2
    if (!isFlagship || shopInfo.latLon == null) {
        return photoLayoutType(count, index)
    }
    // The map item always fills its row.
    if (index == 0) { // first elem - it's a map item
        return 2
    }
    // Subtracts the map item from the count and the index; for example, count 5 and index 3 become
    // photoLayoutType(4, 2), which is 1.
    val shopCountWithoutMap = max(0, count - 1)
    val diff = count - shopCountWithoutMap
    return photoLayoutType(shopCountWithoutMap, index - diff)
}
