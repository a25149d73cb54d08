package com.privovik.squire.screens.webview.data

import android.os.Parcelable
import com.privovik.resources.Text
import kotlinx.parcelize.Parcelize

/**
 * The page to show, with an optional title; a deep link gives only the url.
 */
@Parcelize
data class WebViewerArgs(
    val title: Text? = null,
    val url: String,
    val useInsetsPadding: Boolean = false
) : Parcelable
