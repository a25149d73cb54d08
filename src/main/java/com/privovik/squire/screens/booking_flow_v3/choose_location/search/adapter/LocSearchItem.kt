package com.privovik.squire.screens.booking_flow_v3.choose_location.search.adapter

import android.os.Parcelable
import android.text.SpannableString
import com.privovik.squire.data.features.search.SearchResult
import com.privovik.squire.data.features.search.storage.RecentSearch
import com.privovik.squireui.list.SquireListItem
import kotlinx.parcelize.Parcelize

/**
 * A row of the location search: a recent search, a hit with a picture, or a plain text hit. Each
 * row knows the search it stands for, so choosing it can be applied and remembered.
 */
sealed class LocSearchItem : SquireListItem {
    abstract val searchInfo: SearchInfo

    override fun isSameItem(item: SquireListItem): Boolean = item is LocSearchItem && item.searchInfo == searchInfo

    override fun isContentSame(item: SquireListItem): Boolean = item == this

    /** A hit that the search service has just returned, or one taken from the recent searches. */
    sealed class SearchInfo : Parcelable {
        @Parcelize
        data class ApiSearchResult(val value: SearchResult) : SearchInfo()

        @Parcelize
        data class CacheSearchInfo(val value: RecentSearch) : SearchInfo()
    }

    data class RecentLocSearchItem(
        val title: String,
        val type: Type,
        override val searchInfo: SearchInfo.CacheSearchInfo,
    ) : LocSearchItem() {
        val text: String get() = title

        enum class Type { SHOP, BARBER, ADDRESS, BRAND }
    }

    data class TextAndIconLocSearchItem(
        val title: SpannableString,
        val description: SpannableString?,
        val imageUrl: String?,
        override val searchInfo: SearchInfo.ApiSearchResult,
    ) : LocSearchItem() {
        val subtitle: SpannableString? get() = description
        val avatar: String? get() = imageUrl
    }

    data class TextLocSearchItem(
        val title: SpannableString,
        override val searchInfo: SearchInfo.ApiSearchResult,
    ) : LocSearchItem() {
        val text: SpannableString get() = title
    }
}
